/*
 * Kotlin extensions for fragments, contexts and views: collecting a Flow only while a fragment is
 * started, showing styled alert and confirm dialogs, resolving a theme colour attribute, and
 * throttling clicks. Each dialog helper calls show before restyling, because the message view and
 * buttons can only be found after that. The confirm dialog's title colour comes from
 * getColorWithAttr.
 */
package com.fenbevik.qr

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import kotlin.math.abs

fun <T> Fragment.collect(flow: Flow<T>, callback: (T) -> Unit) {
    lifecycleScope.launch {
        // Collection is cancelled when the fragment drops below STARTED and restarts when it
        // returns, so the callback never runs while the fragment is stopped.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect {
                callback.invoke(it)
            }
        }
    }
}

fun Context.showAlertDialog(message: String) {
    val builder = AlertDialog.Builder(this, R.style.AlertTheme)
    builder.setCancelable(false)
    builder.setMessage(message)
    builder.setPositiveButton(getString(R.string.ok)) { _, _ -> }
    val dialog = builder.create()
    dialog.show()
    val text = dialog.findViewById<TextView>(android.R.id.message)
    // The size is given in pixels because getDimension has already converted the sp resource to
    // pixels.
    text?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp14))
    val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
    if (button != null) {
        button.isAllCaps = false
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.resources.getDimension(R.dimen.sp14))
    }
}


fun Context.showDialogConfirm(
    title: String,
    message: String,
    button1: String? = null,
    button2: String? = null,
    isCancelable: Boolean = true,
    callback: () -> Unit,
) {
    val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
    builder.setTitle(title)
    builder.setMessage(message)
    if (button1 != null) {
        // Only the positive button runs the callback. The negative button just dismisses, and a
        // null label leaves that button out.
        builder.setPositiveButton(button1) { _, _ -> callback.invoke() }
    }
    if (button2 != null) {
        builder.setNegativeButton(button2, null)
    }

    val titleTxt = TextView(this)
    titleTxt.text = title
    titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTxt.resources.getDimension(R.dimen.sp18))
    titleTxt.setTextColor(titleTxt.context.getColorWithAttr(R.attr.colorPrimaryVariant))
    titleTxt.setTypeface(null, Typeface.BOLD)

    builder.setCustomTitle(titleTxt)
    builder.setCancelable(isCancelable)
    val dialog = builder.create()
    dialog.show()

    val textMessage = dialog.findViewById<TextView>(android.R.id.message)
    textMessage?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp14))
    // The margins are applied after show, once the title has layout params. If it has none, the
    // title keeps its default spacing.
    val layoutParams = titleTxt.getLayoutParams()
    if (layoutParams != null) {
        val ll: LinearLayout.LayoutParams = LinearLayout.LayoutParams(layoutParams)
        val padding = resources.getDimension(R.dimen.padding_dialog).toInt()
        ll.setMargins(padding, padding, padding, 0)
        titleTxt.setLayoutParams(ll)
    }

    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.let {
        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp14))
    }

    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.let {
        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp14))
    }
}

@ColorInt
fun Context.getColorWithAttr(@AttrRes resId: Int): Int {
    val value = TypedValue()
    // resolveRefs is true, so a reference such as a colour attribute pointing at a colour resource
    // is followed to its final value. If the theme lacks the attribute, data stays 0.
    theme.resolveAttribute(resId, value, true)
    return value.data
}

// Shared across all views: ignores clicks that come within 500 ms of the last handled one
private var latestTime = 0L
fun View.onClick(callback: (view: View) -> Unit) =
    setOnClickListener {
        if (abs(System.currentTimeMillis() - latestTime) >= 500L) {
            callback.invoke(it)
            // The time is stamped after the callback, so the 500 ms window starts when the handler
            // finishes.
            latestTime = System.currentTimeMillis()
        }
    }
