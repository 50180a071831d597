/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.util;

import android.content.Context;

public class ShareHelper {

    public static Builder builder() { return new Builder(); }

    public void share(String typeName) { }

    public static class Builder {
        public Builder init(Context context) { return this; }
        public Builder setTitle(String title) { return this; }
        public Builder setText(String text) { return this; }
        public Builder setUrl(String url) { return this; }
        public Builder setImageUrl(String url) { return this; }
        public ShareHelper build() { return new ShareHelper(); }
    }
}
