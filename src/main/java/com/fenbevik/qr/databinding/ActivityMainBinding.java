/*
 * Inflates the main activity layout and holds typed references to its seven required child views,
 * with the ConstraintLayout root returned by getRoot(). inflate() builds the view tree and hands
 * it to bind(). bind() looks each id up in a fixed order and builds the binding only when all are
 * found; the first missing view ends the lookup with a NullPointerException naming that resource.
 */
package com.fenbevik.qr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenbevik.qr.R;
import com.fenbevik.qr.SwipableViewPager;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppBarLayout appbar;
    public final SwipableViewPager container;
    public final FrameLayout content;
    public final ImageView imgPickImage;
    public final ImageView ivFlashlight;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the layout_ attributes on the root element are not applied and nothing
        // is attached.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; attaching is done by
        // hand below, so attachToParent true with a null viewGroup fails at addView.
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View view) {
        // id always holds the last id looked up, so the error below names exactly the view that
        // was missing; for example, a missing toolbar reports the toolbar id, not appbar.
        int id = R.id.appbar;
        AppBarLayout appbar = ViewBindings.findChildViewById(view, id);
        if (appbar != null) {
            id = R.id.container;
            SwipableViewPager container = ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = R.id.content;
                FrameLayout content = ViewBindings.findChildViewById(view, id);
                if (content != null) {
                    id = R.id.img_pick_image;
                    ImageView imgPickImage = ViewBindings.findChildViewById(view, id);
                    if (imgPickImage != null) {
                        id = R.id.iv_flashlight;
                        ImageView ivFlashlight = ViewBindings.findChildViewById(view, id);
                        if (ivFlashlight != null) {
                            id = R.id.tabLayout;
                            TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
                            if (tabLayout != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    // The root itself is cast, so bind() throws ClassCastException
                                    // when given a view that is not a ConstraintLayout.
                                    return new ActivityMainBinding((ConstraintLayout) view, appbar, container, content, imgPickImage, ivFlashlight, tabLayout, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityMainBinding(ConstraintLayout rootView, AppBarLayout appbar, SwipableViewPager container, FrameLayout content, ImageView imgPickImage, ImageView ivFlashlight, TabLayout tabLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.container = container;
        this.content = content;
        this.imgPickImage = imgPickImage;
        this.ivFlashlight = ivFlashlight;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
