/*
 * Hosts a two-page scanner screen, camera first and history second, and ties together its toolbar,
 * tabs, image picker, flashlight button, camera permission, consent form and banner ads. onCreate
 * inflates the binding, builds the pager and tabs, attaches listeners, asks for the camera
 * permission and then loads ads. A granted permission leads to mainViewModel.checkUMP, which can
 * hand back a ConsentForm to show. A picked image goes through mainViewModel.handleImagePicked
 * into handleResultScanImage, which passes the decoded text to the camera page. Page changes and
 * back-stack changes pause or resume that camera page, which is fetched from the pager adapter on
 * each use.
 */
package com.fenbevik.qr

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.ump.ConsentForm
import com.google.zxing.Result
import com.fenbevik.qr.databinding.ActivityMainBinding
import com.fenbevik.qr.databinding.ItemTabLayoutBinding

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in initView; getFragmentByIndex and handleResultScanImage read it, so neither may
     * run before initView has run in onCreate.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Inflated on first access, which is setContentView in onCreate; the imgPicker and
     * ivFlashLight getters read through this same instance.
     */
    private val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    val imgPicker: ImageView
        get() = binding.imgPickImage

    val ivFlashLight: ImageView
        get() = binding.ivFlashlight

    /**
     * The last entry in the manager's fragment list, or null when the list is empty;
     * checkOpenCamera tests it for a ResultFragment.
     */
    private val lastFragment: Fragment?
        get() {
            return supportFragmentManager.fragments.lastOrNull()
        }

    /**
     * The as? cast yields null when the camera page is not a QrCameraFragment, so every caller
     * goes through ?. and does nothing in that case.
     */
    private val qrCodeFragment: QrCameraFragment?
        get() = getFragmentByIndex(TAB_PAGE_CAMERA) as? QrCameraFragment

    /**
     * Assigned only in initBannerAds; when that returns early this stays uninitialised, and
     * reading it throws.
     */
    lateinit var adViewRectangle : AdView

    lateinit var adBannerResult: AdView

    /**
     * Registered as a field initialiser because result launchers must be registered before the
     * activity reaches STARTED. Only RESULT_OK with a non-null data URI reaches the view model.
     */
    private val startActivityIntent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val imageUri = result.data?.data ?: return@registerForActivityResult
                mainViewModel.handleImagePicked(this, imageUri) { res -> handleResultScanImage(res) }
            }
        }

    /**
     * Converts the screen width from pixels to dp and asks for an anchored adaptive banner of that
     * width. For example, 1080 px at density 2.625 gives 411.4, truncated to 411 dp.
     */
    val adsSize: AdSize
        @Suppress("DEPRECATION")
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            val adWidthPixels = outMetrics.widthPixels.toFloat()

            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    /**
     * Each callback undoes one increment made in requestPermission. A grant moves on to the
     * consent check, while a denial shows the closing dialog only once no request is still
     * pending.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            countRequest -= 1
            if (isGranted) {
                mainViewModel.checkUMP(this) { consentForm -> showConsentForm(consentForm) }
            } else if (countRequest <= 0) {
                showDialogCameraDenied()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Creates a tracker from the XML config; the returned tracker is not kept here, while
        // onStart and onStop report activity lifecycle to the same GoogleAnalytics instance.
        GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker)
        initView()
        // Must follow initView, because the back-stack listener it adds reads the adapter that
        // initView creates.
        initListener()
        requestPermission()
        initBannerAds()
    }

    private fun initView() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        binding.container.also {
            it.setCanScroll(false)
            // Pager starts on the camera page; the flags are set before the adapter so it is
            // attached already configured.
            it.offscreenPageLimit = 0
            it.adapter = mSectionsPagerAdapter
            it.currentItem = TAB_PAGE_CAMERA
        }
        initTabLayout()
        // Fragments restored from saved state can leave entries on the back stack, so the up arrow
        // is set from the actual count rather than assumed off.
        val backStackCount = supportFragmentManager.backStackEntryCount
        actionBar?.setDisplayHomeAsUpEnabled(backStackCount > 0)
    }

    private fun initTabLayout() {
        val tabLayout = binding.tabLayout
        tabLayout.setupWithViewPager(binding.container)

        tabLayout.getTabAt(TAB_PAGE_CAMERA)?.customView =
            getCustomViewTabLayout(
                android.R.drawable.ic_menu_camera, getString(R.string.tab_title_camera)
            )

        tabLayout.getTabAt(TAB_PAGE_HISTORY)?.customView =
            getCustomViewTabLayout(
                android.R.drawable.ic_menu_recent_history, getString(R.string.tab_title_history)
            )

        // A weight of 1 on both tab views gives each tab an equal share of the tab strip's width.
        val layoutParam = TableLayout.LayoutParams(
            TableLayout.LayoutParams.MATCH_PARENT,
            TableLayout.LayoutParams.MATCH_PARENT,
            1F
        )

        binding.tabLayout.getTabAt(TAB_PAGE_CAMERA)?.view?.layoutParams = layoutParam
        binding.tabLayout.getTabAt(TAB_PAGE_HISTORY)?.view?.layoutParams = layoutParam
        setColorTabSelected(TAB_PAGE_CAMERA)
    }

    private fun getCustomViewTabLayout(resIdImage: Int, title: String): View {
        val itemBinding = ItemTabLayoutBinding.inflate(layoutInflater)
        itemBinding.ivIcon.setImageResource(resIdImage)
        itemBinding.tvTitle.text = title

        return itemBinding.root
    }

    /**
     * Paints the title of tab indexTab white and every other tab light grey; tabs without a custom
     * view or a tv_title are skipped by the ?. chain.
     */
    private fun setColorTabSelected(indexTab: Int) {
        for (i in 0 until binding.tabLayout.tabCount) {
            val color =
                if (indexTab == i) Color.WHITE
                else Color.LTGRAY
            binding.tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(color)
        }
    }

    private fun initListener() {
        // ACTION_GET_CONTENT limited to image MIME types; if launching throws, for instance
        // because no app can handle it, the trace is printed and the click does nothing else.
        imgPicker.onClick {
            try {
                val i = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
                startActivityIntent.launch(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A count above zero means a fragment was pushed over the pager through switchFragment, so
        // the camera is paused. Back at zero, the visible page decides whether to resume the
        // camera or hide the camera controls.
        supportFragmentManager.addOnBackStackChangedListener {
            val backStackCount = supportFragmentManager.backStackEntryCount
            val isToHome = backStackCount > 0
            supportActionBar?.setDisplayHomeAsUpEnabled(isToHome)
            if (isToHome) {
                val fragment = this.getFragmentByIndex(TAB_PAGE_CAMERA) as QrCameraFragment
                fragment.pauseCamera()
            } else {
                when (binding.container.currentItem) {
                    TAB_PAGE_CAMERA -> resumeCamera()
                    TAB_PAGE_HISTORY -> updateHistory()
                    else -> {
                    }
                }
            }
        }

        binding.container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Called only when the selection changes, so the tab colour and the camera state
            // follow each switch.
            override fun onPageSelected(position: Int) {
                setColorTabSelected(position)
                when (position) {
                    TAB_PAGE_CAMERA -> resumeCamera()
                    TAB_PAGE_HISTORY -> updateHistory()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        ivFlashLight.setOnClickListener {
            // Sets the torch to the opposite of the fragment's current isFlashlight value; with no
            // camera fragment the click has no effect.
            this.qrCodeFragment?.let { fragment ->
                val isFlashlight = fragment.isFlashlight
                fragment.setTorch(!isFlashlight)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val reviewDialogUtils = ReviewDialogUtils(this)
        reviewDialogUtils.checkShowReviewDialog()
    }

    fun switchFragment(fragment: Fragment) {
        // Replaces the content container and records the step on the back stack, so onBack or the
        // up arrow pops it and the back-stack listener then restores the camera. Only an enter
        // animation is given; the exit animation is 0.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.anim_move_fragment, 0)
            .addToBackStack(null)
            .replace(R.id.content, fragment)
            .commit()
    }

    override fun onStart() {
        super.onStart()
        GoogleAnalytics.getInstance(this).reportActivityStart(this)
    }

    override fun onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this)
        super.onStop()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestPermission() {
        // Runtime permissions start at API 23; below it the method returns, so the consent check
        // in the other branch is not reached either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        val hasCameraPermission =
            checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (hasCameraPermission) {
            mainViewModel.checkUMP(this) { consentForm -> showConsentForm(consentForm) }
        } else {
            // Counts this request as pending before launching, so the launcher's callback can
            // decrement it back to zero.
            countRequest += 1
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun resumeCamera() {
        this.qrCodeFragment?.also { fragment ->
            fragment.isOpenCamera = true
            fragment.resumeBarcode()
        }
        ivFlashLight.visibility = View.VISIBLE
        imgPicker.visibility = View.VISIBLE
    }

    private fun updateHistory() {
        this.qrCodeFragment?.pauseCamera()
        ivFlashLight.visibility = View.GONE
        imgPicker.visibility = View.GONE
    }

    fun onBack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up arrow pops one back-stack entry; the event is still passed to super.
            android.R.id.home -> onBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val fragmentManager = supportFragmentManager
        // Skips the camera check while the manager holds no fragments yet.
        if (fragmentManager.fragments.size > 0) {
            checkOpenCamera()
        }
    }

    private fun getFragmentByIndex(index: Int): Fragment {
        return mSectionsPagerAdapter.instantiateItem(binding.container, index) as Fragment
    }

    fun checkOpenCamera() {
        val fragment: Fragment? = lastFragment
        // The camera stays closed while a ResultFragment is the last fragment or the history page
        // is showing; otherwise the camera is resumed and its controls are shown.
        if (fragment is ResultFragment || binding.container.currentItem == TAB_PAGE_HISTORY) {
            this.qrCodeFragment?.isOpenCamera = false
        } else {
            resumeCamera()
        }
    }

    private fun initBannerAds() {
        // When AnalyticsApplication.firstApp is true, neither MobileAds nor the two ad views are
        // set up.
        if (AnalyticsApplication.firstApp) return
        MobileAds.initialize(this)
        MobileAds.setAppMuted(true)
        adViewRectangle = this.getAdView(true)
        adBannerResult = this.getAdView()
    }

    private fun getAdView(isRectangle: Boolean = false) : AdView {
        val adView = AdView(this)
        adView.adUnitId =
            if (isRectangle) getString(R.string.admob_unit_rectangle_id)
            else getString(R.string.admob_unit_id)

        // The rectangle ad uses the fixed 300x250 size, while the result banner uses the adaptive
        // width from adsSize.
        val adsSize = if (isRectangle) AdSize(300, 250) else this.adsSize
        adView.setAdSize(adsSize)

        val adRequest: AdRequest = AdRequest.Builder().build()

        // Keeps the ad's child views from taking focus, and the ad starts loading before it is
        // attached anywhere.
        adView.descendantFocusability = AdView.FOCUS_BLOCK_DESCENDANTS
        adView.loadAd(adRequest)
        return adView
    }

    private fun showDialogCameraDenied() {
        val title = getString(R.string.permission_dialog_title)
        val message = getString(R.string.permission_dialog_message)
        val buttonText = getString(R.string.permission_dialog_button)
        showDialogConfirm(
            title, message, buttonText, null, false
        ) { finish() }
    }

    private fun handleResultScanImage(res: Result?) {
        // A null result means no QR code was found in the picked image, so an alert is shown and
        // nothing is saved.
        if (res == null) {
            val message = getString(R.string.image_has_no_qr_code)
            showAlertDialog(message)
        } else {
            // The scanned text is saved only when the camera page is a QrCameraFragment.
            val obj = mSectionsPagerAdapter.instantiateItem(binding.container, TAB_PAGE_CAMERA)
            if (obj is QrCameraFragment) {
                obj.saveData(res.text)
            }
        }
    }

    private fun showConsentForm(consentForm: ConsentForm) {
        // The time is stored in the dismissal callback, so it records when the form was closed,
        // not when it was shown.
        consentForm.show(this@MainActivity) {
            PrefUtils.getInstance(this)
                .putValue(PrefsKey.KEY_TIME_SHOW_UMP, System.currentTimeMillis())
        }
    }

    companion object {
        const val TAB_PAGE_CAMERA = 0
        const val TAB_PAGE_HISTORY = 1
        /**
         * Equals the number of page constants above.
         */
        const val TAB_PAGE_MAX = 2
        /**
         * 30 days in milliseconds: 30 × 86,400,000 = 2,592,000,000; the next constant is 365 ×
         * 86,400,000 = 31,536,000,000.
         */
        const val TIME_A_MONTH: Long = 2_592_000_000L
        const val TIME_A_YEAR: Long = 31_536_000_000L

        // Pending camera permission requests; the denial dialog shows only once none remain.
        private var countRequest = 0
    }
}
