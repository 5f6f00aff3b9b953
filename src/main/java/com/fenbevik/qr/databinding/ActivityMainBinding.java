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
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityMainBinding bind(View view) {
        String str;
        int i = R.id.appbar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
        if (appBarLayout != null) {
            i = R.id.container;
            SwipableViewPager swipableViewPager = (SwipableViewPager) ViewBindings.findChildViewById(view, i);
            if (swipableViewPager != null) {
                i = R.id.content;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    i = R.id.img_pick_image;
                    ImageView imgPickImage = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imgPickImage != null) {
                        i = R.id.iv_flashlight;
                        ImageView ivFlashlight = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (ivFlashlight != null) {
                            i = R.id.tabLayout;
                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, i);
                            if (tabLayout != null) {
                                i = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                if (toolbar != null) {
                                    return new ActivityMainBinding((ConstraintLayout) view, appBarLayout, swipableViewPager, frameLayout, imgPickImage, ivFlashlight, tabLayout, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    private ActivityMainBinding(ConstraintLayout constraintLayout, AppBarLayout appBarLayout, SwipableViewPager swipableViewPager, FrameLayout frameLayout, ImageView imgPickImage, ImageView ivFlashlight, TabLayout tabLayout, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.appbar = appBarLayout;
        this.container = swipableViewPager;
        this.content = frameLayout;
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
