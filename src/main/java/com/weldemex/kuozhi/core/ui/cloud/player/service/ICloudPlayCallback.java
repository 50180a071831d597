package com.weldemex.kuozhi.core.ui.cloud.player.service;

/**
 * Told of every state change of a cloud player (playbackState is one of Player.STATE_*).
 */
public interface ICloudPlayCallback {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
}
