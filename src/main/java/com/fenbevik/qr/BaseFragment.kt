/*
 * Base for fragments with a banner ad: onViewCreated hides adView, sets its size from MainActivity
 * and its unit id, and loads an ad unless AnalyticsApplication.firstApp is set. Its listener shows
 * or hides the banner and calls reloadCamera only when visibility changes.
 */
package com.fenbevik.qr

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

open class BaseFragment : Fragment() {
    /**
     * Stays null unless a subclass assigns it before this onViewCreated runs; every use is
     * null-checked, so a null adView skips all ad setup.
     */
    protected var adView: AdView? = null
    protected var isAdViewVisibilityChange = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (adView != null) {
            adView!!.visibility = View.GONE
        }
        if (adView != null) {
            adView!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    isAdViewVisibilityChange = if (adView != null && adView!!.visibility == View.VISIBLE) {
                        false
                    } else {
                        true
                    }
                    // Because the banner starts GONE, the first successful load flips it to
                    // VISIBLE; a later load while already visible leaves the flag false and skips
                    // reloadCamera.
                    if (isAdViewVisibilityChange) {
                        if (adView != null) adView!!.visibility = View.VISIBLE
                        reloadCamera()
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // Mirror of onAdLoaded: only a failure while the banner is shown hides it and
                    // triggers reloadCamera.
                    isAdViewVisibilityChange = if (adView != null && adView!!.visibility == View.GONE) {
                        false
                    } else {
                        true
                    }
                    if (isAdViewVisibilityChange) {
                        if (adView != null) adView!!.visibility = View.GONE
                        reloadCamera()
                    }
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.

                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            }
        }

        //Reload Ads
        val mainActivity = requireActivity() as MainActivity
        // The host must be MainActivity; any other activity makes the cast above throw.
        val adSize = mainActivity.adsSize
        if (adView != null) {
            adView!!.setAdSize(adSize)
        }
        if (adView != null) {
            adView!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        if (adView != null) {
            adView!!.adUnitId = getString(R.string.admob_unit_id)
        }
        // On the first launch no ad is requested, so the banner stays hidden.
        if (AnalyticsApplication.firstApp) {
            if (adView != null) {
                adView!!.visibility = View.GONE
            }
        } else {
            val adRequest = AdRequest.Builder().build()
            if (adView != null) {
                adView!!.loadAd(adRequest)
            }
        }
    }

    /**
     * No-op hook, called only when a load result changes the banner's visibility.
     */
    open fun reloadCamera() {

    }
}
