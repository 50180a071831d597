/*
 * Stand-in for ExoPlayer's player core (not served by Maven Central): a failed media load.
 */
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(IOException cause) {
        super(cause.getMessage(), cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
