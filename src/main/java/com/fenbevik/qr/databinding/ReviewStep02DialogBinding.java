/*
 * Wraps the review_step_02_dialog layout: a LinearLayout root with two numbered TextViews and a
 * message TextView. inflate creates the view without attaching it, adds it to the parent only on
 * request, and passes it to bind. bind checks the three children in order and either returns a
 * holder with all of them or throws with the name of the first one missing.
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

public final class ReviewStep02DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv01Step2Dialog;

  @NonNull
  public final TextView tv02Step2Dialog;

  @NonNull
  public final TextView tvMessageStep2Dialog;

  private ReviewStep02DialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tv01Step2Dialog, @NonNull TextView tv02Step2Dialog,
      @NonNull TextView tvMessageStep2Dialog) {
    this.rootView = rootView;
    this.tv01Step2Dialog = tv01Step2Dialog;
    this.tv02Step2Dialog = tv02Step2Dialog;
    this.tvMessageStep2Dialog = tvMessageStep2Dialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewStep02DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewStep02DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned as the layout's LinearLayout whether or not it is attached afterwards;
    // a true attachToParent flag requires a non-null parent.
    View root = inflater.inflate(R.layout.review_step_02_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewStep02DialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // The labelled block lets every failed lookup exit to the same error code; because id is set
      // before each lookup, it always names the view that came back null.
      id = R.id.tv01Step2Dialog;
      TextView tv01Step2Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tv01Step2Dialog == null) {
        break missingId;
      }

      id = R.id.tv02Step2Dialog;
      TextView tv02Step2Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tv02Step2Dialog == null) {
        break missingId;
      }

      // If both numbered views exist but this one does not, the error names tvMessageStep2Dialog.
      id = R.id.tvMessageStep2Dialog;
      TextView tvMessageStep2Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageStep2Dialog == null) {
        break missingId;
      }

      // Only reached when all three views were found; the cast requires the layout's root element
      // to be a LinearLayout.
      return new ReviewStep02DialogBinding((LinearLayout) rootView, tv01Step2Dialog,
          tv02Step2Dialog, tvMessageStep2Dialog);
    }
    // getResourceName converts the numeric id into its readable resource name so the exception
    // message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
