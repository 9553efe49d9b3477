/*
 * Pairs one target with one payload for several unrelated callbacks, with kind recording which
 * constructor filled them. Kind 0 loads a batch of stored events for a transport context and
 * attaches their metadata rows. Kind 4 binds a loaded native ad into an inflated layout and places
 * it in a container view. Kinds 1 to 3 forward player events to a TransportTask listener. Each
 * callback casts target and payload to the types of its own constructor, so calling it on an
 * object from another constructor throws ClassCastException.
 */
package app.transport;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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
import com.callevex.music.ui.activity.BusinessActivity;

import adapters.PlaylistSelectionAdapter;
import analytics.TransportTask;
import app.scheduling.ScheduleEventTask;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.MediaMetadata;
import app.model.MusicModel;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.exoplayer2.video.VideoSize;
import runtime.EventInternal;
import runtime.TransportContext;
import store.EventStoreAdapter;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class EventTask implements EventStore.DatabaseCallback, ListenerSet.Event, NativeAd.OnNativeAdLoadedListener, PlaylistSelectionAdapter.PlaylistSelectionListener {
    public final Object target;
    public final Object payload;
    /**
     * Set to a value from 0 to 5 by each constructor. Only invoke reads it.
     */
    public final int kind;

    public EventTask(TransportTask.EventInfo target, VideoSize payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }

    public EventTask(TransportTask.EventInfo target, MediaMetadata payload) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
    }

    public EventTask(TransportTask.EventInfo target, DecoderCounters payload) {
        this.kind = 3;
        this.target = target;
        this.payload = payload;
    }

    public EventTask(Context target, View payload) {
        this.kind = 4;
        this.target = target;
        this.payload = payload;
    }

    public EventTask(EventStore target, TransportContext payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    public EventTask(BusinessActivity target, MusicModel payload) {
        this.kind = 5;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.target;
        TransportContext transportContext = (TransportContext) this.payload;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // getClass works as a null check, throwing NullPointerException before the database is
        // queried.
        eventStore.getClass();
        List arrayList = new ArrayList();
        // When the context has no stored id, no events are loaded and the steps below run on an
        // empty list.
        Long contextId = eventStore.getTransportContextId(sQLiteDatabase, transportContext);
        if (contextId != null) {
            // The row limit is the configured load batch size. The cursor goes to a
            // ScheduleEventTask that holds this list and context, and that is the only way events
            // enter the list here.
            EventStore.tryWithCursor(sQLiteDatabase.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(eventStore.config.getLoadBatchSize())), new ScheduleEventTask(eventStore, arrayList, transportContext));
        }
        Map hashMap = new HashMap();
        // Builds an id list from the loaded events. For ids 4, 7 and 9 the clause is "event_id IN
        // (4,7,9)". With no events it is "event_id IN ()", which SQLite accepts and which matches
        // no rows.
        StringBuilder stringBuilder = new StringBuilder("event_id IN (");
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            stringBuilder.append(((PersistedEvent) arrayList.get(i2)).getId());
            if (i2 < arrayList.size() - 1) {
                stringBuilder.append(',');
            }
        }
        stringBuilder.append(')');
        // The loop below reads the filled map as Long event id to a Set of EventStore.Metadata.
        EventStore.tryWithCursor(sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, stringBuilder.toString(), null, null, null, null), new EventStoreAdapter(hashMap));
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
            // Events with no metadata stay as loaded. Any other event is rebuilt with each key and
            // value added, then replaced through the iterator, so list order is kept.
            if (hashMap.containsKey(Long.valueOf(persistedEvent.getId()))) {
                EventInternal.Builder eventBuilder = persistedEvent.getEvent().toBuilder();
                for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) hashMap.get(Long.valueOf(persistedEvent.getId()))) {
                    eventBuilder.addMetadata(metadata.key, metadata.value);
                }
                listIterator.set(new BasicPersistedEvent(persistedEvent.getId(), persistedEvent.getTransportContext(), eventBuilder.build()));
            }
        }
        return arrayList;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The layout is inflated without a parent, so the ad view gets layout params only when it
        // is added to the container below.
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from((Context) this.target).inflate(R.layout.home_screen_native, null);
        nativeAdView.setTag(NativeAdView.class.getName());
        TextView textView = (TextView) nativeAdView.findViewById(R.id.txtHeadLine);
        // Each asset view is optional in the layout. When one is missing, it is neither filled nor
        // registered with the ad view.
        if (textView != null) {
            textView.setText(nativeAd.getHeadline());
            nativeAdView.setHeadlineView(textView);
        }
        Button button = (Button) nativeAdView.findViewById(R.id.btnInstall);
        if (button != null) {
            button.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(button);
        }
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.imageView));
        if (nativeAdView.getIconView() != null) {
            Drawable drawable;
            // When the icon or its drawable is null, the choice falls back to other drawables on
            // the ad object in a fixed order. The first non-null drawable is used.
            if (nativeAd.getIcon() == null || ((qo) nativeAd.getIcon()).a() == null) {
                r00 nativeAdImpl = (r00) nativeAd;
                if (nativeAdImpl.b.size() <= 0 || nativeAdImpl.b.get(0).a() == null) {
                    q00 image = nativeAdImpl.c;
                    if (image != null) {
                        drawable = image.b;
                    } else {
                        drawable = null;
                    }
                } else {
                    drawable = nativeAdImpl.b.get(0).a();
                }
            } else {
                drawable = ((qo) nativeAd.getIcon()).a();
            }
            View iconView = nativeAdView.getIconView();
            // 0 is View.VISIBLE and 8 is View.GONE, so an icon view with no drawable is hidden and
            // takes no space.
            if (drawable != null) {
                ((ImageView) iconView).setImageDrawable(drawable);
                nativeAdView.getIconView().setVisibility(0);
            } else {
                iconView.setVisibility(8);
            }
        }
        // This runs after the asset views are set, so the views found above are in place when the
        // ad is attached.
        nativeAdView.setNativeAd(nativeAd);
        // Only a ViewGroup container is cleared and given the ad view. A plain View is only made
        // visible.
        if (((View) this.payload) instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) this.payload;
            viewGroup.removeAllViews();
            viewGroup.addView(nativeAdView);
        }
        ((View) this.payload).setVisibility(0);
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 1 and 2 have their own branches. Every other kind takes the default and casts
        // payload to DecoderCounters, so only kind 3 objects should be invoked here.
        switch (this.kind) {
            case 1:
                {
                    TransportTask.EventInfo eventInfo = (TransportTask.EventInfo) this.target;
                    VideoSize frameSize = (VideoSize) this.payload;
                    TransportTask transportTask = (TransportTask) obj;
                    // The frame-size hooks run in a fixed order: changed first, then reported.
                    transportTask.onFrameSizeChanged();
                    int width = frameSize.width;
                    transportTask.onFrameSizeReported();
                    return;
                }
            case 2:
                {
                    TransportTask.EventInfo eventInfo = (TransportTask.EventInfo) this.target;
                    MediaMetadata mediaItemInfo = (MediaMetadata) this.payload;
                    ((TransportTask) obj).onMediaItemInfoChanged();
                    return;
                }
            default:
                {
                    TransportTask.EventInfo eventInfo = (TransportTask.EventInfo) this.target;
                    DecoderCounters responseData = (DecoderCounters) this.payload;
                    TransportTask transportTask = (TransportTask) obj;
                    // The response hooks run in a fixed order: started before received.
                    transportTask.onResponseStarted();
                    transportTask.onResponseReceived();
                    return;
                }
        }
    }
}
