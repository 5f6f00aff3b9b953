package com.fenbevik.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.qr.R;

public final class FragmentResultBinding implements ViewBinding {
    public final LinearLayout layoutAd;
    public final LinearLayout layoutAdsRectangle;
    public final RelativeLayout layoutBrowse;
    public final RelativeLayout layoutCopy;
    public final RelativeLayout layoutOther;
    private final LinearLayout rootView;
    public final TextView textResult;

    public static FragmentResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentResultBinding bind(View view) {
        String str;
        int i = R.id.layoutAd;
        LinearLayout layoutAd = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (layoutAd != null) {
            i = R.id.layout_ads_rectangle;
            LinearLayout layoutAdsRectangle = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (layoutAdsRectangle != null) {
                i = R.id.layoutBrowse;
                RelativeLayout layoutBrowse = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                if (layoutBrowse != null) {
                    i = R.id.layoutCopy;
                    RelativeLayout layoutCopy = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                    if (layoutCopy != null) {
                        i = R.id.layoutOther;
                        RelativeLayout layoutOther = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (layoutOther != null) {
                            i = R.id.textResult;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                return new FragmentResultBinding((LinearLayout) view, layoutAd, layoutAdsRectangle, layoutBrowse, layoutCopy, layoutOther, textView);
                            }
                        }
                    }
                }
            }
        }
        str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    private FragmentResultBinding(LinearLayout rootView, LinearLayout layoutAd, LinearLayout layoutAdsRectangle, RelativeLayout layoutBrowse, RelativeLayout layoutCopy, RelativeLayout layoutOther, TextView textView) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
        this.layoutAdsRectangle = layoutAdsRectangle;
        this.layoutBrowse = layoutBrowse;
        this.layoutCopy = layoutCopy;
        this.layoutOther = layoutOther;
        this.textResult = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
