/*
 * Lists a user's favorited item-bank questions in a RecyclerView, or one placeholder row when
 * there are none. A single list-wide status, mCurrentDataStatus, is set by clear and addItems,
 * recomputed by every getItemCount call, and read by getItemViewType and onBindViewHolder, so
 * every row shares one view type. Each bound row sends its clicks to this adapter's onClick
 * through view tags. The container's tag holds the item id and opens the question screen. The
 * cancel button's tag holds the favorite itself; it is sent to the assessment service and removed
 * from the list once the server's reply reports success.
 */
package com.weldemex.kuozhi.core.ui.study.courseset.favorite.itembank;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.itemcard.bean.ItemQuestionFavorite;
import com.weldemex.itemcard.bean.TestType;
import com.weldemex.kuozhi.commonlib.utils.EventUtilsEx;
import com.weldemex.kuozhi.commonlib.utils.StringUtils;
import com.weldemex.kuozhi.commonlib.utils.TimeUtils;
import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.databinding.ViewEmptyVisibleBinding;
import com.weldemex.kuozhi.core.module.study.assessment.service.AssessmentServiceImpl;
import com.weldemex.kuozhi.core.module.study.assessment.service.IAssessmentService;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.widget.EmptyViewHolder;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ItemBankFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * These two values serve both as the list-wide data status and as the RecyclerView view type.
     */
    private static final int EMPTY = 0;
    private static final int NOT_EMPTY = 1;

    /**
     * Starts at 0, which is EMPTY, so a new adapter shows the placeholder until items arrive.
     */
    private int mCurrentDataStatus;
    private Context mContext;
    private IAssessmentService mIAssessmentService;
    private List<ItemQuestionFavorite> mFavoriteList;

    ItemBankFavoriteAdapter(Context context) {
        mIAssessmentService = new AssessmentServiceImpl();
        mFavoriteList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a redraw, for example by
     * following with addItems.
     */
    public void clear() {
        mFavoriteList.clear();
        mCurrentDataStatus = EMPTY;
    }

    /**
     * Appends to the current items instead of replacing them. An empty batch on an empty list
     * leaves the status EMPTY, and the whole list is redrawn either way.
     */
    public void addItems(List<ItemQuestionFavorite> questionFavorites) {
        mFavoriteList.addAll(questionFavorites);
        if (mFavoriteList.size() > 0) {
            mCurrentDataStatus = NOT_EMPTY;
        } else {
            mCurrentDataStatus = EMPTY;
        }
        notifyDataSetChanged();
    }

    /**
     * The position is ignored: all rows get the list-wide status, so a mix of placeholder and
     * favorite rows never occurs.
     */
    @Override
    public int getItemViewType(int position) {
        return mCurrentDataStatus;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NOT_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_item_bank_favorite, parent, false);
            return new FavoriteViewHolder(view);
        } else {
            ViewEmptyVisibleBinding viewEmptyVisibleBinding = ViewEmptyVisibleBinding.inflate(LayoutInflater.from(mContext), parent, false);
            viewEmptyVisibleBinding.tvEmptyText.setText(R.string.item_bank_empty);
            return new EmptyViewHolder(viewEmptyVisibleBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checks the shared status, not the holder's type, so the placeholder holder gets nothing
        // bound.
        if (mCurrentDataStatus == NOT_EMPTY) {
            ItemQuestionFavorite favorite = mFavoriteList.get(position);
            FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
            // The container tag carries only the item id, while the cancel button's tag carries
            // the whole favorite; onClick casts each tag back to these types.
            favoriteViewHolder.mRlMainContainer.setOnClickListener(this);
            favoriteViewHolder.mRlMainContainer.setTag(favorite.getItemId());
            favoriteViewHolder.mCancelBtn.setOnClickListener(this);
            favoriteViewHolder.mCancelBtn.setTag(favorite);
            // The stem has its image spans removed and is parsed by StringUtils before being
            // rendered as HTML.
            favoriteViewHolder.mTvTitle.setText(Html.fromHtml(getParseStem(favorite.getQuestion().getStem())));
            setFavoriteFromByType(favoriteViewHolder.mTvFrom, favorite);
            // The creation time is formatted with TimeUtils.DEFAULT_DATE_FORMAT and inserted into
            // the collection_in string.
            favoriteViewHolder.mTvTime.setText(String.format(mContext.getString(R.string.collection_in), TimeUtils.getTime(TimeUtils.DEFAULT_DATE_FORMAT, favorite.getCreatedTime())));
        }
    }

    private void setFavoriteFromByType(TextView textView, ItemQuestionFavorite favorite) {
        // Later matches override earlier ones, and an unrecognised target type gives an empty
        // prefix. The text is cleared when the favorite has no assessment.
        String type = TestType.ASSESSMENT.name.equals(favorite.getTargetType()) ? mContext.getString(R.string.from_the_assessment) : "";
        type = TestType.HOMEWORK.name.equals(favorite.getTargetType()) ? mContext.getString(R.string.from_the_homework) : type;
        type = TestType.EXERCISE.name.equals(favorite.getTargetType()) ? mContext.getString(R.string.from_the_exercise) : type;
        if (favorite.getAssessment() != null) {
            // For example, a homework favorite whose assessment is named X shows the homework
            // prefix followed by 《X》.
            textView.setText(String.format(type + "《%s》", favorite.getAssessment().getName()));
        } else {
            textView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so that the placeholder row is shown. This call also resets
        // the shared status, which later getItemViewType and bind calls read.
        if (mFavoriteList == null || mFavoriteList.size() == 0) {
            mCurrentDataStatus = EMPTY;
            return 1;
        }
        mCurrentDataStatus = NOT_EMPTY;
        return mFavoriteList.size();
    }

    @Override
    public void onClick(View v) {
        // Ignores a click when EventUtilsEx.isFastClick, called with this view and 800, reports it
        // as too fast.
        if (EventUtilsEx.isFastClick(v, 800)) {
            return;
        }

        // Clicks are told apart by view id, and each branch reads the tag that onBindViewHolder
        // set on that view.
        if (v.getId() == R.id.rl_main) {
            ItemBankQuestionFavoriteActivity.launch(mContext, (String) v.getTag());
        } else if (v.getId() == R.id.btn_item_cancel) {
            cancelQuestionFavorite((ItemQuestionFavorite) v.getTag());
        }
    }

    private String getParseStem(String stem) {
        return String.valueOf(StringUtils.parseStem(StringUtils.removeImgSpan(stem)));
    }

    private void cancelQuestionFavorite(final ItemQuestionFavorite questionFavorite) {
        mIAssessmentService
                .cancelQuestionFavorite(questionFavorite, ApiTokenUtils.getToken())
                .subscribe(new BaseSubscriber<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The reply must carry a boolean "result" field; a false value keeps the
                        // row and shows the failure toast.
                        if (jsonObject.get("result").getAsBoolean()) {
                            ToastUtils.showLong(R.string.allredy_cancel_favorite);
                            // Looks up the position when the reply arrives, not when the click
                            // happened, since earlier removals may have shifted the rows.
                            int position = mFavoriteList.indexOf(questionFavorite);
                            mFavoriteList.remove(position);
                            // The last removal leaves the placeholder row, so the count stays 1.
                            if (mFavoriteList.isEmpty()) {
                                notifyDataSetChanged();
                            } else {
                                // Removing a single row lets the list animate it instead of
                                // redrawing every row.
                                notifyItemRemoved(position);
                            }
                        } else {
                            ToastUtils.showLong(R.string.cancel_favorite_fail);
                        }
                    }
                });
    }

    /**
     * Looks up its child views once, when it is created, so binding does not search the layout
     * again.
     */
    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRlMainContainer;
        public TextView mCancelBtn;
        public TextView mTvTitle;
        public TextView mTvFrom;
        public TextView mTvTime;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            mRlMainContainer = itemView.findViewById(R.id.rl_main);
            mCancelBtn = itemView.findViewById(R.id.btn_item_cancel);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvFrom = itemView.findViewById(R.id.tv_from);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
