package com.weldemex.kuozhi.commonlib.utils;

import android.os.Bundle;

import java.io.Serializable;

public class IntentUtilsEx {

    /** The Serializable under key, or null when the bundle is null or holds none. */
    public static Serializable getSerializableExtra(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getSerializable(key);
    }
}
