/*
 * Stand-in for ExoPlayer's player core (not served by Maven Central). It decodes and renders
 * nothing: prepare() reads the media's length from its URL (a JSON body {"duration": ms}, as the
 * school server stand-in serves a stream, or an m3u8 playlist, such as a downloaded copy's
 * index.m3u8, whose #EXTINF durations it sums), and the position then advances with the main
 * looper's clock (SystemClock.uptimeMillis) times the playback speed while playing, ending at the
 * duration.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    public static final class Builder {
        /**
         * The context is ignored here; ExoPlayer's builder uses it to create the renderers and
         * other parts of a real player.
         */
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    /**
     * Listener callbacks and the end check always run on the main looper in this stub, whereas
     * ExoPlayer calls listeners on its application looper, which by default is the looper of the
     * thread that built the player.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private final Runnable mEndCheck = this::checkEnd;
    private MediaItem mMediaItem;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private long mDuration = -1;
    private long mBasePosition;
    private long mBaseClock;
    private PlaybackParameters mParameters = PlaybackParameters.DEFAULT;
    private int mLoad;

    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void setMediaItem(MediaItem mediaItem) {
        mMediaItem = mediaItem;
        mBasePosition = 0;
    }

    public void prepare() {
        int load = ++mLoad;
        String uri = mMediaItem.uri;
        setState(STATE_BUFFERING);
        new Thread(() -> {
            try {
                long duration = readDuration(uri);
                mHandler.post(() -> {
                    if (load == mLoad) {
                        mDuration = duration;
                        mBasePosition = Math.min(mBasePosition, duration);
                        setState(STATE_READY);
                    }
                });
            } catch (IOException e) {
                mHandler.post(() -> {
                    if (load == mLoad) {
                        setState(STATE_IDLE);
                        for (EventListener listener : mListeners) {
                            listener.onPlayerError(ExoPlaybackException.createForSource(e));
                        }
                    }
                });
            }
        }).start();
    }

    private static long readDuration(String uri) throws IOException {
        URLConnection connection = new URL(uri).openConnection();
        try {
            if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() != 200) {
                throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + uri);
            }
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!body.startsWith("#EXTM3U")) {
                    return new JSONObject(body).getLong("duration");
                }
                double seconds = 0;
                for (String line : body.split("\n")) {
                    if (line.startsWith("#EXTINF:")) {
                        seconds += Double.parseDouble(line.substring(8, line.indexOf(',')));
                    }
                }
                return Math.round(seconds * 1000);
            } catch (JSONException | RuntimeException e) {
                throw new IOException(e);
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady == mPlayWhenReady) {
            return;
        }
        rebase();
        mPlayWhenReady = playWhenReady;
        changed();
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        // ExoPlayer's isPlaying also requires that playback is not suppressed, for example by lost
        // audio focus; this stub checks only the state and playWhenReady.
        return mState == STATE_READY && mPlayWhenReady;
    }

    public int getPlaybackState() {
        return mState;
    }

    /** Milliseconds; -1 until the media is prepared. */
    public long getDuration() {
        // An unknown duration is -1 in this stub, while ExoPlayer reports C.TIME_UNSET.
        return mDuration;
    }

    public long getCurrentPosition() {
        if (!isPlaying()) {
            return mBasePosition;
        }
        return Math.min(mDuration, mBasePosition + (long) ((SystemClock.uptimeMillis() - mBaseClock) * mParameters.speed));
    }

    public void seekTo(long positionMs) {
        rebase();
        mBasePosition = Math.max(0, mDuration < 0 ? positionMs : Math.min(positionMs, mDuration));
        if (mState == STATE_ENDED && mBasePosition < mDuration) {
            setState(STATE_READY);
        }
        scheduleEnd();
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        rebase();
        mParameters = parameters;
        scheduleEnd();
    }

    public PlaybackParameters getPlaybackParameters() {
        return mParameters;
    }

    public void release() {
        mLoad++;
        rebase();
        mState = STATE_IDLE;
        mHandler.removeCallbacks(mEndCheck);
        mListeners.clear();
    }

    private void rebase() {
        mBasePosition = getCurrentPosition();
        mBaseClock = SystemClock.uptimeMillis();
    }

    private void setState(int state) {
        rebase();
        mState = state;
        changed();
    }

    private void changed() {
        scheduleEnd();
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mEndCheck);
        if (isPlaying()) {
            mHandler.postDelayed(mEndCheck, (long) Math.ceil((mDuration - mBasePosition) / mParameters.speed));
        }
    }

    private void checkEnd() {
        if (isPlaying() && getCurrentPosition() >= mDuration) {
            setState(STATE_ENDED);
        } else {
            scheduleEnd();
        }
    }
}
