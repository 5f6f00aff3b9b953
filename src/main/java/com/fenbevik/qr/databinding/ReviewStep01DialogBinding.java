/*
 * Wraps the review_step_01_dialog layout: a LinearLayout root holding three numbered TextViews and
 * a message TextView. The one-argument inflate delegates with no parent and no attaching, the
 * three-argument form inflates and optionally adds the view, and both hand the root to bind. bind
 * resolves the four children in a fixed order and gives up at the first absent one, so a holder
 * exists only when all four views were found.
 */
package com.fenbevik.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.qr.R;

public final class ReviewStep01DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv01Step1Dialog;

  @NonNull
  public final TextView tv02Step1Dialog;

  @NonNull
  public final TextView tv03Step1Dialog;

  @NonNull
  public final TextView tvMessageStep1Dialog;

  private ReviewStep01DialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tv01Step1Dialog, @NonNull TextView tv02Step1Dialog,
      @NonNull TextView tv03Step1Dialog, @NonNull TextView tvMessageStep1Dialog) {
    this.rootView = rootView;
    this.tv01Step1Dialog = tv01Step1Dialog;
    this.tv02Step1Dialog = tv02Step1Dialog;
    this.tv03Step1Dialog = tv03Step1Dialog;
    this.tvMessageStep1Dialog = tvMessageStep1Dialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewStep01DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, which suits a
    // dialog whose content view is set separately.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewStep01DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually keeps the returned root the layout's own
    // LinearLayout; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.review_step_01_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewStep01DialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so when the block is left by break, id names
      // exactly the view that was not found; for example a missing third view leaves id at
      // tv03Step1Dialog.
      id = R.id.tv01Step1Dialog;
      TextView tv01Step1Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tv01Step1Dialog == null) {
        break missingId;
      }

      id = R.id.tv02Step1Dialog;
      TextView tv02Step1Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tv02Step1Dialog == null) {
        break missingId;
      }

      id = R.id.tv03Step1Dialog;
      TextView tv03Step1Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tv03Step1Dialog == null) {
        break missingId;
      }

      id = R.id.tvMessageStep1Dialog;
      TextView tvMessageStep1Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageStep1Dialog == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null, which is why the fields can be
      // marked NonNull; the cast assumes the root is a LinearLayout.
      return new ReviewStep01DialogBinding((LinearLayout) rootView, tv01Step1Dialog,
          tv02Step1Dialog, tv03Step1Dialog, tvMessageStep1Dialog);
    }
    // The resource name, not the raw integer, goes into the NullPointerException text so the
    // missing view can be identified in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
