package com.fenbevik.qr

import android.Manifest
import android.os.Looper
import android.widget.TextView
import com.fenbevik.qr.db.AppDatabase
import com.fenbevik.qr.db.DBHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// What the tests share: the app as Robolectric started it, its launch, and waiting on its threads.

val app: AnalyticsApplication
    get() = RuntimeEnvironment.getApplication() as AnalyticsApplication

/** Starts MainActivity as Android does; a later run is the app's start run again on stored data. */
fun launchMain(grantCamera: Boolean = true, firstRun: Boolean = true): ActivityController<MainActivity> {
    // Granted before the activity is built, so it finds the camera permission at start.
    if (grantCamera) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    if (!firstRun) {
        // Rerunning onCreate with firstApp cleared stands for a later start on the data already
        // stored.
        AnalyticsApplication.firstApp = false
        app.onCreate()
    }
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Runs the main looper until the condition holds, while background threads do their work. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Main-looper tasks, such as results posted from background threads, run only when the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}

/** The scan on top of the tabs, once one is shown. */
val MainActivity.resultText: String?
    get() = (supportFragmentManager.fragments.lastOrNull() as? ResultFragment)?.view?.findViewById<TextView>(R.id.textResult)?.text?.toString()

/** The saved scans, newest first, as the app's own database gives them. */
fun savedTexts(): List<String?> = runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).historyDao().findAll().first() }.map { it.text }

/** A new process starts without the singletons and counters of the one before. */
fun resetProcess() {
    // These private static fields are set by name; renaming one fails here at run time, not at
    // compile time.
    AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    DBHelper::class.java.getDeclaredField("dbHelper").apply { isAccessible = true }.set(null, null)
    allowNextClick()
    MainActivity::class.java.getDeclaredField("countRequest").apply { isAccessible = true }.setInt(null, 0)
}

/** onClick drops a tap within 500 ms of the last one; a test's taps stand for a person's, seconds apart. */
fun allowNextClick() =
    Class.forName("com.fenbevik.qr.ExtentionKt").getDeclaredField("latestTime").apply { isAccessible = true }.setLong(null, 0)
