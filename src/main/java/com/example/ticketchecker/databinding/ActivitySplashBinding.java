/*
 * Binds the splash layout to its LinearLayout root and two ImageView children, either through an
 * inflate overload or by binding an existing view. bind requires both images and throws a
 * NullPointerException naming whichever one it fails to find first.
 */
package com.example.ticketchecker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ticketchecker.R;

public final class ActivitySplashBinding implements ViewBinding {
    public final LinearLayout main;
    private final LinearLayout rootView;
    public final ImageView splashImage;
    public final ImageView splashLogo;

    private ActivitySplashBinding(LinearLayout rootView, LinearLayout main, ImageView splashImage, ImageView splashLogo) {
        this.rootView = rootView;
        this.main = main;
        this.splashImage = splashImage;
        this.splashLogo = splashLogo;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // This inflates without attaching, and the parent only supplies layout params. Attachment
        // happens just below when requested.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // main is taken from the root cast rather than a lookup, so main and rootView are the same
        // view.
        LinearLayout main = (LinearLayout) rootView;
        // Lookups run splash_image first, then splash_logo. If splash_image is missing, the logo
        // is never searched and the message names splash_image.
        int id = R.id.splash_image;
        ImageView splashImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (splashImage != null) {
            id = R.id.splash_logo;
            ImageView splashLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (splashLogo != null) {
                return new ActivitySplashBinding((LinearLayout) rootView, main, splashImage, splashLogo);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
