/*
 * Stand-in for the vendor live-cloud SDK (not served by any registry): what a replay download
 * reports. Every method has an empty default, so callers override only what they need.
 */
package com.codeages.livecloudsdk;

import com.codeages.livecloudsdk.bean.ReplayInfo;

public interface ReplayListener {

    /** Called on the main thread each time the download's state or file count changes. */
    default void onReplayDownload(ReplayInfo info) {
    }
}
