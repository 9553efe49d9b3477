/*
 * Uses transition alpha while the platform provides it and switches to plain alpha after the first
 * NoSuchMethodError.
 */
package app.ui.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi19 extends ViewUtilsImpl {
  /**
   * Shared by all instances and never set back to true, so one failure sends both methods straight
   * to the plain alpha calls.
   */
  public static boolean sTransitionAlphaSupported = true;

  @Override
  @SuppressLint("NewApi")
  public float getTransitionAlpha(View view) {
    if (sTransitionAlphaSupported) {
      try {
        return view.getTransitionAlpha();
      } catch (NoSuchMethodError e) {
        sTransitionAlphaSupported = false;
      }
    }
    return view.getAlpha();
  }

  @Override
  @SuppressLint("NewApi")
  public void setAlphaCompat(View view, float alpha) {
    if (sTransitionAlphaSupported) {
      try {
        view.setTransitionAlpha(alpha);
        // Returning here keeps setAlpha below from also running after a successful set.
        return;
      } catch (NoSuchMethodError e) {
        sTransitionAlphaSupported = false;
      }
    }
    view.setAlpha(alpha);
  }

  @Override
  public void clearAnimation(View view) {
  }

  @Override
  public void resetAnimation(View view) {
  }
}
