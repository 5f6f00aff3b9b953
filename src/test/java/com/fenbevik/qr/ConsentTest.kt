/*
 * Robolectric tests of what follows MainActivity's camera-permission request. A refused permission
 * must bring up the explanatory dialog, leave the stored consent time at 0, and finish the
 * activity when its button is clicked. A granted permission must record under KEY_TIME_SHOW_UMP
 * the moment the consent form was shown. That stored time then decides later launches: a value
 * less than MainActivity.TIME_A_YEAR old shows nothing, and an older one shows the form again and
 * overwrites the time.
 */
package com.fenbevik.qr

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val prefs get() = PrefUtils.getInstance(app)
    /**
     * 0 is the default when the form has never been shown.
     */
    private fun consentShownAt() = prefs.getValue(PrefsKey.KEY_TIME_SHOW_UMP, 0L)

    @After
    fun tearDown() = resetProcess()

    /** Launches without the camera permission and answers the system's request. */
    private fun launchAndAnswer(result: Int): MainActivity {
        val activity = launchMain(grantCamera = false).get()
        val request = shadowOf(activity).lastRequestedPermission
        // The launch must ask for the camera permission and nothing else.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The grant goes in before the callback, so any permission check made inside the callback
        // also finds the camera allowed.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        return activity
    }

    @Test
    fun refusedCameraShowsThePermissionDialogWhoseButtonCloses() {
        val activity = launchAndAnswer(PackageManager.PERMISSION_DENIED)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.permission_dialog_title), (shadowOf(dialog).customTitleView as TextView).text)
        assertEquals(activity.getString(R.string.permission_dialog_message), shadowOf(dialog).message)
        assertEquals(0L, consentShownAt())
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.permission_dialog_button), button.text)
        // A luminance under 0.5 means a dark colour, which contrasts with the white dialog
        // background.
        assertTrue("button text must read on the white dialog", Color.luminance(button.currentTextColor) < 0.5f)
        button.performClick()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun grantedCameraShowsTheConsentFormWhenRequiredOrAYearOn() {
        val before = System.currentTimeMillis()
        val activity = launchAndAnswer(PackageManager.PERMISSION_GRANTED)
        assertFalse(activity.isFinishing)
        val shownAt = consentShownAt()
        // The recorded time must fall between the moments just before and just after the grant.
        assertTrue(shownAt in before..System.currentTimeMillis())

        // Consent was given under a year ago: the next launch shows no form.
        launchMain()
        assertEquals(shownAt, consentShownAt())

        // A year on, the form shows again.
        val yearAgo = System.currentTimeMillis() - MainActivity.TIME_A_YEAR - 1000
        // Sets the stored time one second past a year back, so the next launch finds it expired.
        prefs.putValue(PrefsKey.KEY_TIME_SHOW_UMP, yearAgo)
        launchMain()
        // The new time must be more than a year after the old one, and only a fresh showing writes
        // such a value.
        assertTrue(consentShownAt() > yearAgo + MainActivity.TIME_A_YEAR)
    }
}
