/*
 * Stand-in for ExoPlayer's player core (not served by Maven Central): the media a player plays.
 */
package com.google.android.exoplayer2;

public final class MediaItem {
    public final String uri;

    private MediaItem(String uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(uri);
    }
}
