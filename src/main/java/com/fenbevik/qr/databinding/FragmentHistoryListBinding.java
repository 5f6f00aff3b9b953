package com.fenbevik.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.qr.R;

public final class FragmentHistoryListBinding implements ViewBinding {
    public final LinearLayout layoutAd;
    public final LinearLayout layoutHistory;
    public final CoordinatorLayout layoutList;
    private final LinearLayout rootView;
    public final RecyclerView rvHistory;
    public final TextView textEmpty;

    public static FragmentHistoryListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentHistoryListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_history_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentHistoryListBinding bind(View view) {
        String str;
        int i = R.id.layoutAd;
        LinearLayout layoutAd = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (layoutAd != null) {
            // The root view itself is the history layout.
            LinearLayout layoutHistory = (LinearLayout) view;
            i = R.id.layoutList;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, i);
            if (coordinatorLayout != null) {
                i = R.id.rv_history;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.textEmpty;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        return new FragmentHistoryListBinding(layoutHistory, layoutAd, layoutHistory, coordinatorLayout, recyclerView, textView);
                    }
                }
            }
        }
        str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    private FragmentHistoryListBinding(LinearLayout rootView, LinearLayout layoutAd, LinearLayout layoutHistory, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, TextView textView) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
        this.layoutHistory = layoutHistory;
        this.layoutList = coordinatorLayout;
        this.rvHistory = recyclerView;
        this.textEmpty = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
