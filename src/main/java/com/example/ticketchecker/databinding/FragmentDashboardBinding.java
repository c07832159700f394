/*
 * Binds the dashboard fragment layout, rooted in a FrameLayout, to six child views: a ticket
 * number field, a submit button, a details table, a scroll view, a progress bar and a no-data
 * text. Callers either inflate through one of the overloads or hand an existing view to bind. Both
 * paths run the same ordered lookups, so a binding exists only when every child is present. A
 * missing child aborts binding with a NullPointerException carrying the resource name of that id.
 */
package com.example.ticketchecker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ticketchecker.R;

public final class FragmentDashboardBinding implements ViewBinding {
    public final TextView noDataTextView;
    public final ProgressBar progressBar;
    /**
     * The root is private so it is exposed only through getRoot, which returns it as a
     * FrameLayout.
     */
    private final FrameLayout rootView;
    public final ScrollView scrollView;
    public final AppCompatButton submitTicketButton;
    public final TableLayout ticketDetailsTable;
    public final EditText ticketNumberEditText;

    private FragmentDashboardBinding(FrameLayout rootView, TextView noDataTextView, ProgressBar progressBar, ScrollView scrollView, AppCompatButton submitTicketButton, TableLayout ticketDetailsTable, EditText ticketNumberEditText) {
        this.rootView = rootView;
        this.noDataTextView = noDataTextView;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.submitTicketButton = submitTicketButton;
        this.ticketDetailsTable = ticketDetailsTable;
        this.ticketNumberEditText = ticketNumberEditText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDashboardBinding inflate(LayoutInflater inflater) {
        // This convenience form has no parent container and no attachment, so the view gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static FragmentDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the layout root itself, which
        // bind expects. Attachment is a separate step below, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDashboardBinding bind(View rootView) {
        // Checks run in this order: noDataTextView, progressBar, scrollView, submitTicketButton,
        // ticketDetailsTable, ticketNumberEditText. The first null stops the chain while id still
        // holds that view's id.
        int id = R.id.noDataTextView;
        TextView noDataTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (noDataTextView != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.scrollView;
                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                if (scrollView != null) {
                    id = R.id.submitTicketButton;
                    AppCompatButton submitTicketButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                    if (submitTicketButton != null) {
                        id = R.id.ticketDetailsTable;
                        TableLayout ticketDetailsTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
                        if (ticketDetailsTable != null) {
                            id = R.id.ticketNumberEditText;
                            EditText ticketNumberEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
                            if (ticketNumberEditText != null) {
                                // This is reached only when all six lookups returned non-null. The
                                // root cast assumes the layout root is a FrameLayout.
                                return new FragmentDashboardBinding((FrameLayout) rootView, noDataTextView, progressBar, scrollView, submitTicketButton, ticketDetailsTable, ticketNumberEditText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives a full name of the form package:type/entry, so a missing table
        // yields a message ending in id/ticketDetailsTable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
