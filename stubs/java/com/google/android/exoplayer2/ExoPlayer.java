/* Stand-in for the old ExoPlayer 2 API (a media player, not rebuilt; no served version has this API): it plays nothing and keeps what it is given. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/** Keeps the media source, play-when-ready, repeat mode and window it was given. */
public class ExoPlayer {
    public static final int REPEAT_MODE_ONE = 1;

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int repeatMode;
    private int windowIndex;
    private long positionMs;
    private boolean released;

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void release() {
        released = true;
        mediaSource = null;
    }

    public boolean isReleased() {
        return released;
    }
}
