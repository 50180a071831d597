package com.weldemex.kuozhi.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.databinding.ItemShareBinding;

/**
 * A row of share targets. A tap on a target reports that target's type name to the listener,
 * which hands it on to the share code.
 */
public class ESShareView extends LinearLayout {
    /** Share through the system chooser. */
    public static final String TYPE_SYSTEM = "system";
    /** Copy the link to the clipboard. */
    public static final String TYPE_LINK = "link";

    private static final String[] TYPES = {TYPE_SYSTEM, TYPE_LINK};
    private static final int[] NAMES = {R.string.views_share_system, R.string.views_share_link};
    private static final int[] ICONS = {android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_send};

    private OnEventListener mOnEventListener;

    public ESShareView(Context context) {
        this(context, null);
    }

    public ESShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < TYPES.length; i++) {
            ItemShareBinding item = ItemShareBinding.inflate(inflater, this, false);
            item.ivContent.setImageResource(ICONS[i]);
            item.tvName.setText(NAMES[i]);
            String type = TYPES[i];
            item.getRoot().setOnClickListener(v -> {
                if (mOnEventListener != null) {
                    mOnEventListener.onEvent(type);
                }
            });
            addView(item.getRoot(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }

    public interface OnEventListener {
        /** @param type the tapped target's type name, such as {@link #TYPE_SYSTEM} */
        void onEvent(String type);
    }
}
