/*
 * Robolectric tests of the two ways a code enters the app: the live camera preview and an image
 * picked from storage. A 300 by 300 QR matrix is made once and drawn either into a synthetic NV21
 * preview frame or into a PNG served through a registered content URI. The live test hands the
 * barcode view a surface, reaches the underlying Camera by reflection, and feeds frames until a
 * result appears. The picker tests answer ACTION_GET_CONTENT with an image, a cancel or an empty
 * result. Each success must set resultText and store exactly one history row. The flashlight test
 * checks that torch mode and icons follow the tab.
 */
package com.fenbevik.qr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.CompoundBarcodeView
import com.journeyapps.barcodescanner.camera.CameraManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    /**
     * Each set bit in the matrix marks a dark module at that x, y.
     */
    private val qr = QRCodeWriter().encode("https://example.com/scan", BarcodeFormat.QR_CODE, 300, 300)

    @Before
    fun addBackCamera() = ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })

    @After
    fun tearDown() = resetProcess()

    /** The device camera behind the barcode view, once the view has opened it. */
    private fun MainActivity.camera(): Camera {
        var camera: Camera? = null
        // The camera opens asynchronously, and cameraManager is private in the camera instance, so
        // it is polled through reflection until the manager holds a Camera.
        waitUntil {
            val instance = findViewById<CompoundBarcodeView>(R.id.barcodeView).barcodeView.cameraInstance
            val manager = instance?.javaClass?.getDeclaredField("cameraManager")?.apply { isAccessible = true }?.get(instance)
            camera = (manager as CameraManager?)?.camera
            camera != null
        }
        return camera!!
    }

    @Test
    fun liveScanSavesTheCodeAndOpensItsResult() {
        val activity = launchMain().get()
        val preview = activity.findViewById<CompoundBarcodeView>(R.id.barcodeView).barcodeView
        // The device hands the preview its surface.
        val texture = (preview as ViewGroup).children.filterIsInstance<TextureView>().single()
        val surface = SurfaceTexture(0)
        texture.setSurfaceTexture(surface)
        // Calls the view's own listener as the system would when the surface appears, which lets
        // the preview start.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, texture.width, texture.height)
        waitUntil { preview.isPreviewActive }
        // An NV21 frame of the camera's preview size with the code in the middle of its luminance.
        val camera = activity.camera()
        val size = camera.parameters.previewSize
        // NV21 holds width×height luminance bytes followed by half as many chroma bytes, hence
        // 3/2; for a 640 by 480 preview that is 307200 plus 153600 bytes. The fill of 127 gives
        // the chroma a mid value.
        val frame = ByteArray(size.width * size.height * 3 / 2) { 127 }
        for (y in 0 until size.height) for (x in 0 until size.width) {
            // Centres the 300-pixel code; in a 640-wide frame qx is x minus 170.
            val qx = x - (size.width - 300) / 2
            val qy = y - (size.height - 300) / 2
            // Dark modules become 0 and the rest -1, which as an unsigned byte is 255, white.
            frame[y * size.width + x] = if (qx in 0 until 300 && qy in 0 until 300 && qr.get(qx, qy)) 0 else -1
        }
        // The decoder takes one frame at a time, alternately as it is and inverted.
        for (attempt in 1..4) {
            // Stops as soon as a frame decodes; four tries give each pass, plain and inverted, two
            // chances.
            if (activity.resultText != null) break
            shadowOf(camera).invokePreviewCallback(frame)
            // Gives the decoding work time before the main looper is drained to deliver the
            // result.
            Thread.sleep(300)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        waitUntil { activity.resultText == "https://example.com/scan" }
        // The scan must leave exactly one stored row.
        waitUntil { savedTexts() == listOf("https://example.com/scan") }
    }

    @Test
    fun flashlightTogglesTheTorchOnlyOnTheCameraTab() {
        val activity = launchMain().get()
        val camera = activity.camera()
        // createdFromResId tells which drawable resource the icon was last set from.
        fun icon() = shadowOf(activity.ivFlashLight.drawable).createdFromResId
        activity.ivFlashLight.performClick()
        // Torch state is read back from the camera parameters, polled until the click's change
        // lands.
        waitUntil { camera.parameters.flashMode == Camera.Parameters.FLASH_MODE_ON }
        assertEquals(R.drawable.ic_flashlight_on, icon())
        activity.ivFlashLight.performClick()
        waitUntil { camera.parameters.flashMode == Camera.Parameters.FLASH_MODE_OFF }
        assertEquals(R.drawable.ic_flashlight_off, icon())

        // Turns the torch on again, so that leaving the tab has to switch it off.
        activity.ivFlashLight.performClick()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(MainActivity.TAB_PAGE_HISTORY)!!.select()
        waitUntil { camera.parameters.flashMode == Camera.Parameters.FLASH_MODE_OFF }
        assertEquals(R.drawable.ic_flashlight_off, icon())
        // The flashlight and picker icons are hidden on the history tab and come back on the
        // camera tab.
        assertEquals(View.GONE, activity.ivFlashLight.visibility)
        assertEquals(View.GONE, activity.imgPicker.visibility)
        tabs.getTabAt(MainActivity.TAB_PAGE_CAMERA)!!.select()
        assertEquals(View.VISIBLE, activity.ivFlashLight.visibility)
        assertEquals(View.VISIBLE, activity.imgPicker.visibility)
    }

    /** A content URI of a PNG image, with or without the code on it. */
    private fun image(withCode: Boolean): Uri = Uri.parse("content://images/$withCode.png").also {
        // The resolver returns these PNG bytes for this URI; the flag in the path keeps the two
        // images' URIs apart.
        shadowOf(app.contentResolver).registerInputStream(it, ByteArrayInputStream(png(withCode)))
    }

    private fun png(withCode: Boolean): ByteArray {
        val bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888)
        for (y in 0 until 360) for (x in 0 until 360) {
            // The code sits inside a 30-pixel white margin of a 360-pixel image, leaving the quiet
            // zone QR decoders look for.
            val dark = withCode && x in 30 until 330 && y in 30 until 330 && qr.get(x - 30, y - 30)
            bitmap.setPixel(x, y, if (dark) Color.BLACK else Color.WHITE)
        }
        // PNG is lossless, so the quality value of 100 has no effect.
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /** Taps the picker icon and answers the picker with the given result. */
    private fun MainActivity.pick(resultCode: Int, data: Intent) {
        imgPicker.performClick()
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("image/*", request.intent.type)
        // Delivers the result to the activity as if the picker had returned.
        shadowOf(this).receiveResult(request.intent, resultCode, data)
        allowNextClick()
    }

    /**
     * Native graphics mode makes bitmap pixels and PNG encoding and decoding real, which the
     * decoder needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedImageIsDecodedSavedAndShown() {
        val uri = image(withCode = true)
        val activity = launchMain().get()
        activity.pick(Activity.RESULT_OK, Intent().setData(uri))
        waitUntil { activity.resultText == "https://example.com/scan" }
        waitUntil { savedTexts() == listOf("https://example.com/scan") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageWithoutCodeAlertsAndCancelledPickDoesNothing() {
        val uri = image(withCode = false)
        val activity = launchMain().get()
        // A cancelled pick and an OK with no data must both start no decoding and show no alert.
        activity.pick(Activity.RESULT_CANCELED, Intent().setData(uri))
        activity.pick(Activity.RESULT_OK, Intent())
        // Sleeps so that any background decode would have finished before the check.
        Thread.sleep(300)
        waitUntil { true }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        activity.pick(Activity.RESULT_OK, Intent().setData(uri))
        // The alert appears only once decoding of the blank image fails.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(activity.getString(R.string.image_has_no_qr_code), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNull(activity.resultText)
        // A failed decode stores no row.
        assertTrue(savedTexts().isEmpty())
    }
}
