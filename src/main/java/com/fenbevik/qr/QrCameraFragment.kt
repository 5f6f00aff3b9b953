/*
 * Runs a camera barcode scanner that decodes one code each time the fragment resumes, saves the
 * decoded text with the current time through an activity-scoped history view model, and then
 * stacks a result screen on top. onResume calls resumeBarcode, which arms a single decode with
 * barcodeCallback, and that callback leads to saveData. onPause turns the torch off and pauses the
 * camera. The isOpenCamera flag lets one resume skip arming the scanner, and setTorch keeps the
 * torch and the activity's flashlight icon in step.
 */
package com.fenbevik.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.gms.ads.AdView
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.ScanOptions
import com.fenbevik.qr.databinding.FragmentQrCameraBinding
import com.fenbevik.qr.db.DataHistory

class QrCameraFragment : BaseFragment() {

	companion object{
		fun newInstance():QrCameraFragment{
			return QrCameraFragment()
		}
	}

	/**
	 * The view model is shared across the activity, so history inserted here is visible to its
	 * other fragments; the factory runs lazily, on first use, when requireContext is valid.
	 */
	private val historyViewModel by activityViewModels<HistoryViewModel> {
		HistoryViewModel.getFactory(requireContext())
	}

	var isFlashlight: Boolean = false
	/**
	 * When false, the next resumeBarcode call skips arming the scanner once and sets this back to
	 * true.
	 */
	var isOpenCamera: Boolean = true

	private lateinit var binding : FragmentQrCameraBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflate the layout for this fragment
		binding = FragmentQrCameraBinding.inflate(inflater, container, false)

		adView = AdView(binding.layoutAd.context)
		binding.layoutAd.addView(adView)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setHasOptionsMenu(false)

		binding.barcodeView.setStatusText("")

		// MIXED_SCAN is passed as an intent extra because initializeFromIntent reads its decoding
		// settings from an intent.
		val integrator = ScanOptions().apply {
			addExtra(Intents.Scan.SCAN_TYPE, Intents.Scan.MIXED_SCAN)
		}
		binding.barcodeView.initializeFromIntent(integrator.createScanIntent(context))
	}

	override fun onResume() {
		super.onResume()

		resumeBarcode()
	}



	fun resumeBarcode(){
		// Guards calls that arrive before onCreateView has assigned binding.
		if(!this::binding.isInitialized)
			return
		if(isOpenCamera){
			// decodeSingle reports at most one result, so each pass here arms exactly one more
			// scan; pausing and resuming restarts the camera around it.
			binding.barcodeView.pause()
			binding.barcodeView.decodeSingle(barcodeCallback)
			binding.barcodeView.resume()
		} else
			isOpenCamera = true
	}

	private val barcodeCallback: BarcodeCallback = object : BarcodeCallback {
		override fun barcodeResult(barcodeResult: BarcodeResult) {
			saveData(barcodeResult.text)
		}
		override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
	}

	fun saveData(result: String){
		val history = DataHistory().apply {
			text = result
			datetime = System.currentTimeMillis()
		}
		historyViewModel.insertHistory(history)

	  	// add, not replace, keeps this fragment under the result screen until back is pressed;
	  	// commitAllowingStateLoss lets the commit go through even if the callback lands after
	  	// state was saved.
	  	activity?.supportFragmentManager
			?.beginTransaction()
			?.setCustomAnimations(R.anim.anim_move_fragment, 0)
			?.addToBackStack(null)
			?.add(R.id.content, ResultFragment.newInstance(history))
			?.commitAllowingStateLoss()
	}

	fun pauseCamera(){
		setTorch(false)
		binding.barcodeView.pause()
	}

	override fun reloadCamera() {
		super.reloadCamera()
		(activity as? MainActivity)?.checkOpenCamera()
	}

	override fun onPause() {
		super.onPause()
		pauseCamera()
	}

	fun setTorch(isFlash: Boolean) {
		isFlashlight = isFlash
		(activity as? MainActivity)?.ivFlashLight?.setImageResource(if (isFlashlight) {
			binding.barcodeView.setTorchOn()
			R.drawable.ic_flashlight_on
		} else {
			binding.barcodeView.setTorchOff()
			R.drawable.ic_flashlight_off
		})
	}
}
