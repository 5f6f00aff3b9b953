/*
 * Robolectric tests of MessageDialogFragment shown over MainActivity. The helper shows the
 * fragment, waits until its dialog exists, and casts it to the platform AlertDialog. The tests
 * check the default button labels, and that the positive button runs the listener and dismisses
 * the dialog. They also check that given button titles replace the labels and that an empty title
 * hides its button. The last test shows that showing after the activity has stopped still adds the
 * fragment instead of throwing.
 */
package com.fenbevik.qr

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {
    @After
    fun tearDown() = resetProcess()

    private fun MessageDialogFragment.shownIn(activity: MainActivity): AlertDialog {
        show(activity.supportFragmentManager, "message")
        // show commits the fragment asynchronously, so the dialog exists only after the pending
        // work runs.
        waitUntil { dialog != null }
        return dialog as AlertDialog
    }

    @Test
    fun defaultButtonsDeleteAndCancelAndOkRunsTheListener() {
        val activity = launchMain().get()
        val fragment = MessageDialogFragment.getInstance("Title", "Message")
        var clicked = false
        fragment.setOkClickListener { _, _ -> clicked = true }
        val dialog = fragment.shownIn(activity)
        assertEquals(activity.getString(R.string.dialog_button_delete), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals(activity.getString(R.string.dialog_button_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { true }
        assertTrue(clicked)
        // The click must dismiss the dialog as well as run the listener.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun givenTitlesReplaceTheButtonsAndAnEmptyOneLeavesItOut() {
        val activity = launchMain().get()
        val dialog = MessageDialogFragment.getInstance("Title", "Message", "Yes", "").shownIn(activity)
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        // An empty negative title hides that button rather than showing a blank one.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
    }

    @Test
    fun showAfterTheStateIsSavedDoesNotThrow() {
        val controller = launchMain()
        // Pausing and stopping saves the fragment manager's state, after which a plain fragment
        // commit throws IllegalStateException.
        controller.pause().stop()
        val fragment = MessageDialogFragment.getInstance("Title", "Message")
        fragment.show(controller.get().supportFragmentManager, "late")
        waitUntil { true }
        // Finding the tag proves the fragment was still added.
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("late"))
    }
}
