/*
 * Right-side panel listing every playback speed in Const.SPEED, highlighting the stored one and
 * saving the user's pick. The current multiple is read once from the school service when the view
 * is built. A tap writes the chosen value back through setPlayerMultiple and then hands it to the
 * NormalCallback from setOnEventListener.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.databinding.DialogPlayerRateChooseBinding;
import com.weldemex.kuozhi.core.databinding.ItemPlayerRateChooseBinding;
import com.weldemex.kuozhi.core.module.Const;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseDialogFragment;
import com.weldemex.kuozhi.core.ui.widget.recycler.BaseBindingQuickAdapter;
import com.weldemex.kuozhi.core.util.common.NormalCallback;

import java.util.Arrays;

public class PlayerRateChooseDialogFragment extends BaseDialogFragment<DialogPlayerRateChooseBinding, IBasePresenter> {

    private ISchoolService mSiteService = new SchoolServiceImpl();

    @Override
    protected void setDialogStyle() {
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
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Read once, so the highlight shows the value at open time and not any later change.
        float selectSpeed = mSiteService.getPlayerConfig().getMultiple();
        // One row per Const.SPEED entry, in array order.
        mAdapter = new BaseBindingQuickAdapter<Float, ItemPlayerRateChooseBinding>(Arrays.asList(Const.SPEED)) {
            @Override
            protected void convert(@NonNull BaseBindingQuickAdapter.BaseBindingHolder<ItemPlayerRateChooseBinding> holder,
                                   Float data) {
                // The label is the Float's string form plus x, so 1.5 shows as 1.5x and 1 as 1.0x.
                holder.getViewBinding().tvContent.setText(data + "x");
                // The Float unboxes for a numeric compare; a stored multiple that matches no entry
                // exactly highlights no row, since there is no fallback index here.
                holder.getViewBinding().tvContent.setSelected(data == selectSpeed);
            }
        };
        getBinding().recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            dismiss();
            // Saved before the callback runs, so the listener sees the new multiple already
            // stored.
            float multiple = mAdapter.getItem(position);
            mSiteService.setPlayerMultiple(multiple);
            if (mCallback != null) {
                mCallback.success(multiple);
            }
        });
    }

    private BaseBindingQuickAdapter<Float, ItemPlayerRateChooseBinding> mAdapter;
    private NormalCallback<Float> mCallback;

    public PlayerRateChooseDialogFragment setOnEventListener(NormalCallback<Float> callback) {
        mCallback = callback;
        return this;
    }
}
