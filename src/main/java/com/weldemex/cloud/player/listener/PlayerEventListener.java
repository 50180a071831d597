package com.weldemex.cloud.player.listener;

import com.weldemex.cloud.core.entity.ResourceDefinition;

import java.util.Map;

/**
 * Events of a cloud player, on the main thread.
 */
public interface PlayerEventListener {

    /** The resource is known: its definitions by server name, and the one being played. */
    void onResourceLoaded(Map<String, ResourceDefinition> definitions, ResourceDefinition current);

    /** ExoPlayer-style state change (Player.STATE_*). */
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onError(String message);
}
