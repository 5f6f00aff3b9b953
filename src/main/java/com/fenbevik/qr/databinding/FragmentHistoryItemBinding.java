package com.fenbevik.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.qr.R;

public final class FragmentHistoryItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView textDateTime;
    public final TextView textDeleteLeft;
    public final TextView textDeleteRight;
    public final TextView textText;
    public final RelativeLayout viewBackground;
    public final LinearLayout viewForeground;

    public static FragmentHistoryItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentHistoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_history_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentHistoryItemBinding bind(View view) {
        String str;
        int i = R.id.textDateTime;
        TextView textDateTime = (TextView) ViewBindings.findChildViewById(view, i);
        if (textDateTime != null) {
            i = R.id.textDeleteLeft;
            TextView textDeleteLeft = (TextView) ViewBindings.findChildViewById(view, i);
            if (textDeleteLeft != null) {
                i = R.id.textDeleteRight;
                TextView textDeleteRight = (TextView) ViewBindings.findChildViewById(view, i);
                if (textDeleteRight != null) {
                    i = R.id.textText;
                    TextView textText = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textText != null) {
                        i = R.id.view_background;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (relativeLayout != null) {
                            i = R.id.view_foreground;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout != null) {
                                return new FragmentHistoryItemBinding((FrameLayout) view, textDateTime, textDeleteLeft, textDeleteRight, textText, relativeLayout, linearLayout);
                            }
                        }
                    }
                }
            }
        }
        str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    private FragmentHistoryItemBinding(FrameLayout frameLayout, TextView textDateTime, TextView textDeleteLeft, TextView textDeleteRight, TextView textText, RelativeLayout relativeLayout, LinearLayout linearLayout) {
        this.rootView = frameLayout;
        this.textDateTime = textDateTime;
        this.textDeleteLeft = textDeleteLeft;
        this.textDeleteRight = textDeleteRight;
        this.textText = textText;
        this.viewBackground = relativeLayout;
        this.viewForeground = linearLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
