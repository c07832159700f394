/*
 * Connects the login screen layout to typed fields, either by inflating R.layout.activity_login or
 * by binding a view that is already inflated. Both inflate overloads end in bind, which looks up
 * each required child by id. If any child is absent, bind throws a NullPointerException naming the
 * first one it could not find. The resulting object holds the view references and exposes the root
 * through getRoot.
 */
package com.example.ticketchecker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ticketchecker.R;

public final class ActivityLoginBinding implements ViewBinding {
    public final AppCompatButton btnLogin;
    public final EditText etPassword;
    public final EditText etUsername;
    public final LinearLayout main;
    /**
     * This is the same object as main, kept private so callers reach it through getRoot, whose
     * return type is narrowed to LinearLayout.
     */
    private final LinearLayout rootView;
    public final ImageView splashImage;
    public final Toolbar toolbar;

    private ActivityLoginBinding(LinearLayout rootView, AppCompatButton btnLogin, EditText etPassword, EditText etUsername, LinearLayout main, ImageView splashImage, Toolbar toolbar) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.main = main;
        this.splashImage = splashImage;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // With no parent the view is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // This always passes false so the inflater returns the layout root itself, and the parent,
        // when given, only supplies layout params. Attaching happens on the next lines, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        // id is overwritten before every lookup, so after a failed check it still holds the
        // missing view's id. For example, if et_password is absent the message names that entry.
        int id = R.id.btn_login;
        AppCompatButton btnLogin = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (btnLogin != null) {
            id = R.id.et_password;
            EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etPassword != null) {
                id = R.id.et_username;
                EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (etUsername != null) {
                    // main is the root itself rather than a child lookup, so it can never be the
                    // missing view. The cast fails if the layout root is not a LinearLayout.
                    LinearLayout main = (LinearLayout) rootView;
                    id = R.id.splash_image;
                    ImageView splashImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (splashImage != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, etPassword, etUsername, main, splashImage, toolbar);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
