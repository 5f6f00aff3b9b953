/*
 * Robolectric tests of app start-up: the first test checks what the application's start run left
 * behind, then launches MainActivity and checks the toolbar, the two tabs and the pager, then
 * reruns the start as a later launch. The second test stores a false data-collection flag before
 * rerunning the application's onCreate, and checks that analytics, Crashlytics and the
 * personalized-ads property follow it. After each test, resetProcess clears the stored singletons
 * so the next test starts anew.
 */
package com.fenbevik.qr

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = resetProcess()

    @Test
    fun startShowsToolbarAndTwoTabs() {
        // Robolectric creates the application before the test body runs, so these lines check what
        // its onCreate already set.
        assertTrue(AnalyticsApplication.firstApp)
        assertEquals("true", FirebaseAnalytics.getInstance(app).userProperties["allow_personalized_ads"])
        assertTrue(FirebaseAnalytics.getInstance(app).analyticsCollectionEnabled)
        assertTrue(FirebaseCrashlytics.getInstance().crashlyticsCollectionEnabled)
        // The default 0L stands for a missing key, so a value above zero shows the start stored a
        // first-open time.
        val firstOpen = PrefUtils.getInstance(app).getValue(PrefsKey.KEY_FIRST_TIME_OPEN_APP, 0L)
        assertTrue(firstOpen > 0)

        val activity = launchMain().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(toolbar.isShown)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Titles sit in each tab's custom view; the !! calls fail the test if a tab has none.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_title) }
        assertEquals(listOf("Camera", "History"), titles.map { it.text.toString() })
        // At launch the first tab is selected, so its title is white and the other is light gray.
        assertEquals(listOf(Color.WHITE, Color.LTGRAY), titles.map { it.currentTextColor })
        (0 until tabs.tabCount).forEach {
            assertNotNull(tabs.getTabAt(it)!!.customView!!.findViewById<ImageView>(R.id.iv_icon).drawable)
        }
        // Selecting History swaps the two colours, so the colour follows the selected tab.
        tabs.getTabAt(MainActivity.TAB_PAGE_HISTORY)!!.select()
        assertEquals(listOf(Color.LTGRAY, Color.WHITE), titles.map { it.currentTextColor })

        val down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        // Returning false means the pager does not take this plain touch-down for itself.
        assertFalse(activity.findViewById<SwipableViewPager>(R.id.container).onInterceptTouchEvent(down))
        println("First screen: toolbar \"${toolbar.title}\", tabs ${titles.map { it.text }}")

        // The next start of the app is no longer the first run and keeps the first-open time.
        AnalyticsApplication.firstApp = false
        app.onCreate()
        assertFalse(AnalyticsApplication.firstApp)
        assertEquals(firstOpen, PrefUtils.getInstance(app).getValue(PrefsKey.KEY_FIRST_TIME_OPEN_APP, 0L))
    }

    @Test
    fun storedDataCollectionFlagTurnsCollectionOff() {
        // Mode 0 is MODE_PRIVATE, and commit writes at once, so the rerun onCreate reads false
        // from "MyPreference".
        app.getSharedPreferences("MyPreference", 0).edit().putBoolean(AppPref.KEY_IS_SET_DATA_COLLECTION, false).commit()
        app.onCreate()
        // The flag reaches Firebase as the string "false", not as a boolean.
        assertEquals("false", FirebaseAnalytics.getInstance(app).userProperties["allow_personalized_ads"])
        assertFalse(FirebaseAnalytics.getInstance(app).analyticsCollectionEnabled)
        assertFalse(FirebaseCrashlytics.getInstance().crashlyticsCollectionEnabled)
    }
}
