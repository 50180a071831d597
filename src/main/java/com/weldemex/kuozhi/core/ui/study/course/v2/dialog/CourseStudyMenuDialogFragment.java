/*
 * Bottom sheet of course playback settings: a continuous-play checkbox, a row of speed tabs, a
 * download entry and a share view. The checkbox and the speed tabs write their setting to the
 * school service, and every control forwards its event to the optional OnEventListener given to
 * setOnEventListener. The starting checkbox state and selected tab are read from that same
 * service, so the sheet opens showing the stored values.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.databinding.DialogCourseStudyMenuBinding;
import com.weldemex.kuozhi.core.module.Const;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseDialogFragment;
import com.google.android.material.tabs.TabLayout;

public class CourseStudyMenuDialogFragment extends BaseDialogFragment<DialogCourseStudyMenuBinding, IBasePresenter> {

    /**
     * Optional; each forwarding call checks it for null, so the sheet still works with no listener
     * set.
     */
    public OnEventListener mOnEventListener;
    private ISchoolService mSiteService = new SchoolServiceImpl();

    @Override
    protected void setDialogStyle() {
        // Pins the window to the bottom edge at full width on a transparent background, so only
        // the layout's own shape shows, and lets a touch outside or the back key close it.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    protected void initView(View view) {
        // Stored values are applied before the listeners below are attached, so restoring them
        // does not write them back or fire onContinuousPlay or onSpeedPlay.
        getBinding().cbContinuousPlay.setChecked(mSiteService.isContinuousPlay());
        getBinding().tabSpeed.selectTab(getBinding().tabSpeed.getTabAt(getSelectSpeedIndex()));
        getBinding().tvCancel.setOnClickListener(v -> dismiss());
        getBinding().cbContinuousPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSiteService.setContinuousPlay(isChecked);
            if (mOnEventListener != null) {
                mOnEventListener.onContinuousPlay(isChecked);
            }
        });
        getBinding().flDownload.setOnClickListener(v -> {
            // Closes the sheet before forwarding, unlike the checkbox and speed tabs, which leave
            // it open.
            dismiss();
            if (mOnEventListener != null) {
                mOnEventListener.onDownloadSource();
            }
        });
        getBinding().tabSpeed.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes Const.SPEED directly, so the tabs must be laid out in
                // the same order and count as that array.
                float speed = Const.SPEED[tab.getPosition()];
                mSiteService.setPlayerMultiple(speed);
                if (mOnEventListener != null) {
                    mOnEventListener.onSpeedPlay(speed);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        getBinding().shareView.setOnEventListener(title-> {
            dismiss();
            if (mOnEventListener != null) {
                mOnEventListener.onShare(title);
            }
        });
    }

    /**
     * Finds the tab for the stored multiple by exact float equality against each Const.SPEED
     * entry; a multiple that matches no entry falls back to index 1, the second tab.
     */
    private int getSelectSpeedIndex() {
        float speed = mSiteService.getPlayerConfig().getMultiple();
        for (int i = 0; i < Const.SPEED.length; i++) {
            if (Const.SPEED[i] == speed) {
                return i;
            }
        }
        return 1;
    }

    public CourseStudyMenuDialogFragment setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
        return this;
    }

    public interface OnEventListener {
        void onContinuousPlay(boolean isCheck);

        void onDownloadSource();

        void onSpeedPlay(float speed);

        void onShare(String title);
    }
}
