/*
 * Binds the custom_barcode_scanner layout, whose root is a RelativeLayout, to its frame view and
 * message text. Inflation goes through bind, which checks scanner_frame and then scanner_message.
 * If either is absent, bind throws a NullPointerException naming the first id it cannot find.
 */
package com.example.ticketchecker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ticketchecker.R;

public final class CustomBarcodeScannerBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * This is held as a plain View, so any view type with this id satisfies the lookup.
     */
    public final View scannerFrame;
    public final TextView scannerMessage;

    private CustomBarcodeScannerBinding(RelativeLayout rootView, View scannerFrame, TextView scannerMessage) {
        this.rootView = rootView;
        this.scannerFrame = scannerFrame;
        this.scannerMessage = scannerMessage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static CustomBarcodeScannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomBarcodeScannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params and attaching is done manually, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_barcode_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomBarcodeScannerBinding bind(View rootView) {
        int id = R.id.scanner_frame;
        View scannerFrame = ViewBindings.findChildViewById(rootView, id);
        if (scannerFrame != null) {
            id = R.id.scanner_message;
            TextView scannerMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scannerMessage != null) {
                // The root cast comes only after both lookups succeed. A root that is not a
                // RelativeLayout therefore surfaces as a ClassCastException, not as a missing-id
                // error.
                return new CustomBarcodeScannerBinding((RelativeLayout) rootView, scannerFrame, scannerMessage);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
