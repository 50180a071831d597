/*
 * Loads a resource's list of definitions on a background thread. Back on the main thread it fills
 * mDefinitions, picks one, reports the choice and prepares the ExoPlayer with the stream URL built
 * from debugHost, resNo and the definition. switchDefinition rebuilds the URL for another
 * definition and resumes at the current position. release sets mReleased, so a load that finishes
 * afterwards posts nothing to the listener. Player events go to the PlayerEventListener of the
 * last loaded param.
 */
package com.weldemex.cloud.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.weldemex.cloud.core.entity.ResourceDefinition;
import com.weldemex.cloud.player.entity.PlayerParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Plays a cloud resource: reads the resource (GET {debugHost}/media/{resNo}: its definitions),
 * then plays the chosen definition's stream ({debugHost}/media/{resNo}/{definition}) in an
 * ExoPlayer, reporting to the param's PlayerEventListener. A downloaded copy (param.localUri) is
 * played from the device in one definition, SD.
 */
public class CloudPlayer implements Player.EventListener {
    private final SimpleExoPlayer mPlayer;
    /**
     * Posts to the main looper, so the listener callbacks and player calls made from load run on
     * the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps server name to definition in the server's order, so the first entry is the fallback
     * choice.
     */
    private final Map<String, ResourceDefinition> mDefinitions = new LinkedHashMap<>();
    private PlayerParam mParam;
    private ResourceDefinition mDefinition;
    /**
     * Set by release and read only inside the posted runnables, which run on the main thread like
     * release's usual callers.
     */
    private boolean mReleased;

    public CloudPlayer(Context context) {
        mPlayer = new SimpleExoPlayer.Builder(context).build();
        mPlayer.addListener(this);
    }

    /** Plays param.definition when the resource has it, else its first definition, from initPos. */
    public void load(PlayerParam param) {
        mParam = param;
        new Thread(() -> {
            try {
                // A local copy skips the network and offers only "sd".
                JSONArray names = param.localUri != null ? new JSONArray().put("sd")
                        : new JSONObject(read(param.debugHost + "/media/" + param.resNo)).getJSONArray("definitions");
                mHandler.post(() -> {
                    if (mReleased) {
                        return;
                    }
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.optString(i);
                        // Server names are lower case: "hd" becomes HD after upper-casing with the
                        // root locale, so the device language does not change the conversion.
                        mDefinitions.put(name, ResourceDefinition.valueOf(name.toUpperCase(Locale.ROOT)));
                    }
                    // Example: the server sends ["sd","hd"] and the param asks for SHD, so SD, the
                    // first entry, is played.
                    mDefinition = mDefinitions.containsValue(param.definition) ? param.definition : mDefinitions.values().iterator().next();
                    param.playerEventListener.onResourceLoaded(mDefinitions, mDefinition);
                    // Negative start positions are clamped to 0.
                    prepare(Math.max(param.initPos, 0));
                });
            } catch (IOException | JSONException e) {
                mHandler.post(() -> {
                    if (!mReleased) {
                        param.playerEventListener.onError(e.getMessage());
                    }
                });
            }
        }).start();
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private void prepare(long position) {
        // For a local copy the definition is ignored and localUri is played as it is.
        mPlayer.setMediaItem(MediaItem.fromUri(mParam.localUri != null ? mParam.localUri
                : mParam.debugHost + "/media/" + mParam.resNo + "/" + mDefinition.name().toLowerCase(Locale.ROOT)));
        // Seeking before prepare makes playback start at position once the new item is ready.
        mPlayer.seekTo(position);
        mPlayer.prepare();
    }

    /** Goes on from the same position in another definition. */
    public void switchDefinition(ResourceDefinition definition) {
        mDefinition = definition;
        prepare(mPlayer.getCurrentPosition());
    }

    public Map<String, ResourceDefinition> getDefinitions() {
        return mDefinitions;
    }

    public ResourceDefinition getDefinition() {
        return mDefinition;
    }

    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    public void release() {
        mReleased = true;
        mPlayer.release();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        mParam.playerEventListener.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        mParam.playerEventListener.onError(error.getMessage());
    }
}
