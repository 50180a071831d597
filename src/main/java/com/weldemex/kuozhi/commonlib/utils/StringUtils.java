package com.weldemex.kuozhi.commonlib.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Question stems mark each blank of a fill-in question as [[answer]]; the list shows a gap
     * instead, so the answer is not given away.
     */
    public static String parseStem(String stem) {
        return stem == null ? "" : stem.replaceAll("\\[\\[.*?]]", "____");
    }

    /**
     * Drops the img tags of an HTML text, which a one-line title cannot show.
     */
    public static String removeImgSpan(String html) {
        return html == null ? null : html.replaceAll("(?i)<img[^>]*>", "");
    }
}
