/*
 * Binds the result fragment layout: a LinearLayout root with six required views, two
 * LinearLayouts, three RelativeLayouts and a TextView. inflate() builds the tree and bind()
 * resolves each id in order. The binding is built only when all six are found; otherwise bind()
 * throws a NullPointerException with the resource name of the first missing id.
 */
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
        // With no parent, the root's layout_ attributes are not applied and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params; attaching needs attachToParent true and a
        // non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentResultBinding bind(View view) {
        // The lookup order decides which id is reported: if both layoutAd and textResult are
        // absent, only layoutAd is named.
        int id = R.id.layoutAd;
        LinearLayout layoutAd = ViewBindings.findChildViewById(view, id);
        if (layoutAd != null) {
            id = R.id.layout_ads_rectangle;
            LinearLayout layoutAdsRectangle = ViewBindings.findChildViewById(view, id);
            if (layoutAdsRectangle != null) {
                id = R.id.layoutBrowse;
                RelativeLayout layoutBrowse = ViewBindings.findChildViewById(view, id);
                if (layoutBrowse != null) {
                    id = R.id.layoutCopy;
                    RelativeLayout layoutCopy = ViewBindings.findChildViewById(view, id);
                    if (layoutCopy != null) {
                        id = R.id.layoutOther;
                        RelativeLayout layoutOther = ViewBindings.findChildViewById(view, id);
                        if (layoutOther != null) {
                            id = R.id.textResult;
                            TextView textResult = ViewBindings.findChildViewById(view, id);
                            if (textResult != null) {
                                // Casting the root throws ClassCastException if the layout's top
                                // element is not a LinearLayout.
                                return new FragmentResultBinding((LinearLayout) view, layoutAd, layoutAdsRectangle, layoutBrowse, layoutCopy, layoutOther, textResult);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup; getResourceName turns that id into readable text for
        // the exception.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private FragmentResultBinding(LinearLayout rootView, LinearLayout layoutAd, LinearLayout layoutAdsRectangle, RelativeLayout layoutBrowse, RelativeLayout layoutCopy, RelativeLayout layoutOther, TextView textResult) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
        this.layoutAdsRectangle = layoutAdsRectangle;
        this.layoutBrowse = layoutBrowse;
        this.layoutCopy = layoutCopy;
        this.layoutOther = layoutOther;
        this.textResult = textResult;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
