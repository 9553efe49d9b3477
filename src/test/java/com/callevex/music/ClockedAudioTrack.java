package com.callevex.music;

import android.media.AudioTrack;
import android.os.SystemClock;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's AudioTrack takes every write and reports it played at once, so the real player
 * would race through its songs. This one plays in step with the test clock: it takes no more than
 * its buffer holds, and its head moves at the sample rate while it plays.
 */
@Implements(AudioTrack.class)
public class ClockedAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long writtenFrames, headFrames, playingSince = -1;

    private long head() {
        long played = playingSince < 0 ? 0 : (SystemClock.elapsedRealtime() - playingSince) * track.getSampleRate() / 1000;
        return Math.min(headFrames + played, writtenFrames);
    }

    private void rebase(boolean playing) {
        headFrames = head();
        playingSince = playing ? SystemClock.elapsedRealtime() : -1;
    }

    @Implementation
    protected int getPlaybackHeadPosition() {
        return (int) head();
    }

    @Implementation
    protected void play() {
        super.play();
        rebase(true);
    }

    @Implementation
    protected void pause() {
        Shadow.directlyOn(track, AudioTrack.class, "pause");
        rebase(false);
    }

    @Implementation
    protected void flush() {
        super.flush();
        writtenFrames = headFrames = 0;
    }

    @Implementation(minSdk = 29)
    protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
        rebase(playingSince >= 0);
        int frameSize = track.getChannelCount() * 2;
        long room = (track.getBufferSizeInFrames() - (writtenFrames - headFrames)) * frameSize;
        int taken = (int) Math.max(0, Math.min(size, room));
        writtenFrames += taken / frameSize;
        return taken == 0 ? 0 : super.native_write_native_bytes(data, position, taken, format, blocking);
    }
}
