/*
 * Decodes a barcode from a picked image and decides whether to hand the caller a consent form.
 * Image decoding runs on the IO dispatcher and reports back on the main thread, with the ZXing
 * result or null. The consent check refreshes consent information and loads a form only when one
 * is available. It passes that form on only when consent is required or the display time stored in
 * PrefUtils is at least the configured interval old.
 */
package com.fenbevik.qr

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {
    //Read QR code from image
    fun handleImagePicked(context: Context, imageUri: Uri, callback: (Result?) -> Unit) {
        // Stream reading and decoding block, so they run on IO. Any exception here becomes
        // callback(null): a missing stream, an image that fails to decode, or ZXing finding no
        // code.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bitmap = context.contentResolver.openInputStream(imageUri).use {
                    BitmapFactory.decodeStream(it)
                }

                // getPixels writes one ARGB int per pixel, row by row, with a stride equal to the
                // width, so a 640x480 image fills 307,200 entries.
                val intArray = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(
                    intArray,
                    0,
                    bitmap.width,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height
                )
                val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
                // HybridBinarizer thresholds by local blocks, which copes with uneven lighting,
                // and MultiFormatReader without hints tries every format it supports.
                val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                val reader = MultiFormatReader()
                val result: Result = reader.decode(binaryBitmap)

                // The callback runs on the main thread so it may update the UI.
                withContext(Dispatchers.Main) {
                    callback(result)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback(null)
                }
            }
        }
    }

    /////////////////
    /// UMP Related
    ////////////////
    // Minimum interval between consent form displays: one year in milliseconds
    private var POPUP_UMP_TIME_FREQ = MainActivity.TIME_A_YEAR

    /**
     * The callback fires only when a form has loaded and is due. Errors from the update or the
     * form load are swallowed, so the caller sees failure and "not due" the same way: no call at
     * all.
     */
    fun checkUMP(activity: Activity, callback: (ConsentForm) -> Unit) {
        val builder = ConsentRequestParameters.Builder()
        builder.setTagForUnderAgeOfConsent(false)
        // update consent
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(activity,
            builder.build(),
            {
                if (consentInformation.isConsentFormAvailable) {
                    UserMessagingPlatform.loadConsentForm(activity,
                        { consentForm ->
                            val lastTimeShowUMP = PrefUtils.getInstance(activity)
                                .getValue(PrefsKey.KEY_TIME_SHOW_UMP, 0L)
                            // REQUIRED status shows the form regardless of time. Otherwise the
                            // time since the last display is compared to the interval. With
                            // nothing stored, the default 0L makes the elapsed time the full
                            // current epoch time, which passes the check. abs also lets a stored
                            // time in the future count by its distance.
                            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED || abs(
                                    System.currentTimeMillis() - lastTimeShowUMP
                                ) >= POPUP_UMP_TIME_FREQ
                            ) {
                                callback(consentForm)
                            }
                        },
                        { formError: FormError? -> })
                }
            },
            { formError: FormError? -> })
    }

    private fun getDeviceHashedId(context: Context): String? {
        val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Uppercasing changes only the hex letters a to f.
        return md5(androidId)?.uppercase(Locale.getDefault())
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as lowercase hex, zero-padded to 32
     * characters.
     */
    private fun md5(input: String): String {
        return try {
            // Prepare MD5
            val messageDigest = MessageDigest.getInstance("MD5")

            // Calculate message digest
            val digest = messageDigest.digest(input.toByteArray())

            // Convert to a positive integer value
            val signal = BigInteger(1, digest)

            // Convert result to hex string
            var md5Hex = signal.toString(16)
            // BigInteger drops leading zero digits. A digest whose first byte is 0x0a prints as 31
            // characters, so one "0" is prefixed to restore 32.
            while (md5Hex.length < 32) md5Hex = "0$md5Hex"
            md5Hex
        } catch (e: NoSuchAlgorithmException) {
            // The checked exception is rethrown unchecked; the Java platform requires
            // MessageDigest to support MD5.
            throw RuntimeException(e)
        }
    }
}
