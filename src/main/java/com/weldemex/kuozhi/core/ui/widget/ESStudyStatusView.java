/*
 * Builds its whole view tree in the constructor: a centred column with the message and the
 * continue button, and a back button pinned to the top start corner. Callers attach listeners and
 * choose which buttons show, then call show with the area to cover and hide to remove it. The
 * continue button starts visible and the back button hidden.
 */
package com.weldemex.kuozhi.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldemex.kuozhi.core.R;

/**
 * The cover laid over the player area when learning is not allowed here (for example the account
 * is learning on another device): a message, an optional "continue here" button and an optional
 * back button. It starts hidden; {@link #show(ViewGroup.LayoutParams)} sizes and shows it.
 */
public class ESStudyStatusView extends FrameLayout {
    private final ImageView mBackView;
    private final TextView mContinueView;

    public ESStudyStatusView(Context context) {
        this(context, null);
    }

    public ESStudyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.views_cover_bg));
        // Clickable, so taps on the cover do not reach the player beneath it.
        setClickable(true);
        setVisibility(View.GONE);
        int padding = getResources().getDimensionPixelSize(R.dimen.views_padding);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView message = new TextView(context);
        message.setText(R.string.views_study_denied);
        message.setTextColor(ContextCompat.getColor(context, R.color.white));
        message.setGravity(Gravity.CENTER);
        message.setPadding(padding, 0, padding, padding);
        center.addView(message);
        mContinueView = new TextView(context);
        mContinueView.setText(R.string.views_continue_here);
        mContinueView.setTextColor(ContextCompat.getColor(context, R.color.white));
        mContinueView.setBackgroundResource(R.drawable.bg_latest_learned);
        // Half padding above and below the text, full padding at the sides.
        mContinueView.setPadding(padding, padding / 2, padding, padding / 2);
        center.addView(mContinueView);
        // Centred in the cover whatever size show gives it.
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mBackView = new ImageView(context);
        mBackView.setImageResource(R.drawable.abc_ic_ab_back_material);
        mBackView.setColorFilter(ContextCompat.getColor(context, R.color.white));
        mBackView.setContentDescription(context.getString(R.string.views_back));
        mBackView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        // The back button is a square one bar height on each side.
        int size = getResources().getDimensionPixelSize(R.dimen.views_bar_height);
        addView(mBackView, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        // Hidden until showBack(true).
        mBackView.setVisibility(View.GONE);
    }

    public void setOnContinueClick(View.OnClickListener listener) {
        mContinueView.setOnClickListener(listener);
    }

    public void setOnBackClick(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void showBack(boolean show) {
        mBackView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showContinueButton(boolean show) {
        mContinueView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Applies the given size and shows the cover on top of its siblings. */
    public void show(ViewGroup.LayoutParams layoutParams) {
        // The caller's layout params replace the current ones, so they must suit the parent this
        // view sits in.
        setLayoutParams(layoutParams);
        setVisibility(View.VISIBLE);
        // bringToFront moves the cover to the end of its parent's children, so it draws over the
        // player.
        bringToFront();
    }

    public void hide() {
        // Only hides the cover; listeners and button visibility are kept for the next show.
        setVisibility(View.GONE);
    }
}
