/*
 * Decides on each app launch whether to ask the user for a rating, and if so walks them through a
 * custom two-step dialog that leads to the Play in-app review or to a feedback email.
 * checkShowReviewDialog reads a launch counter and the first-open time from preferences, advances
 * the counter, and opens step 1 only when the counter hits a limit. The step-1 buttons rewrite the
 * same counter and a reset flag, so that later launches either skip the prompt for good or ask
 * again after more launches. Dialogs are built on the given context, and the Play review flow
 * starts only when that context is an Activity.
 */
package com.fenbevik.qr

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.Window
import android.widget.TextView
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Calendar
import kotlin.math.abs

class ReviewDialogUtils(val context: Context) {

    fun checkShowReviewDialog() {
        // The stored count plus one stands for this launch. Example: stored 4 after the first day,
        // with no reset flag, gives 5 and the dialog shows. A stored 10 gives 11, which falls to
        // the else branch and is never stored, so the prompt stops for good.
        val openAppCount = PrefUtils.getInstance(context)
            .getValue(PrefsKey.KEY_OPEN_APP_COUNT, 0) + 1
        val firstTimeOpenApp = PrefUtils.getInstance(context)
            .getValue(PrefsKey.KEY_FIRST_TIME_OPEN_APP, 0L)

        val canShowReview = when {
            // A count that reaches 5 inside the first day matches neither branch and is not
            // stored. The stored value stays at 4, so the first launch after the day yields
            // exactly 5.
            openAppCount < TIMES_LAUNCHING && !isOverDays(firstTimeOpenApp) -> {
                setOpenAppCount(openAppCount)
                false
            }
            // When no first-open time is stored, the 0L default puts it more than a day in the
            // past, so this branch applies.
            isOverDays(firstTimeOpenApp) && openAppCount <= TIMES_REVIEW_AGAIN -> {
                setOpenAppCount(openAppCount)
                val isResetCountingToShowReview = PrefUtils.getInstance(context)
                        .getValue(PrefsKey.KEY_IS_RESET_COUNTING_TO_SHOW_REVIEW, false)
                // The reset flag is set only by the ask-later button, which moves the next prompt
                // from launch 5 to launch 10.
                val limitedCount = if (isResetCountingToShowReview) TIMES_REVIEW_AGAIN else TIMES_LAUNCHING
                openAppCount == limitedCount
            }
            else -> false
        }

        if (canShowReview) {
            showReviewDialogStep1()
        }
    }

    private fun setOpenAppCount(count: Int) {
        PrefUtils.getInstance(context).putValue(PrefsKey.KEY_OPEN_APP_COUNT, count)
    }

    /**
     * Returns true when more than addDays × 86,400,000 ms have passed since firstTimeInMillis.
     * With addDays 1, a first open 25 hours ago gives true and one 23 hours ago gives false. Any
     * addDays below 1 always gives false.
     */
    private fun isOverDays(firstTimeInMillis : Long, addDays : Int = 1): Boolean {
        if (addDays < 1){
            return false
        }
        val currentCalendar = Calendar.getInstance()
        val firstDateCalender = Calendar.getInstance().apply {
            timeInMillis = firstTimeInMillis
        }
        return (currentCalendar.timeInMillis - firstDateCalender.timeInMillis) > abs(1000 * 60 * 60 * 24 * addDays)
    }

    private fun showDialogReview() {
        // The review info is requested asynchronously. A failed request, or a context that is not
        // an Activity, ends with nothing shown.
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                (context as? Activity)?.let {
                    manager.launchReviewFlow(it, reviewInfo)
                }
            }
        }
    }

    private fun showReviewDialogStep1() {
        context.apply {
            // The arguments are positional, so the second lambda fills button3TextCallback and the
            // third fills button2TextCallback. The first button opens the Play review, the second
            // button opens the feedback step, and the third takes the ask-later path.
            showReviewDialogStep1(
                getString(R.string.reviewDialogStep1Title),
                getString(R.string.reviewDialogStep1GoodTitle),
                getString(R.string.reviewDialogStep1NotGoodTitle),
                getString(R.string.reviewDialogStep1UnknownTitle),
                {
                    showDialogReview()
                    // Storing 10 makes the next launch count 11, past TIMES_REVIEW_AGAIN, so the
                    // prompt never returns.
                    setOpenAppCount(TIMES_REVIEW_AGAIN)
                },
                {
                    // Ask again later, after the longer launch count
                    PrefUtils.getInstance(this).putValue(PrefsKey.KEY_IS_RESET_COUNTING_TO_SHOW_REVIEW, true)
                    // Restarting from 0 means the dialog returns only once the count climbs back
                    // to TIMES_REVIEW_AGAIN after the first day.
                    setOpenAppCount(0)
                },
                {
                    // This ends future prompts the same way the review button does, then offers a
                    // feedback email or a close button that does nothing beyond dismissing.
                    setOpenAppCount(TIMES_REVIEW_AGAIN)
                    showReviewDialogStep2(
                        getString(R.string.reviewDialogStep2Title),
                        getString(R.string.reviewDialogStep2FeedBackTitle),
                        getString(R.string.reviewDialogStep2CloseTitle),
                        { goToFeedBackEmail() },
                        {}
                    )
                }
            )
        }
    }

    private fun showReviewDialogStep1(
        dialogTitle: String? = null,
        button1Text: String? = null,
        button2Text: String? = null,
        button3Text: String? = null,
        button1TextCallback: () -> Unit = {},
        button3TextCallback: () -> Unit = {},
        button2TextCallback: () -> Unit = {}
    ) {
        val dialog = Dialog(context, R.style.DialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Because the dialog can't be cancelled, it closes only through a button, and each button
        // runs its callback before dismissing.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.review_step_01_dialog)

        val tv01Step1Dialog: TextView = dialog.findViewById(R.id.tv01Step1Dialog)
        val tv02Step1Dialog: TextView = dialog.findViewById(R.id.tv02Step1Dialog)
        val tv03Step1Dialog: TextView = dialog.findViewById(R.id.tv03Step1Dialog)

        button1Text?.let { tv01Step1Dialog.text = it }
        button2Text?.let { tv02Step1Dialog.text = it }
        button3Text?.let { tv03Step1Dialog.text = it }

        tv01Step1Dialog.setOnClickListener {
            button1TextCallback()
            dialog.dismiss()
        }
        tv02Step1Dialog.setOnClickListener {
            button2TextCallback()
            dialog.dismiss()
        }
        tv03Step1Dialog.setOnClickListener {
            button3TextCallback()
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showReviewDialogStep2(
        dialogTitle: String? = null,
        button1Text: String? = null,
        button2Text: String? = null,
        button1TextCallback: () -> Unit = {},
        button2TextCallback: () -> Unit = {}
    ) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // As with step 1, only the two buttons can close this dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.review_step_02_dialog)

        val tvMessageStep2Dialog: TextView = dialog.findViewById(R.id.tvMessageStep2Dialog)
        val tv01Step2Dialog: TextView = dialog.findViewById(R.id.tv01Step2Dialog)
        val tv02Step2Dialog: TextView = dialog.findViewById(R.id.tv02Step2Dialog)

        dialogTitle?.let { tvMessageStep2Dialog.text = it }
        button1Text?.let { tv01Step2Dialog.text = it }
        tv01Step2Dialog.setOnClickListener {
            button1TextCallback()
            dialog.dismiss()
        }
        button2Text?.let { tv02Step2Dialog.text = it }
        tv02Step2Dialog.setOnClickListener {
            button2TextCallback()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Opens a chooser for a send intent addressed to the support address, with the app name in the
     * subject. The body is blank lines followed by a bracketed signature of Android release,
     * device name and app version.
     */
    internal fun goToFeedBackEmail() {
        val osVersion = Build.VERSION.RELEASE
        val bodyMessage = ""
        val nameOfDevice = getDeviceNamePhone()
        val version = 6.3
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(EMAIL_SUPPORT_FEEDBACK))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(R.string.FeedbackMailTitle, context.getString(R.string.app_name))
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "$bodyMessage\n\n\n\n[Android: $osVersion, ${context.getString(
                R.string.iosNameOfDeviceMailSignature
            )}: $nameOfDevice, ${context.getString(R.string.versionOfApplicationMailSignature)}: $version]"
        )
        intent.type = "plain/text"
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Avoids repeating the maker when the model already starts with it, a case-sensitive check.
     * Maker "Google" with model "Pixel 7" gives "Google Pixel 7", while model "Google Pixel" gives
     * just "Google Pixel".
     */
    private fun getDeviceNamePhone(): String {
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        if (model.startsWith(manufacturer)) {
            return convertNameDeviceToUpperCase(model)
        }
        return convertNameDeviceToUpperCase(manufacturer) + " " + model
    }

    // Upper-cases the first letter of every whitespace-separated word
    private fun convertNameDeviceToUpperCase(str: String): String {
        // A letter is capitalized only at the start or after whitespace, and non-letters leave the
        // flag set, so "1abc def" becomes "1Abc Def".
        if (TextUtils.isEmpty(str)) return str

        val chars = str.toCharArray()
        var capitalizeNext = true
        var phrase = ""

        for (c in chars) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c)
                capitalizeNext = false
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true
                }
                phrase += c
            }
        }
        return phrase
    }


    companion object {
        /**
         * TIMES_LAUNCHING is the launch count for the first prompt. TIMES_REVIEW_AGAIN is both the
         * ask-later count and the ceiling past which prompting ends.
         */
        private const val TIMES_LAUNCHING = 5
        private const val TIMES_REVIEW_AGAIN = 10
        const val EMAIL_SUPPORT_FEEDBACK = "support@app-feedback.example"
    }
}
