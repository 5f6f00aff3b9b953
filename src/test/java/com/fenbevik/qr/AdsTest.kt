/*
 * Robolectric tests for the banner ads on the camera and history pages. They launch MainActivity
 * through the shared launchMain helper and find each page's AdView as the first child of its
 * layoutAd container. The first test checks that banners stay hidden on a first run and appear on
 * a later one. The second fires the banner's own listener to show that a load failure hides the
 * banner and swaps the camera instance, while a further successful load leaves the camera alone.
 */
package com.fenbevik.qr

import android.hardware.Camera
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.journeyapps.barcodescanner.CompoundBarcodeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCamera

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @After
    fun tearDown() = resetProcess()

    /**
     * Expects exactly one fragment of the page class; single throws if there are none or several.
     */
    private fun <T : BaseFragment> MainActivity.banner(page: Class<T>): AdView {
        val fragment = supportFragmentManager.fragments.filterIsInstance(page).single()
        return fragment.requireView().findViewById<LinearLayout>(R.id.layoutAd).getChildAt(0) as AdView
    }

    @Test
    fun bannersShowOnceAnAdLoadsExceptOnTheFirstRun() {
        // The stand-in reports every requested ad as loaded, so a hidden banner means none was asked for.
        val first = launchMain().get()
        waitUntil { true }
        assertEquals(View.GONE, first.banner(QrCameraFragment::class.java).visibility)
        assertEquals(View.GONE, first.banner(HistoryFragment::class.java).visibility)

        val activity = launchMain(firstRun = false).get()
        waitUntil { activity.banner(QrCameraFragment::class.java).visibility == View.VISIBLE }
        waitUntil { activity.banner(HistoryFragment::class.java).visibility == View.VISIBLE }
    }

    @Test
    fun aFailedAdHidesTheBannerAndRechecksTheCamera() {
        // Registers one camera, so the barcode view has something to open and its camera instance
        // can be compared before and after.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val activity = launchMain(firstRun = false).get()
        val banner = activity.banner(QrCameraFragment::class.java)
        waitUntil { banner.visibility == View.VISIBLE }
        val barcode = activity.findViewById<CompoundBarcodeView>(R.id.barcodeView).barcodeView
        val camera = barcode.cameraInstance

        // Another loaded ad changes nothing, so the camera is left as it is.
        banner.adListener.onAdLoaded()
        // Same object, so the loaded callback did not touch the preview.
        assertSame(camera, barcode.cameraInstance)

        banner.adListener.onAdFailedToLoad(LoadAdError(3, "no fill"))
        assertEquals(View.GONE, banner.visibility)
        // A different instance shows that the failure path restarted the camera.
        assertNotSame(camera, barcode.cameraInstance)
    }
}
