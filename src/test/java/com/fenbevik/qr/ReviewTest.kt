/*
 * Robolectric tests of the review prompt shown at launch. Launch counts and the first-open time
 * live in PrefUtils. The tests set KEY_OPEN_APP_COUNT and push KEY_FIRST_TIME_OPEN_APP two days
 * back to reach the prompt without real launches. They check that the step-one dialog appears only
 * once a day has passed and the count is due, and that the good answer hands off to the Play
 * review library and stops further prompts. They also check that ask-later sets a reset flag and
 * prompts again ten launches on, and that the not-good path offers a feedback mail or a close.
 */
package com.fenbevik.qr

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    private val prefs get() = PrefUtils.getInstance(app)

    @After
    fun tearDown() = resetProcess()

    /** Launches the app and gives the review dialog that the launch showed, if any. */
    private fun launchForDialog(): Dialog? {
        // Counts the dialogs shown so far, so only those from this launch are returned.
        val shown = ShadowDialog.getShownDialogs().size
        launchMain()
        return ShadowDialog.getShownDialogs().drop(shown).lastOrNull()
    }

    /**
     * Two days in milliseconds, beyond the one day the prompt waits for.
     */
    private fun dayPassed() = prefs.putValue(PrefsKey.KEY_FIRST_TIME_OPEN_APP, System.currentTimeMillis() - 2 * 86_400_000L)

    private fun Dialog.tap(id: Int) = findViewById<TextView>(id).performClick()

    @Test
    fun fifthLaunchAfterADayAsksAndGoodStartsTheReviewFlow() {
        // Four launches inside the first day show nothing.
        repeat(4) { assertNull(launchForDialog()) }
        assertNull(launchForDialog())
        // Within the first day a fifth launch neither asks nor counts.
        assertEquals(4, prefs.getValue(PrefsKey.KEY_OPEN_APP_COUNT, 0))

        // A stored count of 4 makes the next launch the fifth.
        prefs.putValue(PrefsKey.KEY_OPEN_APP_COUNT, 4)
        dayPassed()
        val step1 = launchForDialog()!!
        assertEquals(app.getString(R.string.reviewDialogStep1GoodTitle), step1.findViewById<TextView>(R.id.tv01Step1Dialog).text)
        step1.tap(R.id.tv01Step1Dialog)
        // Choosing good closes the dialog.
        assertFalse(step1.isShowing)
        // The Play library takes the request; with no Play Store here its task fails.
        waitUntil { ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("requestInAppReview") } }
        // After the good answer no later launch asks again; six launches are checked here.
        repeat(6) { assertNull(launchForDialog()) }
    }

    @Test
    fun askLaterPromptsAgainAtTheTenthLaunch() {
        dayPassed()
        prefs.putValue(PrefsKey.KEY_OPEN_APP_COUNT, 4)
        launchForDialog()!!.tap(R.id.tv03Step1Dialog)
        // Ask later must set the flag that restarts the counting.
        assertTrue(prefs.getValue(PrefsKey.KEY_IS_RESET_COUNTING_TO_SHOW_REVIEW, false))
        // Nine silent launches, then the tenth must show a dialog; the !! fails the test if none
        // appears.
        repeat(9) { assertNull(launchForDialog()) }
        launchForDialog()!!.findViewById<TextView>(R.id.tv01Step1Dialog)
    }

    @Test
    fun notGoodLeadsToFeedbackByMailOrClose() {
        dayPassed()
        prefs.putValue(PrefsKey.KEY_OPEN_APP_COUNT, 4)
        val step1 = launchForDialog()!!
        step1.tap(R.id.tv02Step1Dialog)
        // The second step becomes the latest dialog.
        val step2 = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.reviewDialogStep2Title), step2.findViewById<TextView>(R.id.tvMessageStep2Dialog).text)
        step2.tap(R.id.tv01Step2Dialog)
        assertFalse(step2.isShowing)
        val chooser = shadowOf(app).nextStartedActivity
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf(ReviewDialogUtils.EMAIL_SUPPORT_FEEDBACK), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The subject is the feedback title formatted with the app name.
        assertEquals(app.getString(R.string.FeedbackMailTitle, app.getString(R.string.app_name)), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The body is four blank lines, then a bracketed line with the OS release, device model
        // and app version. Robolectric reports the device model as Robolectric.
        assertEquals("\n\n\n\n[Android: ${Build.VERSION.RELEASE}, Device: Robolectric, Version: 6.3]", mail.getStringExtra(Intent.EXTRA_TEXT))

        // Resets the count so the next launch asks again, this time for the close path.
        prefs.putValue(PrefsKey.KEY_OPEN_APP_COUNT, 4)
        launchForDialog()!!.tap(R.id.tv02Step1Dialog)
        val close = ShadowDialog.getLatestDialog()
        close.tap(R.id.tv02Step2Dialog)
        assertFalse(close.isShowing)
        // Closing starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
