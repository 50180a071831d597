/*
 * Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor:
 * the size limit a cache keeps to. This stand-in's SimpleCache evicts nothing.
 */
package com.google.android.exoplayer2.upstream.cache;

public class LeastRecentlyUsedCacheEvictor {

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
    }
}
