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
        View inflate = layoutInflater.inflate(R.layout.fragment_qr_camera, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentQrCameraBinding bind(View view) {
        String str;
        int i = R.id.barcodeView;
        CompoundBarcodeView compoundBarcodeView = (CompoundBarcodeView) ViewBindings.findChildViewById(view, i);
        if (compoundBarcodeView != null) {
            i = R.id.layoutAd;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                return new FragmentQrCameraBinding((ConstraintLayout) view, compoundBarcodeView, linearLayout);
            }
        }
        str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    private FragmentQrCameraBinding(ConstraintLayout constraintLayout, CompoundBarcodeView compoundBarcodeView, LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.barcodeView = compoundBarcodeView;
        this.layoutAd = linearLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
