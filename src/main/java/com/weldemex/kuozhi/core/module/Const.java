package com.weldemex.kuozhi.core.module;

/**
 * App-wide constants.
 */
public class Const {
    /** Playback multiples offered by the player menus, in the order of their tabs and rows. */
    public static final Float[] SPEED = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
}
