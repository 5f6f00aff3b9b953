/*
 * Binds the history list layout, whose LinearLayout root is also exposed as layoutHistory. It also
 * binds four required children: a LinearLayout, a CoordinatorLayout, a RecyclerView and a
 * TextView. bind() looks the children up in order and throws a NullPointerException naming the
 * first one missing.
 */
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
        // With no parent, the root's layout_ attributes are dropped and the view is left
        // unattached.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentHistoryListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only shapes layout params here; attaching happens in the branch below and
        // needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_history_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentHistoryListBinding bind(View view) {
        // layoutAd is checked first, so when it is missing the error names it even if later views
        // are missing too.
        int id = R.id.layoutAd;
        LinearLayout layoutAd = ViewBindings.findChildViewById(view, id);
        if (layoutAd != null) {
            // The root view itself is the history layout.
            LinearLayout layoutHistory = (LinearLayout) view;
            id = R.id.layoutList;
            CoordinatorLayout layoutList = ViewBindings.findChildViewById(view, id);
            if (layoutList != null) {
                id = R.id.rv_history;
                RecyclerView rvHistory = ViewBindings.findChildViewById(view, id);
                if (rvHistory != null) {
                    id = R.id.textEmpty;
                    TextView textEmpty = ViewBindings.findChildViewById(view, id);
                    if (textEmpty != null) {
                        // The same LinearLayout is passed as both rootView and layoutHistory, so
                        // getRoot() and layoutHistory return one object.
                        return new FragmentHistoryListBinding(layoutHistory, layoutAd, layoutHistory, layoutList, rvHistory, textEmpty);
                    }
                }
            }
        }
        // Only reached after a failed lookup; the message carries the resource name of that id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private FragmentHistoryListBinding(LinearLayout rootView, LinearLayout layoutAd, LinearLayout layoutHistory, CoordinatorLayout layoutList, RecyclerView rvHistory, TextView textEmpty) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
        this.layoutHistory = layoutHistory;
        this.layoutList = layoutList;
        this.rvHistory = rvHistory;
        this.textEmpty = textEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
