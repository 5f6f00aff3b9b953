/*
 * Binds the camera fragment layout: a ConstraintLayout root with a CompoundBarcodeView and a
 * LinearLayout, both required. bind() checks barcodeView and then layoutAd, and throws a
 * NullPointerException naming whichever is absent first.
 */
package com.fenbevik.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.fenbevik.qr.R;

public final class FragmentQrCameraBinding implements ViewBinding {
    public final CompoundBarcodeView barcodeView;
    public final LinearLayout layoutAd;
    private final ConstraintLayout rootView;

    public static FragmentQrCameraBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentQrCameraBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so that attaching happens only through the explicit addView
        // below, which needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_qr_camera, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentQrCameraBinding bind(View view) {
        int id = R.id.barcodeView;
        CompoundBarcodeView barcodeView = ViewBindings.findChildViewById(view, id);
        if (barcodeView != null) {
            id = R.id.layoutAd;
            LinearLayout layoutAd = ViewBindings.findChildViewById(view, id);
            if (layoutAd != null) {
                // The root is cast directly, so a layout whose top element is not a
                // ConstraintLayout throws ClassCastException here.
                return new FragmentQrCameraBinding((ConstraintLayout) view, barcodeView, layoutAd);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private FragmentQrCameraBinding(ConstraintLayout rootView, CompoundBarcodeView barcodeView, LinearLayout layoutAd) {
        this.rootView = rootView;
        this.barcodeView = barcodeView;
        this.layoutAd = layoutAd;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
