/*
 * Defines the view and presenter pair for the course cache manager screen. The presenter loads the
 * grouped lesson map, starts downloads, looks up course membership and measures free space. The
 * view receives each result through the matching callback and exposes its adapter. The member
 * callbacks take a task id so the view can match a reply to the lesson that asked for it.
 */
package com.weldemex.kuozhi.core.ui.study.download.v2;

import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;
import com.weldemex.kuozhi.core.ui.study.download.v2.adapter.CourseCacheManagerAdapter;

import java.util.List;
import java.util.Map;

public interface CourseCacheManagerContract {
    interface View extends IBaseView {
        CourseCacheManagerAdapter getAdapter();

        void updateListViewItemStatus(int position, DownloadTaskDbModel taskDbModel);

        void updateFreeSpaceInfo(String info);

        void showCourseTasks(Map<CourseItemBean, List<CourseItemBean>> listMap);

        void setCourseMember(int taskId, Member member);

        void setCourseMemberError(int taskId, String errorMsg);
    }

    interface Presenter extends IBasePresenter {

        /**
         * Takes the lesson item plus a task id, which is passed on to the lesson downloader.
         */
        void download(CourseItemBean task, int taskId);

        void getCourseMember(int courseId, int taskId);

        void getFreeSpaceInfo();
    }
}
