/*
 * Receives the outcome of a sign-in: the response on success, else a reason.
 */
package com.ixmerex.fan.app.account.callbacks;

import com.ixmerex.fan.app.account.model.AuthenticationResponse;

public interface AuthenticationCallback {

    void onSuccess(AuthenticationResponse response);

    void onFailure(String reason);
}
