/*
 * Stand-in for the vendor live-cloud SDK (not served by any registry). One SDK object serves one
 * replay, named by its key: it downloads the replay's files into
 * <external app files>/live_cloud_replay/<key>/ and measures what was written there.
 */
package com.codeages.livecloudsdk;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.codeages.livecloudsdk.bean.ReplayInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class LiveCloudSDK {

    private final String key;
    private final ReplayListener replayListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LiveCloudSDK(Builder builder) {
        key = builder.key;
        replayListener = builder.replayListener;
    }

    public File getReplayDir() {
        return new File(Utils.getApp().getExternalFilesDir(null), "live_cloud_replay/" + key);
    }

    /**
     * Downloads the replay on a background thread. url answers {"files": [names]}; each file is
     * read from url/name. The token goes in the X-Auth-Token header.
     */
    public void downloadReplay(String url, String token) {
        ReplayInfo info = new ReplayInfo();
        report(info, ReplayInfo.Status.PENDING);
        new Thread(() -> {
            try {
                File dir = getReplayDir();
                dir.mkdirs();
                JsonElement list;
                try (InputStream in = open(url, token)) {
                    list = new JsonParser().parse(new InputStreamReader(in, "UTF-8"));
                }
                info.totalNum = list.getAsJsonObject().getAsJsonArray("files").size();
                for (JsonElement name : list.getAsJsonObject().getAsJsonArray("files")) {
                    try (InputStream in = open(url + "/" + name.getAsString(), token);
                         OutputStream out = new FileOutputStream(new File(dir, name.getAsString()))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    info.downloadedNum++;
                    report(info, ReplayInfo.Status.DOWNLOADING);
                }
                report(info, ReplayInfo.Status.COMPLETED);
            } catch (IOException | RuntimeException e) {
                report(info, ReplayInfo.Status.ERROR);
            }
        }).start();
    }

    public void deleteReplay() {
        File[] files = getReplayDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        getReplayDir().delete();
    }

    /**
     * The bytes written for this replay, with a two-letter unit: "12.34KB", "1.50MB".
     */
    public String getReplaySize() {
        long bytes = 0;
        File[] files = getReplayDir().listFiles();
        if (files != null) {
            for (File file : files) {
                bytes += file.length();
            }
        }
        if (bytes < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024.0 / 1024 / 1024);
    }

    private static InputStream open(String url, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("X-Auth-Token", token);
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection.getInputStream();
    }

    private void report(ReplayInfo info, ReplayInfo.Status status) {
        ReplayInfo copy = new ReplayInfo();
        copy.status = status;
        copy.downloadedNum = info.downloadedNum;
        copy.totalNum = info.totalNum;
        mainHandler.post(() -> replayListener.onReplayDownload(copy));
    }

    public static class Builder {
        private String key;
        private ReplayListener replayListener = new ReplayListener() {
        };

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setReplayListener(ReplayListener replayListener) {
            this.replayListener = replayListener;
            return this;
        }

        public LiveCloudSDK build() {
            return new LiveCloudSDK(this);
        }
    }
}
