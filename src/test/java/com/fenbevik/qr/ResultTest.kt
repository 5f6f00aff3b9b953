/*
 * Robolectric tests of the result screen that opens after a scan. The scan helper feeds text to
 * QrCameraFragment.saveData, waits until MainActivity's resultText matches, and takes the newest
 * fragment's view as the result screen. The tests check the toolbar and hidden icons there, and
 * the intents its browse, copy and share actions start. They also cover how a link, a mail address
 * and plain text open, the alert for a link nothing can open, the return to the camera through Up
 * or Back, and that ad views are moved into the screen only after the first run.
 */
package com.fenbevik.qr

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import com.journeyapps.barcodescanner.CompoundBarcodeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResultTest {
    @After
    fun tearDown() = resetProcess()

    /** Saves a scan the way the camera and the picker do, and gives the result screen's views. */
    private fun MainActivity.scan(text: String): View {
        supportFragmentManager.fragments.filterIsInstance<QrCameraFragment>().single().saveData(text)
        waitUntil { resultText == text }
        // The result fragment is expected to be the last one in the manager's list.
        return supportFragmentManager.fragments.last().requireView()
    }

    private fun View.tap(id: Int) {
        allowNextClick()
        findViewById<View>(id).performClick()
    }

    @Test
    fun resultScreenShowsTheScanAndItsActions() {
        // Gives the barcode view a camera to reopen when the tabs come back.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val activity = launchMain().get()
        val result = activity.scan("https://example.com/x")
        val shadow = shadowOf(activity)
        // The Up arrow shows while the result screen is open.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(View.GONE, activity.imgPicker.visibility)
        assertEquals(View.GONE, activity.ivFlashLight.visibility)
        assertFalse(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_delete).isVisible)

        result.tap(R.id.layoutBrowse)
        val browse = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals("https://example.com/x", browse.dataString)
        // The session extra is the Custom Tabs marker, so the link opens in a custom tab rather
        // than through a bare view intent.
        assertTrue(browse.hasExtra("android.support.customtabs.extra.SESSION"))
        result.tap(R.id.textResult)
        // Tapping the text itself opens the same link.
        assertEquals("https://example.com/x", shadow.nextStartedActivity.dataString)

        result.tap(R.id.layoutCopy)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.com/x", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(activity.getString(R.string.clipboard_copied), ShadowToast.getTextOfLatestToast())

        result.tap(R.id.layoutOther)
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // This overload of getParcelableExtra exists from API 33 on.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("https://example.com/x", send.getStringExtra(Intent.EXTRA_TEXT))

        // Up returns to the tabs and the camera opens again.
        shadow.clickMenuItem(android.R.id.home)
        // Zero back-stack entries means the result fragment was popped.
        waitUntil { activity.supportFragmentManager.backStackEntryCount == 0 }
        assertEquals(View.VISIBLE, activity.ivFlashLight.visibility)
        val barcode = activity.findViewById<CompoundBarcodeView>(R.id.barcodeView).barcodeView
        // The barcode view must reopen the camera once the tabs are back.
        waitUntil { barcode.cameraInstance?.isOpen == true }

        // So does Back.
        activity.scan("second")
        activity.onBackPressedDispatcher.onBackPressed()
        // Back must also clear resultText to null.
        waitUntil { activity.supportFragmentManager.backStackEntryCount == 0 && activity.resultText == null }
        assertEquals(View.VISIBLE, activity.imgPicker.visibility)
    }

    @Test
    fun linksMailAddressesAndPlainTextOpenWhatTheyAre() {
        val activity = launchMain().get()
        val shadow = shadowOf(activity)

        // An upper-case scheme still counts as a link. The opened URI has its scheme lower-cased
        // while the path keeps its case.
        val upper = activity.scan("HTTPS://example.com/Y")
        assertEquals(View.VISIBLE, upper.findViewById<View>(R.id.layoutBrowse).visibility)
        upper.tap(R.id.textResult)
        assertEquals("https://example.com/Y", shadow.nextStartedActivity.dataString)

        val mail = activity.scan("someone@example.com")
        assertEquals(View.GONE, mail.findViewById<View>(R.id.layoutBrowse).visibility)
        mail.tap(R.id.textResult)
        val sendTo = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sendTo.action)
        // A mail address opens as a SENDTO intent with a mailto: URI.
        assertEquals("mailto:someone@example.com", sendTo.dataString)

        val plain = activity.scan("just words")
        assertEquals(View.GONE, plain.findViewById<View>(R.id.layoutBrowse).visibility)
        plain.tap(R.id.textResult)
        // Plain text starts nothing.
        assertNull(shadow.nextStartedActivity)
    }

    @Test
    fun linkWithNothingToOpenItShowsTheAlert() {
        val activity = launchMain().get()
        // With checkActivities on, starting an intent that no activity resolves fails, and the app
        // must answer with the alert.
        shadowOf(app).checkActivities(true)
        activity.scan("https://example.com/x").tap(R.id.layoutBrowse)
        assertEquals(activity.getString(R.string.cannot_open_the_link), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun adsArePlacedOnlyAfterTheFirstRun() {
        val first = launchMain().get().scan("first run")
        assertEquals(View.GONE, first.findViewById<View>(R.id.layoutAd).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.layout_ads_rectangle).visibility)

        val activity = launchMain(firstRun = false).get()
        val later = activity.scan("later run")
        // The AdView objects held by the activity themselves end up in the result layouts.
        assertSame(activity.adBannerResult, later.findViewById<LinearLayout>(R.id.layoutAd).getChildAt(0))
        assertSame(activity.adViewRectangle, later.findViewById<LinearLayout>(R.id.layout_ads_rectangle).getChildAt(0))
    }
}
