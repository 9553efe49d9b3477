/*
 * Exit screen that plays a Lottie animation and then leaves. gotoFinalScreen either ends the
 * process with System.exit(0) or only finishes this activity, chosen by the "kill_app" extra,
 * which defaults to true. The screen is left when the animation ends or when the activity is
 * paused, and back presses are ignored.
 */
package com.callevex.music.ui.activity;

import android.animation.Animator;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.callevex.music.musicplayer.R;

public class ExitActivity extends AppCompatActivity {

    private final String TAG = "ExitActivity";
    private boolean isAppIsOpen = false;
    private boolean isTimeOut = false;
    private boolean killApp = true;
    private LottieAnimationView lottieView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        killApp = getIntent().getBooleanExtra("kill_app", true);
        // The extra is removed after reading, so a later read of this intent gets the default of
        // true.
        getIntent().removeExtra("kill_app");
        lottieView = findViewById(R.id.lottieView);

        lottieView.playAnimation();

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isTimeOut = true;
                gotoFinalScreen();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void gotoFinalScreen() {
        android.util.Log.i(TAG, "showInterstitialAds: isAppOpen :- " + isAppIsOpen);
        if (killApp) {
            System.exit(0);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // disable
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        android.util.Log.i(TAG, "onDestroy: ");

        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.clearAnimation();
        }
        lottieView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        isAppIsOpen = false;
        // Pausing counts as a timeout and leaves at once, so moving the app to the background also
        // exits. When killApp is true, that kills the process.
        isTimeOut = true;
        gotoFinalScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        isAppIsOpen = true;
        // isTimeOut is set by the animation end or by onPause, so resuming after either of them
        // leaves immediately.
        if (isTimeOut) {
            gotoFinalScreen();
        }
    }
}
