/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, with typed reads and writes keyed
 * by strings. The file is opened through the application context. getInstance returns mPrefUtils
 * when it is set, otherwise a new wrapper. Reads return the given default when the key is missing.
 */
package com.fenbevik.qr

import android.content.Context
import android.content.SharedPreferences

class PrefUtils(context: Context) {
    var mPreferences: SharedPreferences? = null
    /**
     * Only Int, String, Float, Long and Boolean values are put; any other type skips the put but
     * still commits. commit writes synchronously on the calling thread.
     */
    fun putValue(key: String, value: Any) {
        val edit = mPreferences?.edit()
        if (value is Int) {
            edit?.putInt(key, value)
        } else if (value is String) {
            edit?.putString(key, value)
        } else if (value is Float) {
            edit?.putFloat(key, value)
        } else if (value is Long) {
            edit?.putLong(key, value)
        } else if (value is Boolean) {
            edit?.putBoolean(key, value)
        }
        edit?.commit()
    }

    fun getValue(key: String, defaultValue: Int): Int {
        // The overload must match the type that was stored, because SharedPreferences throws
        // ClassCastException when an existing key holds another type.
        return mPreferences?.getInt(key, defaultValue) ?: defaultValue
    }

    fun getValue(key: String, defaultValue: String): String {
        return mPreferences?.getString(key, defaultValue) ?: defaultValue
    }

    fun getValue(key: String, defaultValue: Long): Long {
        return mPreferences?.getLong(key, defaultValue) ?: defaultValue
    }

    fun getValue(key: String, defaultValue: Float): Float {
        return mPreferences?.getFloat(key, defaultValue) ?: defaultValue
    }

    fun getValue(key: String, defaultValue: Boolean): Boolean {
        return mPreferences?.getBoolean(key, defaultValue) ?: defaultValue
    }

    companion object {
        const val PREF_NAME = "PREF_NAME"
        var mPrefUtils: PrefUtils? = null
        fun getInstance(context: Context): PrefUtils {
            return mPrefUtils ?: PrefUtils(context)
        }
    }

    init {
        mPreferences = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
}
