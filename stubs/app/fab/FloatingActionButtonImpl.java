// Stand-in for Material's package-private FloatingActionButtonImpl: the fields and hooks its
// Lollipop subclass and the rotation listener use, under the names the code uses.
package app.fab;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.google.android.material.shadow.ShadowViewDelegate;

public class FloatingActionButtonImpl {
    public static final TimeInterpolator y = new LinearInterpolator();
    public static final int[] z = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] A = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] B = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] C = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] D = {android.R.attr.state_enabled};
    public static final int[] E = {};

    public final FloatingActionButton r;
    public final ShadowViewDelegate s;
    // Elevation, hovered/focused translation Z and pressed translation Z.
    public float d;
    public float e;
    public float f;
    // Last rotation seen by the pre-draw listener.
    public float k;
    public int paddingUpdates;

    public FloatingActionButtonImpl(FloatingActionButton r, ShadowViewDelegate s) {
        this.r = r;
        this.s = s;
    }

    public float e() {
        return d;
    }

    public void f(Rect rect) {
        rect.set(0, 0, 0, 0);
    }

    public void i() {
    }

    public void j() {
    }

    public void k(int[] state) {
    }

    public void l(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    }

    public void p(ColorStateList tint) {
    }

    public boolean q() {
        return true;
    }

    // True when the button needs no extra padding for its touch target.
    public boolean s() {
        return true;
    }

    public void t() {
    }

    // Recomputes the button's padding.
    public void u() {
        paddingUpdates++;
    }
}
