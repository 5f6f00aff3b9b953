/*
 * Binds the history item layout: a FrameLayout root holding six required views, four TextViews, a
 * RelativeLayout and a LinearLayout. inflate() creates the tree and passes it to bind(). bind()
 * finds each id in order and throws a NullPointerException naming the first id it cannot find.
 */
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
        // With no parent, the layout_ attributes on the root element are not applied.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentHistoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here, so the parent only supplies layout params; the explicit
        // addView below does the attaching and needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_history_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentHistoryItemBinding bind(View view) {
        // Each lookup runs only if the previous view was found, so when the chain breaks, id names
        // the first absent view.
        int id = R.id.textDateTime;
        TextView textDateTime = ViewBindings.findChildViewById(view, id);
        if (textDateTime != null) {
            id = R.id.textDeleteLeft;
            TextView textDeleteLeft = ViewBindings.findChildViewById(view, id);
            if (textDeleteLeft != null) {
                id = R.id.textDeleteRight;
                TextView textDeleteRight = ViewBindings.findChildViewById(view, id);
                if (textDeleteRight != null) {
                    id = R.id.textText;
                    TextView textText = ViewBindings.findChildViewById(view, id);
                    if (textText != null) {
                        id = R.id.view_background;
                        RelativeLayout viewBackground = ViewBindings.findChildViewById(view, id);
                        if (viewBackground != null) {
                            id = R.id.view_foreground;
                            LinearLayout viewForeground = ViewBindings.findChildViewById(view, id);
                            if (viewForeground != null) {
                                // Casting the root fails with ClassCastException if the layout's
                                // top element is not a FrameLayout.
                                return new FragmentHistoryItemBinding((FrameLayout) view, textDateTime, textDeleteLeft, textDeleteRight, textText, viewBackground, viewForeground);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the missing id for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private FragmentHistoryItemBinding(FrameLayout rootView, TextView textDateTime, TextView textDeleteLeft, TextView textDeleteRight, TextView textText, RelativeLayout viewBackground, LinearLayout viewForeground) {
        this.rootView = rootView;
        this.textDateTime = textDateTime;
        this.textDeleteLeft = textDeleteLeft;
        this.textDeleteRight = textDeleteRight;
        this.textText = textText;
        this.viewBackground = viewBackground;
        this.viewForeground = viewForeground;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
