/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.cloud.player.service;

public interface ICloudPlayCallback {

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
}
