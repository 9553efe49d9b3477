/*
 * Serves several roles, and the constructor used chooses the role. It can load an event batch for
 * the uploader as work for the synchronization guard, fill a native ad layout when an ad loads,
 * report a success or an error to an ad callback, or dispatch a listener event to a transport
 * task. Each form keeps its two inputs in first and second and casts them back where they are
 * used. kind records the form, but only invoke reads it.
 */
package o4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.q00;
import com.google.android.gms.internal.ads.qo;
import com.google.android.gms.internal.ads.r00;
import com.callevex.music.musicplayer.R;

import com.google.android.gms.ads.nativead.NativeAd;

import c8.AdCallback;

import com.google.android.exoplayer2.util.ListenerSet;

import k4.TransportContext;

import k5.AdRequest;

import q4.SynchronizationGuard;

import t4.TransportFlags;

import u4.TransportTask;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import z9.AdResult;

public final class NativeAdHandler implements SynchronizationGuard.Work, ListenerSet.Event, NativeAd.OnNativeAdLoadedListener {
    // Selects which action invoke() performs; set by the constructor used.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * A non-null error goes to onError; otherwise the captured result goes to onSuccess, so a null
     * error is what signals success.
     */
    public void onFailure(Exception error) {
        AdCallback callback = (AdCallback) first;
        AdResult result = (AdResult) second;
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(result);
        }
    }

    /**
     * Needs the context-and-container constructor. It inflates the home-screen native layout
     * without a parent, fills whichever of its views exist, binds the ad and shows the result in
     * the container.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Context context = (Context) first;
        View container = (View) second;
        LayoutInflater inflater = LayoutInflater.from(context);
        Drawable drawable = null;
        NativeAdView view = (NativeAdView) inflater.inflate(R.layout.home_screen_native, null);
        view.setTag(NativeAdView.class.getName());
        TextView headline = (TextView) view.findViewById(R.id.txtHeadLine);
        // Headline and call-to-action are set only when the layout has those views, and a missing
        // view is skipped.
        if (headline != null) {
            headline.setText(nativeAd.getHeadline());
            view.setHeadlineView(headline);
        }
        Button button = (Button) view.findViewById(R.id.btnInstall);
        if (button != null) {
            button.setText(nativeAd.getCallToAction());
            view.setCallToActionView(button);
        }
        view.setIconView(view.findViewById(R.id.imageView));
        if (view.getIconView() != null) {
            // The icon comes from the ad's own icon drawable, else from the drawable of the first
            // entry in b, else from c's drawable; all three may fail and leave it null.
            if (nativeAd.getIcon() != null && ((qo) nativeAd.getIcon()).a() != null) {
                drawable = ((qo) nativeAd.getIcon()).a();
            } else {
                // This cast needs the loaded ad to be an r00.
                r00 impl = (r00) nativeAd;
                if (impl.b.size() > 0 && impl.b.get(0).a() != null) {
                    drawable = impl.b.get(0).a();
                } else {
                    q00 icon = impl.c;
                    if (icon != null) {
                        drawable = icon.b;
                    }
                }
            }
            View iconView = view.getIconView();
            // Visibility 0 shows the icon and 8 hides it, so a missing drawable removes the icon
            // slot from the layout.
            if (drawable != null) {
                ((ImageView) iconView).setImageDrawable(drawable);
                view.getIconView().setVisibility(0);
            } else {
                iconView.setVisibility(8);
            }
        }
        view.setNativeAd(nativeAd);
        // A ViewGroup container is emptied first, so a new ad replaces the old one instead of
        // being added beside it.
        if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            group.removeAllViews();
            group.addView(view);
        }
        // The container is made visible even when it is not a ViewGroup and nothing was added to
        // it.
        container.setVisibility(0);
    }

    /**
     * Needs the uploader constructor. EventUploader.upload runs this under the guard and uses the
     * returned batch as its items.
     */
    @Override
    public Object execute() {
        EventUploader uploader = (EventUploader) first;
        TransportContext transportContext = (TransportContext) second;
        return uploader.eventStore.loadBatch(transportContext);
    }

    @Override
    public void invoke(Object target) {
        // Kinds 1 to 4 each call one method on the target; every other kind, 5 included, calls
        // finish and then cleanup, in that order.
        switch (kind) {
            case 1:
                {
                    TransportTask.Listener listener = (TransportTask.Listener) first;
                    AdRequest request = (AdRequest) second;
                    ((TransportTask) target).start();
                    return;
                }
            case 2:
                {
                    TransportTask.Listener listener = (TransportTask.Listener) first;
                    Exception error = (Exception) second;
                    ((TransportTask) target).fail();
                    return;
                }
            case 3:
                {
                    TransportTask.Listener listener = (TransportTask.Listener) first;
                    String text = (String) second;
                    ((TransportTask) target).complete();
                    return;
                }
            case 4:
                {
                    TransportTask.Listener listener = (TransportTask.Listener) first;
                    TransportFlags flags = (TransportFlags) second;
                    ((TransportTask) target).reset();
                    return;
                }
            default:
                {
                    TransportTask.Listener listener = (TransportTask.Listener) first;
                    DecoderCounters response = (DecoderCounters) second;
                    TransportTask task = (TransportTask) target;
                    task.finish();
                    task.cleanup();
                    return;
                }
        }
    }

    public NativeAdHandler(Context first, View second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    public NativeAdHandler(AdCallback first, AdResult second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 0 is the form that execute expects.
     */
    public NativeAdHandler(EventUploader first, TransportContext second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public NativeAdHandler(TransportTask.Listener first, Exception second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    public NativeAdHandler(TransportTask.Listener first, String second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    public NativeAdHandler(TransportTask.Listener first, AdRequest second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public NativeAdHandler(TransportTask.Listener first, TransportFlags second) {
        this.kind = 4;
        this.first = first;
        this.second = second;
    }

    public NativeAdHandler(TransportTask.Listener first, DecoderCounters second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }
}
