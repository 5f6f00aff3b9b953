/*
 * Applies the stored data-collection choice to Firebase Analytics and Crashlytics at process
 * start, saves the first-launch time once, and sets the shared firstApp flag that BaseFragment
 * reads to skip ads.
 */
package com.fenbevik.qr

import android.app.Application

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AnalyticsApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        init()
    }

    private fun init() {
        setEnableDataCollection()
        val prefUtils = PrefUtils.getInstance(this)
        val timeFirst = prefUtils.getValue(PrefsKey.KEY_FIRST_TIME_OPEN_APP, 0L)
        // Zero, also the default for an absent key, means no time is saved yet.
        if (timeFirst == 0L) {
            prefUtils.putValue(PrefsKey.KEY_FIRST_TIME_OPEN_APP, System.currentTimeMillis())
        }
        checkFirstOpenApp()
    }

    private fun checkFirstOpenApp() {
        val appPref = AppPref(this)
        val count = appPref.read(AppPref.KEY_APP_COUNT, 1)
        // The count defaults to 1, so only a launch where the stored count is absent or 1 sets
        // firstApp; writing 2 keeps later launches false.
        if (count == 1) {
            firstApp = true
            appPref.write(AppPref.KEY_APP_COUNT, count + 1)
        }
    }

    private fun setEnableDataCollection() {
        val appPref = AppPref(this)
        val isEnable = appPref.read(AppPref.KEY_IS_SET_DATA_COLLECTION, true)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setUserProperty("allow_personalized_ads", isEnable.toString())
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnable)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnable)
    }

    companion object {
        var firstApp = false
    }
}
