package com.weldemex.cloud.player.entity;

/**
 * The corner of the video a watermark sits in.
 */
public enum WatermarkLocation {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
