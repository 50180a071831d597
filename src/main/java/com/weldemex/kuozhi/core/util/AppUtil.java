/*
 * Two stateless checks: whether the active network is a connected Wi-Fi network, and whether the
 * device can use picture-in-picture.
 */
package com.weldemex.kuozhi.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Questions about the device the app runs on.
 */
public class AppUtil {

    public static boolean isWiFiConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, and so does a connected mobile network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isSupportPictureInPicture(Context context) {
        // The app needs both: Android 8.0 or later and the device's declared picture-in-picture
        // feature.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }
}
