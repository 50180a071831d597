/*
 * Stand-in for the vendor live-cloud SDK (not served by any registry): a replay and the states
 * its download moves through.
 */
package com.codeages.livecloudsdk.bean;

public class ReplayInfo {

    /** Download states; their ordinals are stored in the app's database. */
    public enum Status {
        NONE, PENDING, DOWNLOADING, PAUSE, COMPLETED, ERROR
    }

    public Status status = Status.NONE;
    /** Files of the replay written so far, and the count of all its files. */
    public int downloadedNum;
    public int totalNum;
}
