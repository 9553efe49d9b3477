// Stand-in for androidx.transition's package-private ViewUtilsBase (per-API view helpers).
package app.ui.compat;

import android.view.View;

public class ViewUtilsImpl {
    /**
     * Returns the ordinary View.getAlpha, not the separate transition alpha that
     * View.getTransitionAlpha gives.
     */
    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }

    public void setAlphaCompat(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void clearAnimation(View view) {
    }

    public void resetAnimation(View view) {
    }
}
