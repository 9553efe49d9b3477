// Stand-in for Play services' task that delivers a sign-in response on the callbacks' handler.
package client;

import signin.SignInResponse;

public final class SignInResponseRunnable implements Runnable {
    public final SignInClientCallbacks callbacks;
    public final SignInResponse response;

    public SignInResponseRunnable(SignInClientCallbacks callbacks, SignInResponse response) {
        this.callbacks = callbacks;
        this.response = response;
    }

    @Override
    public void run() {
        callbacks.onSignInComplete(response);
    }
}
