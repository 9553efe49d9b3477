/*
 * Implements many unrelated callback interfaces in one class by pairing a final kind tag with one
 * final target object, both set by exactly one constructor. Methods shared by several interfaces
 * (d, n, o, r, zza_2) switch on kind to choose how to cast target and what to call. The remaining
 * methods ignore kind and cast target straight to one type, so they only work on an instance built
 * with the matching constructor; any other target throws ClassCastException. The report methods
 * fill a new cg0 and pass it to dispatchEvent, which logs it and forwards it to a tv target.
 */
package app.ui.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.a61;
import com.google.android.gms.internal.ads.a70;
import com.google.android.gms.internal.ads.af0;
import com.google.android.gms.internal.ads.al0;
import com.google.android.gms.internal.ads.ax;
import com.google.android.gms.internal.ads.b40;
import com.google.android.gms.internal.ads.b4_2;
import com.google.android.gms.internal.ads.b5_2;
import com.google.android.gms.internal.ads.c4_2;
import com.google.android.gms.internal.ads.c71;
import com.google.android.gms.internal.ads.c7_2;
import com.google.android.gms.internal.ads.c80;
import com.google.android.gms.internal.ads.cg0;
import com.google.android.gms.internal.ads.cj0;
import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.cw0;
import com.google.android.gms.internal.ads.d32;
import com.google.android.gms.internal.ads.d81;
import com.google.android.gms.internal.ads.d9_2;
import com.google.android.gms.internal.ads.dk1;
import com.google.android.gms.internal.ads.e60;
import com.google.android.gms.internal.ads.ek1;
import com.google.android.gms.internal.ads.eo0;
import com.google.android.gms.internal.ads.ey1;
import com.google.android.gms.internal.ads.fr;
import com.google.android.gms.internal.ads.fy0;
import com.google.android.gms.internal.ads.g7_2;
import com.google.android.gms.internal.ads.g90;
import com.google.android.gms.internal.ads.gg0;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.h7_2;
import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.hj1;
import com.google.android.gms.internal.ads.i11;
import com.google.android.gms.internal.ads.i60;
import com.google.android.gms.internal.ads.io0;
import com.google.android.gms.internal.ads.ix;
import com.google.android.gms.internal.ads.jq0;
import com.google.android.gms.internal.ads.jv0;
import com.google.android.gms.internal.ads.jw;
import com.google.android.gms.internal.ads.k4_2;
import com.google.android.gms.internal.ads.ks;
import com.google.android.gms.internal.ads.kx;
import com.google.android.gms.internal.ads.l3_2;
import com.google.android.gms.internal.ads.l60;
import com.google.android.gms.internal.ads.m60;
import com.google.android.gms.internal.ads.mk1;
import com.google.android.gms.internal.ads.mx;
import com.google.android.gms.internal.ads.no;
import com.google.android.gms.internal.ads.o31;
import com.google.android.gms.internal.ads.oa0;
import com.google.android.gms.internal.ads.p01;
import com.google.android.gms.internal.ads.p20;
import com.google.android.gms.internal.ads.q90;
import com.google.android.gms.internal.ads.qe1;
import com.google.android.gms.internal.ads.qq0;
import com.google.android.gms.internal.ads.qv0;
import com.google.android.gms.internal.ads.t22;
import com.google.android.gms.internal.ads.t6_2;
import com.google.android.gms.internal.ads.tk;
import com.google.android.gms.internal.ads.tv;
import com.google.android.gms.internal.ads.tv0;
import com.google.android.gms.internal.ads.um0;
import com.google.android.gms.internal.ads.ur;
import com.google.android.gms.internal.ads.v1_2;
import com.google.android.gms.internal.ads.vr;
import com.google.android.gms.internal.ads.wj0;
import com.google.android.gms.internal.ads.x11;
import com.google.android.gms.internal.ads.x71;
import com.google.android.gms.internal.ads.xe1;
import com.google.android.gms.internal.ads.xk;
import com.google.android.gms.internal.ads.y2_2;
import com.google.android.gms.internal.ads.yh0;
import com.google.android.gms.internal.ads.yj0;
import com.google.android.gms.internal.ads.ym;
import com.google.android.gms.internal.ads.zh0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import delegates.ViewDelegate;
import errors.ErrorReporter;
import handlers.EventHandler;
import hooks.LifecycleHook;
import logging.AdLog;
import overlay.AdOverlayHolder;
import request.RequestBuilder;
import tasks.SessionCallback;
import com.google.android.gms.dynamic.ObjectWrapper;

/** Each callback is handled according to the kind chosen by the constructor. */
public class TaggedDelegate implements AnimatableValue<PointF, PointF>, Encoder, ResourceTranscoder<Bitmap, BitmapDrawable>, oa0, vr,
                                      h7_2, g7_2, xe1, LifecycleHook, l60, ViewDelegate, dk1, al0,
                                      ur, tv0, gg0, EventHandler, i11, a61 {
    /**
     * Read by the switches in d, n, o, r and zza_2; a value with no case of its own falls into
     * that switch's default branch.
     */
    public final int kind;
    /**
     * Every method casts this to the type it expects, and it never changes after construction, so
     * the constructor fixes which methods are usable.
     */
    public final Object target;

    /**
     * The only constructor that builds its own target; createRequest relies on that
     * RequestBuilder.
     */
    public TaggedDelegate() {
        kind = 9;
        target = new RequestBuilder(2);
    }

    /**
     * Ignores kind, so it is valid only for instances built with the um0 constructor.
     */
    @Override
    public void a() {
        ((um0) target).f().K0(tk::L);
    }

    @Override
    public void d(Object session) {
        // Each case casts session and target to the pair of types that its kind was built with.
        switch (kind) {
            case 7:
                ((c4_2) session).u0((l3_2) target);
                break;
            case 12: {
                kx delegate = (kx) target;
                ax asSession = (ax) session;
                // g is set to 1 only when the session reports true; otherwise the field keeps its
                // previous value.
                if (asSession.g()) {
                    delegate.g = 1;
                }
                break;
            }
            case 13: {
                ax asSession = (ax) session;
                AdLog.debug("Getting a new session for JS Engine.");
                // The ix target is read through its m60 type to reach field s, which must be an
                // i60 to accept the engine taken from the session.
                m60 holder = (ix) target;
                mx engine = asSession.h();
                ((i60) holder.s).a(engine);
                break;
            }
            case 18:
                ((cj0) session).A((hg0) target);
                break;
            case 19:
                ((wj0) session).a0((p20) target);
                break;
            // Used by kind 29 and by any kind without a case above, so target must be a Pair whose
            // first and second are both Strings.
            default: {
                Pair event = (Pair) target;
                ((ym) session).L3((String) event.first, (String) event.second);
                break;
            }
        }
    }

    @Override
    public mk1 n(p20 client) {
        switch (kind) {
            case 23: {
                jv0 holder = (jv0) target;
                // Holding holder.s makes the state check and the one-time setup atomic, so
                // concurrent callers cannot both run the setup.
                synchronized (holder.s) {
                    int state = holder.y;
                    // Any state other than 1 or 2 returns a gk1 wrapping a new qv0 at once and
                    // leaves holder unchanged.
                    if (state != 1 && state != 2) {
                        qv0 ex = new qv0(2);
                        return new gk1(ex);
                    }
                    // The t flag makes setup run once: with y == 1 and t == false the first call
                    // sets y to 2, stores the client, calls w.n() and registers a SessionCallback;
                    // a second call sees t == true and only returns holder.r.
                    if (!holder.t) {
                        holder.y = 2;
                        holder.t = true;
                        holder.v = client;
                        holder.w.n();
                        SessionCallback consumer = new SessionCallback(holder);
                        holder.r.r.g(consumer, e60.f);
                    }
                    return holder.r;
                }
            }
            // The Boolean from fr.c.n() selects client.y when true and client.A when false before
            // the value is passed to P4.
            default:
                return ((cw0) ((ey1) ((c71) target).u).a()).P4(
                        ((Boolean) fr.c.n()).booleanValue()
                                ? client.y : client.A);
        }
    }

    /**
     * Requires the no-argument constructor; each call runs build() on the stored builder again and
     * wraps the result in a new b4_2.
     */
    public b4_2 createRequest() {
        return new b4_2(((RequestBuilder) target).build());
    }

    /**
     * Requires the tv constructor; the event is encoded once and the same string is used for both
     * the log line and the call to r.
     */
    public void dispatchEvent(cg0 event) {
        String encoded = cg0.l(event);
        // Both branches log the same prefix text; the empty branch only skips the concat call.
        AdLog.verbose(encoded.length() != 0 ?
                "Dispatching AFMA event on publisher webview: ".concat(encoded)
                : new String("Dispatching AFMA event on publisher webview: "));
        ((tv) target).r(encoded);
    }

    /**
     * Any Throwable, including unchecked errors, is rethrown as the checked x71 so callers handle
     * a single exception type.
     */
    @Override
    public co zza_5() throws x71 {
        d81 factory = (d81) target;
        try {
            return factory.a.z();
        } catch (Throwable e) {
            throw new x71(e);
        }
    }

    /**
     * Both renderers share the context from delegate.t, qe1.d, hj1.b and the handler; index 0 is
     * the o31 built with videoListener and a processor set made from an empty yj0 array, index 1
     * is the t22 built with audioListener.
     */
    public k4_2[] createRenderers(Handler handler, d32 audioListener, jq0 videoListener, t6_2 textOutput,
            b5_2 metadataOutput) {
        g90 delegate = (g90) target;
        Context context = delegate.t;
        int pooledBuffers = ek1.a;
        ek1 codecMode = hj1.b;
        yj0[] noProcessors = new yj0[0];
        x11 bufferProcessors = new x11(noProcessors, false);
        qe1 deviceProfile = qe1.d;
        k4_2 videoRenderer = new o31(context, deviceProfile, codecMode,
                handler, videoListener, bufferProcessors);
        k4_2 audioRenderer =
                new t22(delegate.t, deviceProfile, codecMode, handler, audioListener);
        return new k4_2[]{
                videoRenderer,
                audioRenderer
        };
    }

    /**
     * Does nothing for every kind.
     */
    @Override
    public void b(Object receiver, c7_2 delegate) {}

    @Override
    public void o(Object result) {
        switch (kind) {
            // Removes the stored mk1 from b40.l without looking at the result; r does the same for
            // this kind, so removal happens on success or failure.
            case 15:
                b40.l.remove((mk1) target);
                break;
            case 26:
                ((af0) result).a();
                break;
            // Under the p01 lock the previous x, if any, receives b() before the new future is
            // stored and receives a(), so the calls never interleave between threads.
            default:
                af0 future = (af0) result;
                synchronized ((p01) target) {
                    if (((p01) target).x != null) {
                        ((p01) target).x.b();
                    }
                    ((p01) target).x = future;
                    ((p01) target).x.a();
                }
                break;
        }
    }

    @Override
    public void r(Throwable throwable) {
        switch (kind) {
            case 15:
                b40.l.remove((mk1) target);
                break;
            // Kind 26 arrives here, so its fy0 target is used for failures even though its success
            // path in o touches only the result.
            default:
                xk cast = d9_2.d(throwable, ((fy0) target).b.b().l);
                ((zh0) ((fy0) target).e).K0(new yh0(cast, 0));
                ErrorReporter.report(cast.r, throwable, "DelayedBannerAd.onFailure");
                break;
        }
    }

    /**
     * Requires the NativeAdView constructor; a null s delegate or null type makes this a no-op.
     */
    public void setImageScaleType(ImageView.ScaleType type) {
        ks delegate = ((NativeAdView) target).s;
        if (delegate != null && type != null) {
            try {
                delegate.n2(ObjectWrapper.wrap(type));
            } catch (RemoteException e) {
                // A RemoteException is logged and swallowed, so callers never see it.
                AdLog.warn("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    /**
     * Sets only a timestamp and event name; the error-carrying reports below also fill u with the
     * code.
     */
    public void reportCreationError(long timestamp) {
        cg0 message = new cg0("creation");
        message.r = timestamp;
        message.t = "nativeObjectNotCreated";
        dispatchEvent(message);
    }

    public void reportInterstitialFailure(long timestamp, int errorCode) {
        cg0 message = new cg0("interstitial");
        message.r = timestamp;
        message.t = "onAdFailedToLoad";
        message.u = errorCode;
        dispatchEvent(message);
    }

    public void reportRewardedLoadFailure(long timestamp, int errorCode) {
        cg0 message = new cg0("rewarded");
        message.r = timestamp;
        message.t = "onRewardedAdFailedToLoad";
        message.u = errorCode;
        dispatchEvent(message);
    }

    /**
     * Differs from reportRewardedLoadFailure only in the event name it sends.
     */
    public void reportRewardedShowFailure(long timestamp, int errorCode) {
        cg0 message = new cg0("rewarded");
        message.r = timestamp;
        message.t = "onRewardedAdFailedToShow";
        message.u = errorCode;
        dispatchEvent(message);
    }

    /**
     * Requires the c80 constructor; when D is unset the notification is dropped.
     */
    public void notifyVideoState(boolean active, long progress) {
        a70 callback = ((c80) target).D;
        if (callback != null) callback.f(active, progress);
    }

    /**
     * Kind values do not follow declaration order, so look up a kind by its constructor rather
     * than by position.
     */
    public TaggedDelegate(AdOverlayHolder clientDelegate) {
        kind = 4;
        target = clientDelegate;
    }

    public TaggedDelegate(Resources resources) {
        kind = 3;
        target = resources;
    }

    public TaggedDelegate(ArrayPool arrayPool) {
        kind = 2;
        target = arrayPool;
    }

    /**
     * The list must hold at least one frame, because createAnimation reads index 0.
     */
    public TaggedDelegate(List keyframes) {
        kind = 1;
        target = keyframes;
    }

    public TaggedDelegate(v1_2 dispatcher) {
        kind = 6;
        target = dispatcher;
    }

    public TaggedDelegate(l3_2 dispatcher) {
        kind = 7;
        target = dispatcher;
    }

    public TaggedDelegate(no dispatcher) {
        kind = 10;
        target = dispatcher;
    }

    public TaggedDelegate(Map window) {
        kind = 11;
        target = window;
    }

    public TaggedDelegate(kx wrapped) {
        kind = 12;
        target = wrapped;
    }

    public TaggedDelegate(jw loader) {
        kind = 14;
        target = loader;
    }

    public TaggedDelegate(mk1 session) {
        kind = 15;
        target = session;
    }

    public TaggedDelegate(ix holder) {
        kind = 13;
        target = holder;
    }

    public TaggedDelegate(c80 loader) {
        kind = 16;
        target = loader;
    }

    public TaggedDelegate(g90 loader) {
        kind = 17;
        target = loader;
    }

    public TaggedDelegate(p20 stream) {
        kind = 19;
        target = stream;
    }

    public TaggedDelegate(hg0 dispatcher) {
        kind = 18;
        target = dispatcher;
    }

    public TaggedDelegate(um0 scope) {
        kind = 27;
        target = scope;
    }

    public TaggedDelegate(io0 allocator) {
        kind = 20;
        target = allocator;
    }

    public TaggedDelegate(qq0 view) {
        kind = 21;
        target = view;
    }

    public TaggedDelegate(jv0 job) {
        kind = 23;
        target = job;
    }

    public TaggedDelegate(tv dispatcher) {
        kind = 22;
        target = dispatcher;
    }

    public TaggedDelegate(fy0 cache) {
        kind = 26;
        target = cache;
    }

    public TaggedDelegate(p01 executor) {
        kind = 28;
        target = executor;
    }

    public TaggedDelegate(c71 controller) {
        kind = 24;
        target = controller;
    }

    public TaggedDelegate(d81 factory) {
        kind = 25;
        target = factory;
    }

    @Override
    public Object zza_3() {
        return ((y2_2) target).N;
    }

    public TaggedDelegate(NativeAdView nativeAdView) {
        kind = 5;
        target = nativeAdView;
    }

    public TaggedDelegate(Pair snapshot) {
        kind = 29;
        target = snapshot;
    }

    /**
     * Requires the um0 constructor; zza() is called on g() before h().
     */
    @Override
    public void c() {
        ((um0) target).g().zza();
        ((um0) target).h().zza();
    }

    @Override
    public void zza_2() {
        switch (kind) {
            // Kind 21 calls a0 on video.k under the eo0 monitor, and is skipped entirely when u is
            // null.
            case 21: {
                eo0 video = ((qq0) target).u;
                if (video != null) {
                    synchronized (video) {
                        video.k.a0("_videoMediaView");
                    }
                }
                break;
            }
            case 22:
                dispatchEvent(new cg0("initialize"));
                break;
            // Clears x under the p01 lock without calling b() on it, unlike the replacement path
            // in o.
            default:
                synchronized ((p01) target) {
                    ((p01) target).x = null;
                }
                break;
        }
    }

    @Override
    public void h(MotionEvent event) {}

    /**
     * Ignores hasFocus; requires the AdOverlayHolder constructor and calls Y() only when a
     * listener is set.
     */
    @Override
    public void g(boolean hasFocus) {
        q90 adapter = ((AdOverlayHolder) target).listener;
        if (adapter != null) adapter.Y();
    }

    @Override
    public void e(View view) {}

    /**
     * Returns null for every kind, as does f below, so callers must accept a null JSONObject.
     */
    @Override
    public JSONObject c_5() {
        return null;
    }

    @Override
    public JSONObject f() {
        return null;
    }

    /**
     * Requires the Resources constructor; the result wraps the decoded bitmap together with those
     * resources.
     */
    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> decoded, Options options) {
        return LazyBitmapDrawableResource.obtain((Resources) target, decoded);
    }

    /**
     * Requires the ArrayPool constructor and an InputStream receiver; returns true only when the
     * copy and close finish without IOException, and leaves the input stream open.
     */
    @Override
    public boolean encode(Object receiver, File destination, Options delegate) {
        InputStream input = (InputStream) receiver;
        ArrayPool arrayPool = (ArrayPool) target;
        // The pool may return an array larger than requested, which is harmless because each write
        // uses only the count just read.
        byte[] buffer = arrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(destination);
            int read;
            while ((read = input.read(
                    buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.close();
            success = true;
        } catch (IOException e) {
            // A failed copy is logged only when debug logging is on for the tag and is reported
            // through the false return, not an exception.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the " +
                        "OutputStream", e);
            }
        } finally {
            // On success this closes the stream a second time, which has no further effect.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            // Returned to the pool on every path so the borrowed buffer is not lost.
            arrayPool.put(buffer);
        }
        return success;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Only index 0 decides: a list whose first frame is static but whose later frames are not
        // still gets a PointKeyframeAnimation.
        if (((Keyframe) ((List) target).get(0))
                .isStatic()) {
            return new PointKeyframeAnimation(((List) target));
        } else {
            return new PathKeyframeAnimation(((List) target));
        }
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return ((List) target);
    }

    @Override
    public boolean isStatic() {
        // Two static frames give false here, while createAnimation would still choose the point
        // animation for them.
        return ((List) target).size() == 1
                && ((Keyframe) ((List) target).get(0)).isStatic();
    }
}
