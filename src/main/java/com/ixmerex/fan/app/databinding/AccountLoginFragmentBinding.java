/*
 * Gathers the views of the account_login_fragment layout into typed fields, so a screen can reach
 * the email and password inputs with their titles and wrappers, the error and forgot-password
 * texts, the progress bar and the title container without repeated lookups. Either inflate the
 * layout, which passes the new view to bind, or call bind on a view already inflated. bind finds
 * each child by id in a fixed order and builds no half-filled object, so every public field is
 * non-null once an instance exists.
 */
package com.ixmerex.fan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmerex.fan.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AccountLoginFragmentBinding implements ViewBinding {
    /**
     * Reached through getRoot; bind casts the given view to RelativeLayout, so a root of another
     * type fails with a ClassCastException once all children are found.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextInputEditText emailEntry;
    @NonNull
    public final TextInputLayout emailEntryParent;
    @NonNull
    public final TextView emailEntryTitle;
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final TextView forgotPassword;
    @NonNull
    public final TextInputEditText passwordEntry;
    @NonNull
    public final TextInputLayout passwordEntryParent;
    @NonNull
    public final TextView passwordEntryTitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout titleContainer;

    /**
     * Private so that instances come only from bind, after every required view has been found.
     */
    private AccountLoginFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull TextInputEditText emailEntry, @NonNull TextInputLayout emailEntryParent,
            @NonNull TextView emailEntryTitle, @NonNull TextView errorMessage,
            @NonNull TextView forgotPassword, @NonNull TextInputEditText passwordEntry,
            @NonNull TextInputLayout passwordEntryParent, @NonNull TextView passwordEntryTitle,
            @NonNull ProgressBar progressBar, @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.emailEntry = emailEntry;
        this.emailEntryParent = emailEntryParent;
        this.emailEntryTitle = emailEntryTitle;
        this.errorMessage = errorMessage;
        this.forgotPassword = forgotPassword;
        this.passwordEntry = passwordEntry;
        this.passwordEntryParent = passwordEntryParent;
        this.passwordEntryTitle = passwordEntryTitle;
        this.progressBar = progressBar;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent, so the root gets no layout params from a container
     * and is not attached anywhere.
     */
    @NonNull
    public static AccountLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is done by hand
        // below, so parent must be non-null whenever attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.account_login_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountLoginFragmentBinding bind(@NonNull View rootView) {
        // Holds the id being searched for, so after a break it still names the view that was
        // missing.
        int id;
        // Any lookup that returns null breaks out of this labelled block, skipping the constructor
        // and falling through to the exception; the order of lookups decides which id is reported
        // when several are missing. Example: if email_entry is found but email_entry_parent is
        // not, id is left at R.id.email_entry_parent and the message names that resource.
        missingId: {
            id = R.id.email_entry;
            TextInputEditText emailEntry = ViewBindings.findChildViewById(rootView, id);
            if (emailEntry == null) {
                break missingId;
            }
            id = R.id.email_entry_parent;
            TextInputLayout emailEntryParent = ViewBindings.findChildViewById(rootView, id);
            if (emailEntryParent == null) {
                break missingId;
            }
            id = R.id.email_entry_title;
            TextView emailEntryTitle = ViewBindings.findChildViewById(rootView, id);
            if (emailEntryTitle == null) {
                break missingId;
            }
            id = R.id.error_message;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }
            id = R.id.forgot_password;
            TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (forgotPassword == null) {
                break missingId;
            }
            id = R.id.password_entry;
            TextInputEditText passwordEntry = ViewBindings.findChildViewById(rootView, id);
            if (passwordEntry == null) {
                break missingId;
            }
            id = R.id.password_entry_parent;
            TextInputLayout passwordEntryParent = ViewBindings.findChildViewById(rootView, id);
            if (passwordEntryParent == null) {
                break missingId;
            }
            id = R.id.password_entry_title;
            TextView passwordEntryTitle = ViewBindings.findChildViewById(rootView, id);
            if (passwordEntryTitle == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.title_container;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded, so every argument here is non-null.
            return new AccountLoginFragmentBinding((RelativeLayout) rootView, emailEntry,
                    emailEntryParent, emailEntryTitle, errorMessage, forgotPassword, passwordEntry,
                    passwordEntryParent, passwordEntryTitle, progressBar, titleContainer);
        }
        // getResourceName turns the numeric id back into its package:type/name text for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
