/*
 * Collects share fields in a Builder and acts on them when share is called with a type name. The
 * link type copies the URL to the clipboard, with the title as clip label, and shows a toast. Any
 * other type sends a plain-text ACTION_SEND through a chooser titled with the title. init(context)
 * must be called first, since share uses that context for the clipboard service and to start the
 * chooser.
 */
package com.weldemex.kuozhi.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.widget.ESShareView;

/**
 * Shares a page by one of ESShareView's type names: "link" copies the URL, any other opens
 * Android's share chooser with the title as subject and the text and URL as text.
 */
public class ShareHelper {
    private final Builder mBuilder;

    private ShareHelper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void share(String typeName) {
        Context context = mBuilder.context;
        // The constant is compared first, so a null type name falls through to the chooser without
        // failing here.
        if (ESShareView.TYPE_LINK.equals(typeName)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(mBuilder.title, mBuilder.url));
            ToastUtils.showShort(R.string.player_share_link_copied);
            return;
        }
        // Without text the extra is the URL alone; with text, text and URL are joined by a
        // newline, so text "Lesson 3" and URL u give "Lesson 3", a line break, then u.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mBuilder.title)
                .putExtra(Intent.EXTRA_TEXT, mBuilder.text == null ? mBuilder.url : mBuilder.text + "\n" + mBuilder.url);
        // share never reads imageUrl, whichever branch it takes.
        context.startActivity(Intent.createChooser(send, mBuilder.title));
    }

    public static class Builder {
        private Context context;
        private String title;
        private String text;
        private String url;
        private String imageUrl;

        public Builder init(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** Kept for targets that show a picture; the share chooser sends text only. */
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * The helper keeps this Builder itself, not a copy, so setter calls made after build still
         * change what share sends.
         */
        public ShareHelper build() {
            return new ShareHelper(this);
        }
    }
}
