package com.weldemex.kuozhi.core.util;

import android.content.Context;

import com.weldemex.kuozhi.core.R;

/**
 * Display texts for values the server sends as names.
 */
public class StringUtilsEx {

    /** The label of a playback definition, by its name (SD, HD, SHD); unknown names as given. */
    public static String getDefinitionStringName(Context context, String name) {
        switch (name) {
            case "SD":
                return context.getString(R.string.player_definition_sd);
            case "HD":
                return context.getString(R.string.player_definition_hd);
            case "SHD":
                return context.getString(R.string.player_definition_shd);
            default:
                return name;
        }
    }
}
