/*
 * Wraps one private SharedPreferences file so that ints can be written and ints or booleans read
 * by key. The companion holds the file name and the key constants that callers pass in.
 */
package com.fenbevik.qr

import android.content.Context
import android.content.SharedPreferences

class AppPref(context: Context) {

    var pref: SharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    var context: Context = context

    fun write(key: String, value: Int) {
        val editor = pref.edit()
        editor.putInt(key, value)
        // commit writes synchronously, so the caller waits until the value is stored.
        editor.commit()
    }

    fun read(key: String, defVal: Int): Int {
        return pref.getInt(key, defVal)
    }

    fun read(key: String, defVal: Boolean): Boolean {
        return pref.getBoolean(key, defVal)
    }

    companion object {
        private const val PREFERENCES_FILE_NAME = "MyPreference"
        const val KEY_APP_COUNT = "review_count"
        const val KEY_IS_SET_DATA_COLLECTION = "KEY_IS_SET_DATA_COLLECTION"
    }
}
