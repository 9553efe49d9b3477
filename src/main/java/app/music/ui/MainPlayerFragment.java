/*
 * Player screen that mirrors the state of MusicPlayService's shared ExoPlayer. onCreateView binds
 * every view. onViewCreated looks up the playlist item at the player's current index, fills the
 * screen through onViewUpdate, and wires scrubbing and all the buttons. Progress comes from a
 * ProgressCountDownTimer that ticks every 500 ms and reads the player's real position on each
 * tick; onPause pauses it, onResume realigns it with the player, and onDetach or a missing service
 * cancels it. getMusicPlayService is the gate for each service access: when the activity is
 * finishing or the service check fails, it calls resetPlayer, which stops the timer and asks the
 * callback to remove this fragment.
 */
package app.music.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import callbacks.FragmentCallback;
import app.model.MusicModel;
import app.timer.ProgressCountDownTimer;
import ui.DisplayUtils;
import app.util.IoUtils;
import app.util.MusicRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.MultiActionClickListener;

public class MainPlayerFragment extends androidx.fragment.app.Fragment {
    public ImageView nextButton;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView previousButton;
    public ImageView repeatButton;
    public ImageView favoriteButton;
    public ImageView addToPlaylistButton;
    public ImageView shareButton;
    public ImageView showPlaylistButton;
    public LinearLayout optionsLayout;
    public LinearLayout setTimerLayout;
    public ImageView backButton;
    public TextView titleText;
    public TextView artistText;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView speedText;
    public DefaultTimeBar timeBar;
    public ImageView thumbnailImage;
    public CardView emptyThumbnailCard;
    public BusinessActivity activity;
    public MusicModel currentMusic;
    public Context context;
    /**
     * Null means no timer exists. stopCountDown resets it to null, and onResume and onViewUpdate
     * test for null to choose between building a timer and realigning the current one.
     */
    public ProgressCountDownTimer countDownTimer = null;
    /**
     * Read in onCreateView to decide whether to load a native ad into bannerAdView.
     */
    public boolean nativeAdsEnabled = false;
    public View bannerAdView;
    /**
     * Created once in onCreate from the attached context and reused for each album-art load in
     * onViewUpdate.
     */
    public RequestManager glideRequests;
    public TextView sleepTimeText;

    public final String logTag = MainPlayerFragment.class.getSimpleName();

    /**
     * Used only by resetPlayer to send "remove_fragment"; it may be null, and then the reset still
     * stops the timer.
     */
    public FragmentCallback fragmentCallback;
    public static final int NO_POSITION = 0;

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling here stops further ticks from writing to the views after the fragment leaves
        // its activity.
        stopCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(logTag, "onPause: ");
        if (countDownTimer != null) {
            // The timer is only paused, not dropped, so onResume can realign this same timer.
            countDownTimer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayService musicPlayService = getMusicPlayService();
        Log.i(logTag, "onResume: musicPlayService :- " + musicPlayService);
        if (musicPlayService != null && MusicPlayService.sharedPlayer != null) {
            if (countDownTimer == null) {
                // No timer yet, for example after onDetach or a reset, so a fresh one is built and
                // aligned with the player.
                setUpCounter(musicPlayService);
            } else {
                // Remaining time is the track length minus the player position, e.g. 240000 −
                // 60000 = 180000 ms.
                long musicDuration = currentMusic.getMusicDuration() - MusicPlayService.sharedPlayer.getCurrentPosition();
                if (MusicPlayService.sharedPlayer.isPlaying()) {
                    countDownTimer.resumeFrom(musicDuration);
                } else {
                    ProgressCountDownTimer progressCountDownTimer = countDownTimer;
                    // While paused, the remaining time is only stored on the timer without
                    // resuming it, so it stays silent until playback resumes.
                    progressCountDownTimer.remainingMillis = musicDuration;
                    progressCountDownTimer.millisUntilFinished = musicDuration;
                }
            }
            // Re-read because getActivity can change across a pause and resume, and later checks
            // go through this field.
            this.activity = (BusinessActivity) getActivity();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        MusicPlayService musicPlayService = getMusicPlayService();
        Log.i(logTag, "onViewCreated: musicPlayService :- " + musicPlayService);
        if (musicPlayService != null && MusicPlayService.sharedPlayer != null) {
            // The player's index picks the row in the service playlist; the size check keeps a
            // stale index from going out of bounds, and in that case no track is shown but the
            // buttons are still wired.
            int currentIndex = MusicPlayService.sharedPlayer.getCurrentMediaItemIndex();
            if (musicPlayService.playlist.size() > currentIndex) {
                currentMusic = musicPlayService.playlist.get(currentIndex);
                // updateSeekBar is false, so onViewUpdate always sets the duration and builds a
                // new counter on this first fill.
                onViewUpdate(musicPlayService, MusicPlayService.sharedPlayer.isPlaying(), currentMusic, false);
                updateRepeatIcon(musicPlayService);
                setSpeedText(musicPlayService.playbackSpeed);
                timeBar.addListener(new TimeBar.OnScrubListener() {
                    @Override
                    public void onScrubMove(TimeBar scrubTimeBar, long position) {
                        // During a drag only the time label follows the thumb; the player is not
                        // touched until the scrub stops.
                        currentTimeText.setText(IoUtils.formatDuration(position));
                    }

                    @Override
                    public void onScrubStart(TimeBar scrubTimeBar, long position) {
                    }

                    @Override
                    public void onScrubStop(TimeBar scrubTimeBar, long position, boolean canceled) {
                        Player player = MusicPlayService.sharedPlayer;
                        // Seeks within the current item to the position where the drag ended.
                        player.seekTo(player.getCurrentMediaItemIndex(), position);
                    }
                });
            }
        }
        // The int picks the action inside each listener: for PlaybackClickListener 0 is pause, 1
        // share and 2 play mode; for PlayerOptionsListener 0 is play, 1 show playlist, 2 options
        // sheet and 3 next.
        backButton.setOnClickListener(new PlayerControlsListener(this, 0));
        addToPlaylistButton.setOnClickListener(new PlayerControlsListener(this, 1));
        showPlaylistButton.setOnClickListener(new PlayerOptionsListener(this, 1));
        shareButton.setOnClickListener(new PlaybackClickListener(this, 1));
        favoriteButton.setOnClickListener(new PlayerControlsListener(this, 2));
        // The service looked up at the top of this method is passed as is, so it is null when that
        // lookup failed.
        setTimerLayout.setOnClickListener(new MultiActionClickListener(this, musicPlayService));
        optionsLayout.setOnClickListener(new PlayerOptionsListener(this, 2));
        repeatButton.setOnClickListener(new PlaybackClickListener(this, 2));
        previousButton.setOnClickListener(new PlayerControlsListener(this, 3));
        nextButton.setOnClickListener(new PlayerOptionsListener(this, 3));
        playButton.setOnClickListener(new PlayerOptionsListener(this, 0));
        pauseButton.setOnClickListener(new PlaybackClickListener(this, 0));
    }

    // -------------------------------------------------------------------------
    // Create & inflate view
    // -------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (BusinessActivity) getActivity();
        // Glide is bound to the context saved in onAttach, which runs before onCreate.
        this.glideRequests = Glide.with(this.context);
        Log.i(logTag, "onCreate: isNewNativeAdsEnable :- " + nativeAdsEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_player, container, false);

        this.backButton = rootView.findViewById(R.id.imgBack);
        this.shareButton = rootView.findViewById(R.id.imgShare);
        this.favoriteButton = rootView.findViewById(R.id.imgFavorite);
        this.addToPlaylistButton = rootView.findViewById(R.id.imgAddToPlayList);
        this.optionsLayout = rootView.findViewById(R.id.imgOptions);
        this.repeatButton = rootView.findViewById(R.id.imgRepeat);
        this.previousButton = rootView.findViewById(R.id.imgPreviousSong);
        this.playButton = rootView.findViewById(R.id.imgPlay);
        this.pauseButton = rootView.findViewById(R.id.imgPause);
        this.nextButton = rootView.findViewById(R.id.imgNextSong);
        this.showPlaylistButton = rootView.findViewById(R.id.imgShowPlayList);
        this.titleText = rootView.findViewById(R.id.txtTitle);
        this.artistText = rootView.findViewById(R.id.txtArtist);
        this.currentTimeText = rootView.findViewById(R.id.txtCurrentTime);
        this.totalTimeText = rootView.findViewById(R.id.txtTotalTime);
        this.speedText = rootView.findViewById(R.id.txtOptionsSpeed);
        this.thumbnailImage = rootView.findViewById(R.id.imgThumbnail);
        this.emptyThumbnailCard = rootView.findViewById(R.id.imgThumbnail_empty);
        this.setTimerLayout = rootView.findViewById(R.id.laySetTimer);
        this.sleepTimeText = rootView.findViewById(R.id.txtSleepTime);
        this.timeBar = rootView.findViewById(R.id.timeBar);
        this.bannerAdView = rootView.findViewById(R.id.bannerAdLayout);

        // The ad callbacks only switch the banner's visibility; with ads off, the banner starts
        // out hidden.
        if (this.nativeAdsEnabled) {
            AdvertiseManager.getInstance(this.context).loadPlayerNativeAd(
                    this.context,
                    this.bannerAdView,
                    0,
                    new AdvertiseManager.NativeAdListener() {
                        @Override
                        public void onAdFailed() {
                            setBannerVisibility(false);
                        }

                        @Override
                        public void onAdLoaded() {
                            setBannerVisibility(true);
                        }
                    });
        } else {
            setBannerVisibility(false);
        }

        return rootView;
    }

    // -------------------------------------------------------------------------
    // Playback UI
    // -------------------------------------------------------------------------

    public final void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Set to null even if there was no timer, so callers can rely on null meaning "no timer".
        countDownTimer = null;
    }

    public void setUpCounter(MusicPlayService musicService) {
        // Returns before stopCountDown, so any timer that already exists is left running.
        if (currentMusic == null) {
            Log.i(logTag, "setUPCounter: currentMusic NULL");
            return;
        }
        stopCountDown();

        // The timer counts down the whole track length in 500 ms ticks. onTick ignores
        // millisUntilFinished and reads the player's position, so the label and time bar follow
        // the player even if the timer drifts.
        countDownTimer = new ProgressCountDownTimer(currentMusic.getMusicDuration(), 500L, false) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i(logTag, "onTick: millisUntilFinished :- " + millisUntilFinished);
                // getMusicPlayService has a side effect: on each tick where the activity or
                // service is no longer valid, it calls resetPlayer, which cancels this timer and
                // asks for the fragment to be removed.
                if (getMusicPlayService() != null && MusicPlayService.sharedPlayer != null) {
                    long position = MusicPlayService.sharedPlayer.getCurrentPosition();
                    currentTimeText.setText(IoUtils.formatDuration(position));
                    timeBar.setPosition(position);
                }
            }

            @Override
            public void onFinish() {
                Log.i(logTag, "onFinish: ");
            }
        };
        countDownTimer.start();

        // The timer is started and then at once set to the player's real state: it resumes from
        // the remaining time when playing, or pauses so that no ticks run.
        if (MusicPlayService.sharedPlayer.isPlaying()) {
            long musicDuration = currentMusic.getMusicDuration() - MusicPlayService.sharedPlayer.getCurrentPosition();
            Log.i(logTag, "setUPCounter: currentLong :- " + musicDuration);
            countDownTimer.resumeFrom(musicDuration);
        } else {
            countDownTimer.pause();
        }

        // Sets the label right away so the screen does not wait up to 500 ms for the first tick.
        if (currentTimeText != null) {
            currentTimeText.setText(IoUtils.formatDuration(MusicPlayService.sharedPlayer.getCurrentPosition()));
        }
    }

    public void setSpeedText(String speed) {
        // A null or empty speed is ignored, so the label keeps its previous text and visibility.
        if (speed != null && !speed.isEmpty()) {
            speedText.setText(speed);
            // The label is hidden (8) at normal speed "1.0x" and shown (0) for any other value,
            // e.g. "1.5x".
            if (speed.equals("1.0x")) {
                speedText.setVisibility(8);
            } else {
                speedText.setVisibility(0);
            }
        }
    }

    /**
     * The timer is stopped before the callback runs, so no tick can write to views while the
     * fragment is being removed.
     */
    public void resetPlayer() {
        stopCountDown();
        FragmentCallback fragmentCallback = this.fragmentCallback;
        if (fragmentCallback != null) {
            fragmentCallback.onAction("remove_fragment");
        }
        currentMusic = null;
    }

    public void updateRepeatIcon(MusicPlayService musicPlayService) {
        if (repeatButton == null) {
            return;
        }
        int playMode = musicPlayService.playMode;
        // Mode 6 shows the repeat-one icon and mode 7 the shuffle icon, and any other value falls
        // back to repeat-all. The shuffle icon gets 12 dp of padding and the others 10 dp,
        // converted to pixels and truncated to int.
        if (playMode == 6) {
            repeatButton.setImageResource(R.drawable.ic_repeat_one);
            int px = (int) DisplayUtils.dpToPx(this.context, 10.0f);
            repeatButton.setPadding(px, px, px, px);
        } else if (playMode == 7) {
            repeatButton.setImageResource(R.drawable.ic_shuffle);
            int px = (int) DisplayUtils.dpToPx(this.context, 12.0f);
            repeatButton.setPadding(px, px, px, px);
        } else {
            repeatButton.setImageResource(R.drawable.ic_repeat_all);
            int px = (int) DisplayUtils.dpToPx(this.context, 10.0f);
            repeatButton.setPadding(px, px, px, px);
        }
    }

    public void onViewUpdate(MusicPlayService musicPlayService, boolean isPlaying, MusicModel musicModel, boolean updateSeekBar) {
        Log.i(logTag, "onViewUpdate: isPlaying :- " + isPlaying + " musicModel :- " + (musicModel != null ? musicModel.toString() : " NULL"));
        // Stored even when null, so later callers see that no track is loaded.
        this.currentMusic = musicModel;

        if (musicModel != null) {
            titleText.setText(musicModel.getMusicTitle());
            artistText.setText(this.currentMusic.getArtist());

            Uri albumArtUri = MusicRepository.albumArtUri(this.context, this.currentMusic.getAlbumID());
            // Without an album-art URI the empty placeholder card is shown instead of the image
            // view.
            if (albumArtUri != null) {
                this.glideRequests.load(albumArtUri).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        updateThumbnailVisibility(false);
                        // Returning false lets Glide go on with its normal failure handling after
                        // the placeholder card is swapped in.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        updateThumbnailVisibility(true);
                        // Returning false lets Glide still put the loaded drawable into
                        // thumbnailImage; the listener only switches visibility.
                        return false;
                    }
                }).into(this.thumbnailImage);
            } else {
                updateThumbnailVisibility(false);
            }

            if (isPlaying) {
                // Exactly one of play and pause is visible: pause while playing, play while
                // stopped.
                playButton.setVisibility(8);
                pauseButton.setVisibility(0);
                titleText.setSelected(true);
            } else {
                playButton.setVisibility(0);
                pauseButton.setVisibility(8);
                titleText.setSelected(false);
            }

            // A favorite song gets the ic_music_unfavorite icon and any other song gets
            // ic_music_favorite.
            if (this.currentMusic.isFavoriteSong()) {
                favoriteButton.setImageResource(R.drawable.ic_music_unfavorite);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_music_favorite);
            }

            // On a first fill (updateSeekBar false) or when no timer exists, the duration, the
            // time bar and the counter are rebuilt. When updateSeekBar is true and a timer exists,
            // only the play state below is realigned.
            if (!updateSeekBar || countDownTimer == null) {
                Log.i(logTag, "onViewUpdate: not match");
                totalTimeText.setText(IoUtils.formatDuration(this.currentMusic.getMusicDuration().longValue()));
                timeBar.setDuration(this.currentMusic.getMusicDuration());
                timeBar.setEnabled(true);
                setUpCounter(musicPlayService);
            }

            // The timer is non-null here, either kept or just built by setUpCounter, since
            // currentMusic is not null. It is realigned with the isPlaying argument, e.g. 200000 −
            // 50000 = 150000 ms left.
            if (isPlaying) {
                countDownTimer.resumeFrom(this.currentMusic.getMusicDuration() - MusicPlayService.sharedPlayer.getCurrentPosition());
            } else {
                countDownTimer.pause();
            }
        } else {
            Log.i(logTag, "onViewUpdate: music NULL");
            if (backButton != null) {
                // With no track to show, clicking the back button runs the listener that
                // onViewCreated attached to it.
                backButton.performClick();
            }
        }
    }

    public final void updateThumbnailVisibility(boolean hasThumbnail) {
        // Exactly one of the art image and the placeholder card is visible at any time.
        thumbnailImage.setVisibility(hasThumbnail ? 0 : 8);
        emptyThumbnailCard.setVisibility(hasThumbnail ? 8 : 0);
    }

    public void setBannerVisibility(boolean visible) {
        if (bannerAdView == null) {
            return;
        }
        if (visible) {
            if (bannerAdView.getVisibility() == 0) {
                return;
            }
            // Calls that would not change the visibility return early.
            bannerAdView.setVisibility(0);
        } else {
            if (bannerAdView.getVisibility() == 4) {
                return;
            }
            // 4 is View.INVISIBLE, so the banner keeps its space in the layout and the controls do
            // not shift.
            bannerAdView.setVisibility(4);
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    public final boolean isActivityValid() {
        BusinessActivity activity = this.activity;
        // False when no activity is stored or the stored one is finishing.
        return activity != null && !activity.isFinishing();
    }

    public final MusicPlayService getMusicPlayService() {
        // Any caller that gets null back has also triggered resetPlayer, which stops the timer and
        // asks for removal. This happens on timer ticks and in onResume too, not only on button
        // clicks.
        if (isActivityValid() && this.activity.isServiceValid() && isActivityValid()) {
            Log.i(logTag, "getMusicPlayService: validate service");
            return this.activity.musicService;
        }
        Log.i(logTag, "getMusicPlayService: else");
        resetPlayer();
        return null;
    }
}
