// Stand-in for Play services' sign-in client callbacks: a sign-in response is posted to the main
// thread's handler.
package client;

import android.os.Handler;
import android.os.Looper;

import signin.SignInCallbacksStub;

public interface SignInClientCallbacks extends SignInCallbacksStub {
    Handler handler = new Handler(Looper.getMainLooper());

    void onSignInComplete(signin.SignInResponse response);
}
