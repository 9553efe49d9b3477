/*
 * Drives the elevation of an ImageButton-based floating action button through the view's own
 * elevation and translationZ. On API 21 exactly, k sets these values by hand from the button's
 * enabled, pressed, focused and hovered flags. On other levels, l installs a StateListAnimator
 * whose per-state animators come from createElevationAnimator. f supplies the shadow padding, and
 * it and q both branch on the delegate's B flag and on s().
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.shadow.ShadowViewDelegate;

import java.util.ArrayList;

public class FabLollipopImpl extends FloatingActionButtonImpl {
    @Override
    public float e() {
        return this.r.getElevation();
    }

    @Override
    public void f(Rect rect) {
        int sizeDimension;
        // A set B flag on the delegate's outer object defers to the base padding; otherwise s()
        // chooses between no padding and a negative inset of half the size dimension on every
        // side.
        if (((FloatingActionButton.ShadowDelegateImpl) this.s).this$0.B) {
            super.f(rect);
        } else if (s()) {
            rect.set(0, 0, 0, 0);
        } else {
            // Integer division truncates toward zero: a size dimension of 56 gives -28 on every
            // side, and 57 also gives -28.
            sizeDimension = (0 - this.r.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        }
    }

    @Override
    public void i() {
    }

    @Override
    public void j() {
        u();
        throw null;
    }

    @Override
    public void k(int[] iArr) {
        // Only API 21 takes this manual path; on other levels the method does nothing and the
        // StateListAnimator installed by l covers the same states. Pressed wins over focused or
        // hovered, and a disabled button gets zero elevation and zero translationZ whatever its
        // other flags.
        if (Build.VERSION.SDK_INT == 21) {
            if (this.r.isEnabled()) {
                this.r.setElevation(d);
                if (this.r.isPressed()) {
                    this.r.setTranslationZ(f);
                } else if (this.r.isFocused() || this.r.isHovered()) {
                    this.r.setTranslationZ(e);
                } else {
                    this.r.setTranslationZ(0.0f);
                }
            } else {
                this.r.setElevation(0.0f);
                this.r.setTranslationZ(0.0f);
            }
        }
    }

    @Override
    public void l(float f, float f2, float f3) {
        int i = Build.VERSION.SDK_INT;
        // API 21 gets no StateListAnimator, only a drawable-state refresh; k covers that level by
        // hand.
        if (i == 21) {
            this.r.refreshDrawableState();
        } else {
            // A StateListAnimator plays the animator of the first state set that matches the view,
            // so the order of addState calls sets priority: z first with translationZ f3, then A,
            // B and C with f2, then D, then E with zeros.
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(FloatingActionButtonImpl.z, createElevationAnimator(f, f3));
            stateListAnimator.addState(FloatingActionButtonImpl.A, createElevationAnimator(f, f2));
            stateListAnimator.addState(FloatingActionButtonImpl.B, createElevationAnimator(f, f2));
            stateListAnimator.addState(FloatingActionButtonImpl.C, createElevationAnimator(f, f2));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList<Animator> arrayList = new ArrayList<>();
            // This sequence sets elevation to f at once, then animates translationZ to 0 over 100
            // ms, with interpolator y applied to the whole set.
            arrayList.add(ObjectAnimator.ofFloat(this.r, "elevation", f).setDuration(0));
            // On API 22 to 24 a 100 ms step toward the translationZ value read here, when the
            // animator is built, is inserted before the drop to 0.
            if (i >= 22 && i <= 24) {
                ImageButton floatingActionButton = this.r;
                arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, floatingActionButton.getTranslationZ()).setDuration(100));
            }
            arrayList.add(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, 0.0f).setDuration(100));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(FloatingActionButtonImpl.y);
            stateListAnimator.addState(FloatingActionButtonImpl.D, animatorSet);
            stateListAnimator.addState(FloatingActionButtonImpl.E, createElevationAnimator(0.0f, 0.0f));
            this.r.setStateListAnimator(stateListAnimator);
        }
        if (q()) {
            u();
            throw null;
        }
    }

    @Override
    public void p(ColorStateList colorStateList) {
    }

    @Override
    public boolean q() {
        // True when the delegate's outer B flag is set or s() is false; f branches on the same two
        // conditions to pick its padding.
        return ((FloatingActionButton.ShadowDelegateImpl) this.s).this$0.B || !s();
    }

    /**
     * Does nothing here, so the rotation changes that FabPreDrawListener reports through t() have
     * no effect for this implementation.
     */
    @Override
    public void t() {
    }

    /**
     * Elevation jumps to f (duration 0) while translationZ animates to f2 over 100 ms in parallel,
     * using interpolator y. Each ObjectAnimator given a single value treats it as the end value
     * and starts from the property's current value.
     */
    public final Animator createElevationAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.r, "elevation", new float[]{f}).setDuration(0)).with(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, new float[]{f2}).setDuration(100));
        animatorSet.setInterpolator(FloatingActionButtonImpl.y);
        return animatorSet;
    }

    public FabLollipopImpl(FloatingActionButton floatingActionButton, ShadowViewDelegate delegate) {
        super(floatingActionButton, delegate);
    }
}
