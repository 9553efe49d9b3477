/*
 * Exercises small view, transition, image-loading, animation and ad helpers on real views. It
 * covers a property and a bounds setter on ViewUtils, and the ordering and parts of a default
 * transition set. It covers four kinds of TaggedDelegate, each picked by its constructor argument,
 * and a floating action button implementation's pressed-state animation, insets and rotation
 * tracking. Each test builds its own objects, and the temporary-folder rule gives the stream
 * encoder a fresh file.
 */
package app.ui.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import app.fab.FabLollipopImpl;
import app.fab.FabPreDrawListener;
import app.fab.FloatingActionButton;

import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.SimpleResource;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.ks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


// androidx.transition, Material FAB, Glide, Lottie and ad view internals on real views.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewInternalsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void viewUtilsAndDefaultSetBuildTheirTransitions() {
        View view = new View(context);
        // Writes and reads the view's transition alpha, which is separate from its ordinary alpha.
        ViewUtils.TRANSLATION_ALPHA.set(view, 0.25f);
        assertEquals(0.25f, view.getTransitionAlpha(), 0f);
        assertEquals(0.25f, ViewUtils.TRANSLATION_ALPHA.get(view), 0f);
        // Sets all four edges in one call; the resulting bounds match the arguments exactly.
        ViewUtils.setLeftTopRightBottom(view, 1, 2, 30, 40);
        assertEquals(new Rect(1, 2, 30, 40), new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));

        DefaultSet set = new DefaultSet();
        // Sequential ordering means the fade-out ends before the bounds change starts, and the
        // fade-in comes last.
        assertEquals(TransitionSet.ORDERING_SEQUENTIAL, set.getOrdering());
        assertEquals(Fade.OUT, ((Fade) set.getTransitionAt(0)).getMode());
        assertTrue(set.getTransitionAt(1) instanceof ChangeBounds);
        assertEquals(Fade.IN, ((Fade) set.getTransitionAt(2)).getMode());
    }

    @Test
    public void taggedDelegateKindsDoTheirLibraryWork() throws Exception {
        File file = tmp.newFile();
        // The whole 70000-byte stream ends up in the file, and encode reports true.
        assertTrue(new TaggedDelegate(new LruArrayPool()).encode(new ByteArrayInputStream(new byte[70000]), file, new Options()));
        assertEquals(70000, file.length());

        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The drawable wraps the very same bitmap object, so no copy is made.
        assertSame(bitmap, new TaggedDelegate(context.getResources()).transcode(new SimpleResource<>(bitmap), new Options()).get().getBitmap());

        // A single keyframe makes the path static, yet it still produces a point animation.
        TaggedDelegate path = new TaggedDelegate(Collections.singletonList(new Keyframe<>(new PointF(1, 2))));
        assertTrue(path.isStatic());
        assertTrue(path.createAnimation() instanceof PointKeyframeAnimation);

        NativeAdView adView = new NativeAdView(context);
        adView.s = new ks();
        new TaggedDelegate(adView).setImageScaleType(ImageView.ScaleType.CENTER);
        // The scale type is stored wrapped, so it must be unwrapped before comparing.
        assertEquals(ImageView.ScaleType.CENTER, ObjectWrapper.unwrap(adView.s.scaleType));
    }

    @Test
    public void fabAnimatesElevationByStateAndFollowsRotation() {
        FloatingActionButton button = new FloatingActionButton(context);
        FabLollipopImpl fab = new FabLollipopImpl(button, new FloatingActionButton.ShadowDelegateImpl(button));
        fab.l(4f, 6f, 8f);
        // Pressing the button and advancing the main looper by 500 ms lets the state animation
        // finish.
        button.setPressed(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(4f, fab.e(), 0f);
        // Translation Z settles at 8, the third value passed to the button earlier.
        assertEquals(8f, button.getTranslationZ(), 0f);
        // Insets that start nonzero make it visible whether the call rewrites them.
        Rect insets = new Rect(1, 1, 1, 1);
        fab.f(insets);
        assertEquals(new Rect(), insets);

        button.setRotation(90f);
        // Calling the pre-draw listener by hand picks up the button's 90-degree rotation without a
        // real draw pass.
        new FabPreDrawListener(fab).onPreDraw();
        assertEquals(90f, fab.k, 0f);
    }
}
