/* Stand-in for the old ExoPlayer 2 API (a media player, not rebuilt; no served version has this API): it plays nothing and keeps what it is given. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

/** Shows no picture; a tap toggles the controller, which the visibility listener hears of. */
public class PlayerView extends FrameLayout {
    private ExoPlayer player;
    private PlayerControlView.VisibilityListener visibilityListener;
    private int controllerVisibility = VISIBLE;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            controllerVisibility = controllerVisibility == VISIBLE ? GONE : VISIBLE;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(controllerVisibility);
            }
        });
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public ExoPlayer getPlayer() {
        return player;
    }
}
