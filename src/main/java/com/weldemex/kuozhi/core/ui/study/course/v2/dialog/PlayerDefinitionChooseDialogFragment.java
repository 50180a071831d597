/*
 * Right-side panel listing the playback definitions available for a resource and reporting the one
 * the user taps. The map of definitions and the current choice arrive through
 * LargeIntentDataHolder rather than fragment arguments, and each map value becomes one row
 * labelled by StringUtilsEx from the definition's name. A tap closes the panel and passes the
 * chosen ResourceDefinition to the NormalCallback given to setOnEventListener; nothing is saved to
 * the school service here.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldemex.cloud.core.entity.ResourceDefinition;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.databinding.DialogPlayerRateChooseBinding;
import com.weldemex.kuozhi.core.databinding.ItemPlayerRateChooseBinding;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseDialogFragment;
import com.weldemex.kuozhi.core.ui.widget.recycler.BaseBindingQuickAdapter;
import com.weldemex.kuozhi.core.util.LargeIntentDataHolder;
import com.weldemex.kuozhi.core.util.StringUtilsEx;
import com.weldemex.kuozhi.core.util.common.NormalCallback;

import java.util.ArrayList;
import java.util.Map;

public class PlayerDefinitionChooseDialogFragment extends BaseDialogFragment<DialogPlayerRateChooseBinding, IBasePresenter> {

    /**
     * Keys under which the definitions map and the selected definition are looked up in
     * LargeIntentDataHolder.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_SELECT_DATA = "select_data";
    private ISchoolService mSiteService = new SchoolServiceImpl();

    @Override
    protected void setDialogStyle() {
        // Fills the whole window; the panel shape comes from the bg_player_menu_choose background,
        // and a tap on the root outside the list dismisses it.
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
        // Both values must be put into LargeIntentDataHolder under these keys before the dialog is
        // shown. A null map fails when the rows are built.
        Map<String, ResourceDefinition> definitions = (Map<String, ResourceDefinition>) LargeIntentDataHolder.get(KEY_DATA);
        ResourceDefinition selectData = (ResourceDefinition) LargeIntentDataHolder.get(KEY_SELECT_DATA);
        getBinding().getRoot().setOnClickListener(v -> dismiss());
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows follow the iteration order of the map's values, copied into a new list for the
        // adapter.
        mAdapter = new BaseBindingQuickAdapter<ResourceDefinition, ItemPlayerRateChooseBinding>(new ArrayList<>(definitions.values())) {
            @Override
            protected void convert(@NonNull BaseBindingQuickAdapter.BaseBindingHolder<ItemPlayerRateChooseBinding> holder,
                                   ResourceDefinition data) {
                holder.getViewBinding().tvContent.setText(StringUtilsEx.getDefinitionStringName(getContext(), data.name()));
                // Highlighting compares by identity, so only the row holding the very same
                // instance as the selected value is marked; a null selection or an equal but
                // distinct object marks no row.
                holder.getViewBinding().tvContent.setSelected(data == selectData);
            }
        };
        getBinding().recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The tapped item is read back from the adapter after dismissing; with no callback
            // set, the tap only closes the panel.
            dismiss();
            ResourceDefinition data = mAdapter.getItem(position);
            if (mCallback != null) {
                mCallback.success(data);
            }
        });
    }

    /**
     * Declared after initView but assigned inside it; the click listener reads the tapped row back
     * through this field.
     */
    private BaseBindingQuickAdapter<ResourceDefinition, ItemPlayerRateChooseBinding> mAdapter;
    private NormalCallback<ResourceDefinition> mCallback;

    public PlayerDefinitionChooseDialogFragment setOnEventListener(NormalCallback<ResourceDefinition> callback) {
        mCallback = callback;
        return this;
    }
}
