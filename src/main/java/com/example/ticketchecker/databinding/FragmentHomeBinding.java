/*
 * Binds the home fragment layout, which has a LinearLayout root, to eleven child views. They cover
 * a camera preview with an overlay square, a manual input field with its container and submit
 * button, a ticket details table inside its own layout, entry and cancel buttons, a scanner
 * container and a txt_entered text view. Both inflate overloads funnel into bind, which resolves
 * the children one at a time in a fixed order and builds the binding only when all are found. The
 * first missing id ends binding with a NullPointerException carrying that id's resource name, so
 * callers get either the complete set of views or none.
 */
package com.example.ticketchecker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ticketchecker.R;

public final class FragmentHomeBinding implements ViewBinding {
    public final AppCompatButton btnCancel;
    public final AppCompatButton btnEntry;
    public final LinearLayout llScannerView;
    public final LinearLayout manualInputContainer;
    public final EditText manualInputField;
    /**
     * This is typed as a plain View, so the overlay_square id may belong to any view class.
     */
    public final View overlaySquare;
    /**
     * This is a CameraX PreviewView. The binding only holds the reference and starts no camera.
     */
    public final PreviewView previewView;
    /**
     * The root is private and exposed through getRoot, which is typed as LinearLayout.
     */
    private final LinearLayout rootView;
    public final AppCompatButton submitManualButton;
    public final LinearLayout ticketDetailsLayout;
    public final TableLayout ticketDetailsTable;
    public final TextView txtEntered;

    private FragmentHomeBinding(LinearLayout rootView, AppCompatButton btnCancel, AppCompatButton btnEntry, LinearLayout llScannerView, LinearLayout manualInputContainer, EditText manualInputField, View overlaySquare, PreviewView previewView, AppCompatButton submitManualButton, LinearLayout ticketDetailsLayout, TableLayout ticketDetailsTable, TextView txtEntered) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnEntry = btnEntry;
        this.llScannerView = llScannerView;
        this.manualInputContainer = manualInputContainer;
        this.manualInputField = manualInputField;
        this.overlaySquare = overlaySquare;
        this.previewView = previewView;
        this.submitManualButton = submitManualButton;
        this.ticketDetailsLayout = ticketDetailsLayout;
        this.ticketDetailsTable = ticketDetailsTable;
        this.txtEntered = txtEntered;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        // This passes a null parent with no attachment, so the caller must add the returned root
        // to a container itself.
        return inflate(inflater, null, false);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the layout root for bind.
        // The parent, if any, still shapes the layout params.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // The view is attached manually after inflation, so attachToParent true needs a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeBinding bind(View rootView) {
        // Lookup order is btn_cancel, btn_entry, ll_scannerView, manualInputContainer,
        // manualInputField, overlay_square, previewView, submitManualButton, ticketDetailsLayout,
        // ticketDetailsTable, txt_entered. Each step overwrites id before searching. So if
        // previewView is absent, the chain stops there and the later ids are never looked up.
        int id = R.id.btn_cancel;
        AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (btnCancel != null) {
            id = R.id.btn_entry;
            AppCompatButton btnEntry = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnEntry != null) {
                id = R.id.ll_scannerView;
                LinearLayout llScannerView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llScannerView != null) {
                    id = R.id.manualInputContainer;
                    LinearLayout manualInputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (manualInputContainer != null) {
                        id = R.id.manualInputField;
                        EditText manualInputField = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (manualInputField != null) {
                            id = R.id.overlay_square;
                            // There is no cast here, so any view type with this id is accepted.
                            View overlaySquare = ViewBindings.findChildViewById(rootView, id);
                            if (overlaySquare != null) {
                                id = R.id.previewView;
                                PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
                                if (previewView != null) {
                                    id = R.id.submitManualButton;
                                    AppCompatButton submitManualButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                                    if (submitManualButton != null) {
                                        id = R.id.ticketDetailsLayout;
                                        LinearLayout ticketDetailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (ticketDetailsLayout != null) {
                                            id = R.id.ticketDetailsTable;
                                            TableLayout ticketDetailsTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (ticketDetailsTable != null) {
                                                id = R.id.txt_entered;
                                                TextView txtEntered = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (txtEntered != null) {
                                                    // This is reached only when all eleven views are
                                                    // non-null. The root is cast to LinearLayout here,
                                                    // and a different root type would throw a
                                                    // ClassCastException.
                                                    return new FragmentHomeBinding((LinearLayout) rootView, btnCancel, btnEntry, llScannerView, manualInputContainer, manualInputField, overlaySquare, previewView, submitManualButton, ticketDetailsLayout, ticketDetailsTable, txtEntered);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first missing view's id, and getResourceName turns it into a readable
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
