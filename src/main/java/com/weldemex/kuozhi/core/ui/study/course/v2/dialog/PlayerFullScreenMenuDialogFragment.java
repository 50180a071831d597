/*
 * Side menu for the full-screen player offering continuous play, an audio-only toggle and
 * picture-in-picture. newInstance stores three flags in the fragment arguments, initArgumentsData
 * reads them back into fields, and initView uses them to show or hide the audio and
 * picture-in-picture rows and to preselect audio mode. Every control closes the menu when used and
 * forwards its result to the optional OnEventListener; only continuous play is also saved to the
 * school service.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.databinding.DialogPlayerFullScreenMenuBinding;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseDialogFragment;

public class PlayerFullScreenMenuDialogFragment extends BaseDialogFragment<DialogPlayerFullScreenMenuBinding, IBasePresenter> {

    private ISchoolService mSiteService = new SchoolServiceImpl();
    public OnEventListener mOnEventListener;
    /**
     * Set only from the arguments in initArgumentsData, so the fragment should be built through
     * newInstance.
     */
    private boolean isShowAudioMode;
    private boolean isAudioMode;
    private boolean isShowPip;

    public static PlayerFullScreenMenuDialogFragment newInstance(boolean isShowAudioMode, boolean isAudioMode, boolean isShowPip) {
        PlayerFullScreenMenuDialogFragment fragment = new PlayerFullScreenMenuDialogFragment();
        Bundle bundle = new Bundle();
        // These keys must match the strings read in initArgumentsData exactly, or the flags come
        // back unset.
        bundle.putBoolean("isShowAudioMode", isShowAudioMode);
        bundle.putBoolean("isAudioMode", isAudioMode);
        bundle.putBoolean("isShowPip", isShowPip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgumentsData() {
        isShowAudioMode = getBoolean("isShowAudioMode");
        isAudioMode = getBoolean("isAudioMode");
        isShowPip = getBoolean("isShowPip");
    }

    @Override
    protected void setDialogStyle() {
        // Same full-window right-side layout as the other player choose panels; a tap on the root
        // dismisses it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        window.setBackgroundDrawableResource(R.drawable.bg_player_menu_choose);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    protected void initView(View view) {
        getBinding().getRoot().setOnClickListener(v -> dismiss());
        getBinding().tvAudio.setVisibility(isShowAudioMode ? View.VISIBLE : View.GONE);
        getBinding().tvAudio.setSelected(isAudioMode);
        // Checked state is restored before the listener is attached, so restoring it neither
        // closes the menu nor fires onContinuousPlay.
        getBinding().cbContinuousPlay.setChecked(mSiteService.isContinuousPlay());
        getBinding().cbContinuousPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            dismiss();
            mSiteService.setContinuousPlay(isChecked);
            if (mOnEventListener != null) {
                mOnEventListener.onContinuousPlay(isChecked);
            }
        });
        getBinding().tvAudio.setOnClickListener(v -> {
            dismiss();
            // Flips the row's own selection and reports the new state, so the caller receives the
            // opposite of what was shown; isAudioMode only sets the starting value.
            getBinding().tvAudio.toggleSelected();
            if (mOnEventListener != null) {
                mOnEventListener.onAudioConvert(getBinding().tvAudio.isSelected());
            }
        });
        getBinding().tvPictureInPicture.setVisibility(isShowPip ? View.VISIBLE : View.GONE);
        getBinding().tvPictureInPicture.setOnClickListener(v -> {
            dismiss();
            if (mOnEventListener != null) {
                mOnEventListener.onPictureInPicture();
            }
        });
    }


    public PlayerFullScreenMenuDialogFragment setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
        return this;
    }

    public interface OnEventListener {
        void onContinuousPlay(boolean isCheck);

        void onAudioConvert(boolean isAudio);

        void onPictureInPicture();
    }
}
