/*
 * Shows one scanned result held in a DataHistory and offers actions on its text: copy it, open it
 * as a link, send it as an email, or share it. The factory stores the item in the fragment
 * arguments, onCreate reads it back, and onViewCreated builds every action from its text. Whether
 * the text is a URL or an email decides which actions appear and what a tap on the text does. Ad
 * views belong to the host MainActivity, which is also the only host that gets its picker and
 * flashlight icons hidden here.
 */
package com.fenbevik.qr

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isVisible

import com.fenbevik.qr.databinding.FragmentResultBinding
import com.fenbevik.qr.db.DataHistory

import java.util.Locale

class ResultFragment : BaseFragment() {

    private lateinit var binding: FragmentResultBinding
    /**
     * Null when the arguments lack the key or hold another type; the screen then works with an
     * empty string.
     */
    var data: DataHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        data = arguments?.getSerializable(KEY_DATA) as? DataHistory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The cast means this only runs with MainActivity as host. The ad views come from that
     * activity and are reused across screens.
     */
    private fun showBannerAds() {
        if (AnalyticsApplication.firstApp) {
            binding.layoutAdsRectangle.visibility = View.GONE
            binding.layoutAd.visibility = View.GONE
        } else {
            binding.layoutAdsRectangle.visibility = View.VISIBLE
            binding.layoutAd.visibility = View.VISIBLE
            val baseActivity: MainActivity = requireActivity() as MainActivity

            val adView: View? = baseActivity.adBannerResult
            addViewParent(adView, binding.layoutAd)

            val adViewRectangle: View? = baseActivity.adViewRectangle
            addViewParent(adViewRectangle, binding.layoutAdsRectangle)
        }
    }

    /**
     * A View can have just one parent, so it is removed from any earlier container first; addView
     * would otherwise throw IllegalStateException.
     */
    private fun addViewParent(adView: View?, layoutAds: LinearLayout) {
        if (adView?.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        layoutAds.addView(adView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.imgPicker?.isVisible = false
        (activity as? MainActivity)?.ivFlashLight?.isVisible = false
        showBannerAds()

        setHasOptionsMenu(true)

        val text: String = data?.text ?: ""

        binding.textResult.setText(text)

        val isUrl: Boolean = isValidUrl(text)

        val isEmail: Boolean = isValidEmail(text)

        // Only URLs keep the browse row; the text tap below also covers emails.
        if (!isUrl) {
            binding.layoutBrowse.visibility = View.GONE
        }

        // use 2 way in result: 1. click on text result. 2. click on layout browse
        if (isUrl || isEmail) {
            binding.textResult.onClick {
                // The URL check wins, so text that passes both tests opens in a tab rather than a
                // mail app.
                if (isUrl) {
                    lunchCustomTabs(data?.text ?: "")
                } else if (isEmail) {
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    // ACTION_SENDTO with a mailto URI is handed only to email apps.
                    emailIntent.data = Uri.parse("mailto:${data?.text}")
                    startActivity(emailIntent)
                }
            }
        }

        binding.layoutCopy.onClick {
            val item = ClipData.Item(data?.text ?: "")
            // Tagging the clip as plain text tells paste targets it holds text, not a URI or
            // intent.
            val mimeTypes = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)
            val description = ClipDescription("text_data", mimeTypes)

            val clipBoard = ClipData(description, item)
            (activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(clipBoard)
            Toast.makeText(activity, getString(R.string.clipboard_copied), Toast.LENGTH_LONG).show()
        }

        binding.layoutBrowse.onClick {
            lunchCustomTabs(data?.text ?: "")
        }

        binding.layoutOther.onClick {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, this@ResultFragment.data?.text)
            }
            // The chooser lets the user pick any app that accepts text/plain; a null title uses
            // the system default.
            startActivity(Intent.createChooser(sendIntent, null))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing drops items added by the activity or earlier inflations, so only this screen's
        // menu shows.
        menu.clear()
        inflater.inflate(R.menu.menu_result, menu)
        menu.findItem(R.id.menu_delete).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            (activity as? MainActivity)?.onBack()
        }
        // Returning true for every item, not only home, marks all selections as handled here.
        return true
    }

    private fun isValidUrl(text: String): Boolean {
        return if (TextUtils.isEmpty(text)) {
            false
        } else URLUtil.isValidUrl(text)
    }

    private fun isValidEmail(text: String): Boolean {
        return if (TextUtils.isEmpty(text)) {
            false
        } else android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    /**
     * Opens the link in a Custom Tab with the page title shown, or shows an alert when opening
     * fails.
     */
    fun lunchCustomTabs(url: String) {
        val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder().apply {
            setShowTitle(true)
        }

        val customTabsIntent: CustomTabsIntent = builder.build()

        if (activity != null) {
            try {
                // lowercase the first five characters so an upper-case scheme still opens
                val uri = Uri.parse(url.substring(0, 5).lowercase(Locale.getDefault()) + url.substring(5))
                customTabsIntent.launchUrl(requireContext(), uri)
            } catch (e : java.lang.Exception) {
                context?.let {
                    it.showAlertDialog(getString(R.string.cannot_open_the_link))
                }
            }
        }
    }

    companion object {
        private const val KEY_DATA = "data"

        /**
         * The item goes into the arguments rather than a field, so it is restored when the system
         * recreates the fragment.
         */
        fun newInstance(data: DataHistory?): ResultFragment {
            return ResultFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DATA, data)
                }
            }
        }
    }

}
