/*
 * Picks one API-level implementation once in the static initializer and routes alpha and bounds
 * calls through it. TRANSLATION_ALPHA exposes that alpha as an animatable Property, while
 * createWindowOverlay checks the API level again on each call.
 */
package app.ui.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

public class ViewUtils {
  public static final Property<View, Float> TRANSLATION_ALPHA;

  public static final ViewUtilsImpl IMPL;

  public static ViewOverlay createWindowOverlay(final View view) {
    // From API 18 the overlay is built on the view itself; below that only its window token is
    // passed.
    if (Build.VERSION.SDK_INT >= 18) {
      return new ViewOverlayApi18(view);
    } else {
      return new ViewOverlayApi14(view.getWindowToken());
    }
  }

  public static float getAlphaCompat(View view) {
    return IMPL.getTransitionAlpha(view);
  }

  public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
    IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
  }

  static {
    final int version = Build.VERSION.SDK_INT;
    final ViewUtilsImpl impl;
    // Checks run newest first so the highest matching level wins; for example SDK 24 fails the Q
    // test and matches M, giving ViewUtilsApi23.
    if (version >= Build.VERSION_CODES.Q) {
      impl = new ViewUtilsApi29();
    } else if (version >= Build.VERSION_CODES.M) {
      impl = new ViewUtilsApi23();
    } else if (version >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      impl = new ViewUtilsApi22();
    } else if (version >= Build.VERSION_CODES.LOLLIPOP) {
      impl = new ViewUtilsApi21();
    } else if (version >= Build.VERSION_CODES.KITKAT) {
      impl = new ViewUtilsApi19();
    } else {
      impl = new ViewUtilsImpl();
    }
    IMPL = impl;

    TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
      @Override
      public Float get(View view) {
        return getAlphaCompat(view);
      }

      @Override
      public void set(View view, Float alpha) {
        IMPL.setAlphaCompat(view, alpha);
      }
    };

    new Property<View, Rect>(Rect.class, "clipBounds") {
      @Override
      public Rect get(View view) {
        // Below API 18 this returns null instead of reading the view.
        return Build.VERSION.SDK_INT >= 18 ? ViewCompat.getClipBounds(view) : null;
      }

      @Override
      public void set(View view, Rect clipBounds) {
        ViewCompat.setClipBounds(view, clipBounds);
      }
    };
  }
}
