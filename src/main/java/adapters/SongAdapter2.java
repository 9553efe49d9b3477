/*
 * Lists songs in a RecyclerView, optionally with one native ad row at adPosition, and supplies
 * section labels to a fast scroller. While bannerAd is set and the list is longer than adPosition,
 * the adapter reports one extra row, and rows after adPosition shift back by one to find their
 * song. A ShuffleOrder, when given, then maps that index to a place in the play order. Binding
 * fills the song row, loads album art through Glide and attaches click listeners that receive the
 * song's list index. The ad row's content is set only when its holder is created.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.q00;
import com.google.android.gms.internal.ads.qo;
import com.google.android.gms.internal.ads.r00;
import com.l4digital.fastscroll.FastScroller;
import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.PositionedItemClickListener;

import callbacks.FragmentCallback;
import app.model.MusicModel;
import app.model.ShuffleOrder;
import ui.DisplayUtils;
import app.util.MusicRepository;

import java.util.List;

public class SongAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {
    public final Context context;
    public List<MusicModel> songs;
    public final RequestManager imageLoader;
    public final AdvertiseManager adManager;
    public ShuffleOrder positionIndex;
    public FragmentCallback listener;
    /**
     * Chooses what getSectionText returns: 1 gives the song's display date, 2 gives the first
     * character of its title, and any other value gives an empty label.
     */
    public int sortMode;
    public String playlistId = "";
    public final boolean adsEnabled, isPlayListSong;
    /**
     * onBindViewHolder and getSectionText overwrite these on each call, so their values only mean
     * something during that call.
     */
    public int mappedPosition, displayPosition, sectionPosition;

    public NativeAd bannerAd = null;
    /**
     * Adapter position of the ad row; with 0 the ad is the first row whenever it is shown.
     */
    public int adPosition = 0;

    public SongAdapter2(Context context, List<MusicModel> items, int sortMode, boolean enableAds, boolean isPlayListSong, ShuffleOrder positionIndex) {
        this.context = context;
        this.songs = items;
        this.sortMode = sortMode;
        this.imageLoader = Glide.with(context);
        this.adManager = AdvertiseManager.getInstance(context);
        this.isPlayListSong = isPlayListSong;
        this.adsEnabled = enableAds;
        this.positionIndex = positionIndex;

        // The ad is requested only when ads are enabled. Loading it sets bannerAd; closing it
        // clears bannerAd, after which getItemCount and getItemViewType stop reserving a row for
        // it.
        if (adsEnabled) {
            adManager.showQueueNativeAd(context, 0, new AdvertiseManager.SimpleAdCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The row for the ad is added by the refresh.
                    bannerAd = nativeAd;
                    notifyDataSetChanged();
                }

                @Override
                public void onAdClosed() {
                    bannerAd = null;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof SongViewHolder) {
            // Song rows are filled only when the list exists and is not empty.
            if (songs != null && songs.size() > 0) {
                SongViewHolder songHolder = (SongViewHolder) holder;

                // With an ad loaded and adPosition 0, row 3 shows song 2. Rows at or before the ad
                // slot keep their own position.
                if (bannerAd != null && position > adPosition) {
                    displayPosition = position - 1;
                } else {
                    displayPosition = position;
                }

                // Map the row to the song's index in the play order.
                if (null != positionIndex && positionIndex.shuffled.length > 0) {
                    // With shuffled {2, 0, 1}, display position 0 shows song 2 and display
                    // position 2 shows song 1.
                    mappedPosition = positionIndex.shuffled[displayPosition];
                    // A mapped index that is not below songs.size() is ignored, and the unshuffled
                    // index is kept.
                    if (songs.size() > mappedPosition) {
                        displayPosition = mappedPosition;
                    }
                }

                MusicModel song = songs.get(displayPosition);
                // The index is stored on the song and read back. That value, not the adapter
                // position, goes to both click listeners.
                song.setTempPosition(displayPosition);
                final int position1 = song.getTempPosition();

                songHolder.titleView.setText(song.getMusicTitle());
                songHolder.albumView.setText(song.getAlbum());
                songHolder.artistView.setText(song.getArtist());

                @Nullable Uri uri = MusicRepository.albumArtUri(context, song.getAlbumID());
                if (uri != null) {
                    SongThumbnailListener listener = new SongThumbnailListener(songHolder);

                    // Glide puts the image into thumbnail, and the listener then shows either the
                    // thumbnail or the placeholder, depending on whether the load succeeded.
                    imageLoader.load(uri).listener(listener).into(songHolder.thumbnail);

                } else {
                    // A pending load for the row's previous song must not land here.
                    imageLoader.clear(songHolder.thumbnail);
                    songHolder.setThumbnailVisible(false);
                }

                songHolder.itemView.setOnClickListener(new PositionedItemClickListener(songHolder, position1, song));

                // The options button's listener gets the same song index as the row click.
                songHolder.optionsButton.setOnClickListener(new SongOptionsClickListener(songHolder, position1));
            }
        }
    }

    /**
     * Swaps the list and refreshes, with or without ads.
     */
    public void updateSongs(List<MusicModel> items) {
        // The new list is used as given; bannerAd and adPosition are left unchanged, so an already
        // loaded ad keeps its row.
        this.songs = items;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getSectionText(int position) {
        {
            // Applies the one-row shift after the ad slot, as binding does.
            if (bannerAd != null && position > adPosition) {
                sectionPosition = position - 1;
            } else {
                sectionPosition = position;
            }
            String sectionText = "";
            // A position past the end of the list, or a null list, yields an empty label.
            if (null != songs && songs.size() > sectionPosition) {
                switch (sortMode) {
                    case 1:
                        sectionText = songs.get(sectionPosition).getDisplayDate();
                        break;
                    case 2:
                        sectionText = songs.get(sectionPosition).getMusicTitle();
                        // A title "Hello" gives "H". A one-character title is kept as it is, and a
                        // null title ends up as "".
                        if (sectionText != null && sectionText.length() > 1) {
                            sectionText = sectionText.substring(0, 1);
                        }
                        break;
                }
            }
            return sectionText != null ? sectionText : "";
        }
    }

    @Override
    public int getItemCount() {

        // With 5 songs, a loaded ad and adPosition 0, the count is 6. An empty list gets no ad
        // row, and neither does a list no longer than adPosition.
        if (songs.size() > 0 && bannerAd != null)
            if (songs.size() > adPosition) {
                return songs.size() + 1;
            } else {
                return songs.size();
            }

        return songs.size();
    }

    public int getItemViewType(int position) {
        // -10 marks the ad row and is matched in onCreateViewHolder; every song row uses 0.
        if (bannerAd != null && position == adPosition) {
            return -10;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type alone picks between the banner layout and the song layout.
        if (viewType == -10) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item_banner_admob, parent, false);
            return new SongAdapter2.BannerViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
            return new SongAdapter2.SongViewHolder(v);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View v) {
            super(v);
            View bannerLayout = v.findViewById(R.id.bannerAdLayout);

            // Fill the banner row with the loaded native ad, or hide it.
            NativeAd ad = bannerAd;
            if (context != null && ad != null) {
                Drawable icon = null;
                // A fresh ad view is inflated from the context with no parent, and is attached to
                // the banner layout further down.
                NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.home_screen_native, null);
                adView.setTag(NativeAdView.class.getName());
                TextView headlineView = adView.findViewById(R.id.txtHeadLine);
                // Each asset view is registered with the NativeAdView only when the layout
                // contains it, so a missing view is skipped instead of failing.
                if (headlineView != null) {
                    headlineView.setText(ad.getHeadline());
                    adView.setHeadlineView(headlineView);
                }
                Button installButton = adView.findViewById(R.id.btnInstall);
                if (installButton != null) {
                    installButton.setText(ad.getCallToAction());
                    adView.setCallToActionView(installButton);
                }
                // The icon drawable comes from the first of three sources, tried in the order
                // below, that yields one. If none yields a drawable, the icon view is hidden.
                adView.setIconView(adView.findViewById(R.id.imageView));
                if (adView.getIconView() != null) {
                    if (ad.getIcon() != null && ((qo) ad.getIcon()).a() != null) {
                        icon = ((qo) ad.getIcon()).a();
                    } else {
                        r00 adImpl = (r00) ad;
                        if (adImpl.b.size() > 0 && adImpl.b.get(0).a() != null) {
                            icon = adImpl.b.get(0).a();
                        } else {
                            q00 fallbackIcon = adImpl.c;
                            if (fallbackIcon != null) {
                                icon = fallbackIcon.b;
                            }
                        }
                    }
                    if (icon != null) {
                        ((ImageView) adView.getIconView()).setImageDrawable(icon);
                        adView.getIconView().setVisibility(View.VISIBLE);
                    } else {
                        adView.getIconView().setVisibility(View.GONE);
                    }
                }
                // The ad is bound only after its asset views have been registered on the ad view.
                adView.setNativeAd(ad);
                if (bannerLayout instanceof ViewGroup) {
                    ViewGroup bannerGroup = (ViewGroup) bannerLayout;
                    // Clearing first leaves exactly one ad view inside the banner layout.
                    bannerGroup.removeAllViews();
                    bannerGroup.addView(adView);
                }
                // The layout is made visible even when it is not a ViewGroup and so received no ad
                // view.
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                bannerLayout.setVisibility(View.GONE);
            }

        }
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public final SongAdapter2 adapter = SongAdapter2.this;
        public final TextView titleView, albumView, artistView;
        public final ImageView thumbnail, emptyThumbnail, optionsButton;

        public SongViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            thumbnail = view.findViewById(R.id.imgThumbnail);
            emptyThumbnail = view.findViewById(R.id.imgThumbnail_empty);
            albumView = view.findViewById(R.id.txtAlbum);
            artistView = view.findViewById(R.id.txtArtist);
            optionsButton = view.findViewById(R.id.imgOptions);
            // With ads enabled, every song row's options button shows a close icon with 11 dp of
            // padding on each side, converted to pixels for the screen density.
            if (adsEnabled) {
                optionsButton.setImageResource(R.drawable.ic_close);
                int padding = (int) DisplayUtils.dpToPx(context, 11.0F);
                optionsButton.setPadding(padding, padding, padding, padding);
            }
        }

        /**
         * Shows exactly one of the loaded thumbnail and the placeholder.
         */
        public final void setThumbnailVisible(boolean visible) {
            thumbnail.setVisibility(visible ? View.VISIBLE : View.GONE);
            emptyThumbnail.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}
