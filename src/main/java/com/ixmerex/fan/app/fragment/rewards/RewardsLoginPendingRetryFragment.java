package com.ixmerex.fan.app.fragment.rewards;

import android.text.TextUtils;
import android.view.View;

import com.ixmerex.fan.app.R;

/**
 * Email verification for an account whose email is still unconfirmed, on a later visit or after
 * signing in: the same choices as right after creating the account, but continuing while still
 * unconfirmed says so here.
 */
public class RewardsLoginPendingRetryFragment extends RewardsLoginPendingFragment {

    public static RewardsLoginPendingRetryFragment newInstance() {
        return new RewardsLoginPendingRetryFragment();
    }

    @Override
    protected String getRichText() {
        return getString(R.string.rewards_verify_email_not_confirmed, TextUtils.htmlEncode(host.getEmailAddress()));
    }

    /**
     * Unlike the parent, this stays on the same screen. Progress is already hidden by then, and
     * the message says the email is still unconfirmed.
     */
    @Override
    protected void notVerified() {
        errorText.setText(R.string.rewards_verify_not_yet);
        errorText.setVisibility(View.VISIBLE);
    }
}
