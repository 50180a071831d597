/*
 * Represents one row of the course directory: a chapter or unit, a lesson header, or a single
 * task. newCourseItems flattens the server's lesson items into display rows, and the instance
 * helpers then format numbering and titles for those rows. canSelect decides whether a row can
 * join the multi-select download dialog.
 */
package com.weldemex.kuozhi.core.bean.study.task;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.R;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 条目——章、节点、单立的任务
 */
public class CourseItemBean implements Serializable {
    /**
     * Type given to every task row that newCourseItems creates.
     */
    private static final String TASK = "task";
    private static final int TASK_MIN_SIZE = 1;
    public boolean isSelected;
    public int cacheNum;//目录多选对话框下载按钮展示的数量
    public int cachedNum;
    public String type;
    public int seq;
    public int number;  //当前课时的编号
    public String title;

    public List<CourseItemBean> children; //当前课程的子目录
    public List<CourseTaskBean> tasks;
    public List<CourseItemBean> unitLessonList;

    public CourseTaskBean task;  //此Item的任务信息
    public boolean singleTask = false;  //该条目是否为单条任务--某一部分的任务只有一个, 比如说chapter下面只有一个任务
    public int isExist; //是否被集成--某一部分被整体集成的时候会有值为1

    /**
     * Cleared to turn off selection for download regardless of the task's cache state.
     */
    public boolean supportCache = true;

    /**
     * Rows are built in input order. Chapters pass through unchanged and do not use up a lesson
     * number, while every lesson item uses one. Example: [chapter, lesson A with t1,t2, lesson B
     * with t3] gives chapter, header A (1), t1 (1), t2 (2), then t3 as a single task numbered 2.
     * Every item needs a non-null type and every lesson a non-null tasks list. A lesson with no
     * tasks adds no rows but still takes a number.
     */
    public static List<CourseItemBean> newCourseItems(List<CourseItemBean> courseItemBeans) {
        LinkedList<CourseItemBean> newCourseItems = new LinkedList<>();
        int lessonNum = 1;
        for (CourseItemBean courseItemBean : courseItemBeans) {
            if (!courseItemBean.type.equals("lesson")) {
                //如果非lesson的话, 直接添加到列表中, 比如章节
                newCourseItems.add(courseItemBean);
            }
            if (courseItemBean.type.equals("lesson")) {
                //如果是lesson, 那么就要对相对应的Item进行处理
                int taskNum = 1;    //任务的索引
                // A header row is added only above two or more tasks; its number is the lesson
                // number.
                if (courseItemBean.tasks.size() > 1) {
                    //如果有一个以上的任务, 我们就给添加一个标题用于显示在list上面
                    CourseItemBean itemBean = new CourseItemBean();
                    itemBean.title = courseItemBean.title;
                    itemBean.type = courseItemBean.type;
                    itemBean.number = lessonNum;
                    itemBean.seq = courseItemBean.seq;

                    newCourseItems.add(itemBean);
                }
                for (CourseTaskBean taskBean : courseItemBean.tasks) {
                    //把任务的信息解析出列表, 直接显示在course_directory_list上面
                    CourseItemBean newCourseItem = new CourseItemBean();
                    newCourseItem.type = TASK;
                    newCourseItem.task = taskBean;
                    newCourseItem.title = taskBean.title;
                    newCourseItem.seq = taskBean.seq;
                    newCourseItem.number = taskNum;
                    // A lone task stands in for its lesson, so it takes the lesson number instead
                    // of the task index.
                    if (courseItemBean.tasks.size() == 1) {
                        //如果任务列表中只有一个任务, 那么我们就设置为singleTask = true
                        newCourseItem.singleTask = true;
                        newCourseItem.number = lessonNum;
                    }
                    newCourseItems.add(newCourseItem);
                    taskNum++;
                }
                lessonNum++;
            }
        }
        return newCourseItems;
    }

    public static CourseItemBean convert(CourseTaskBean task, int number, String type) {
        CourseItemBean itemBean = new CourseItemBean();
        itemBean.task = task;
        itemBean.title = task.title;
        itemBean.type = type;
        itemBean.number = number;
        return itemBean;
    }

    public String toTaskItemSequence() {
        // Example: number 3 with seq 5 gives "3 - 5"; seq 0 gives "3"; number 0 gives "0" whatever
        // seq is.
        return seq == 0 || number == 0 ? "" + number : number + " - " + seq;
    }

    public CourseTaskBean getFirstCourseTask() {
        return tasks != null && tasks.size() > 0 ? tasks.get(0) : null;
    }

    public String getTaskNumber() {
        return "" + number;
    }

    public boolean canSelect() {
        // Requires either a cached download model or a live download record on the task.
        return supportCache && task != null && (task.m3u8Model != null || task.liveTask != null);
    }

    public String getLessonTitle() {
        // Optional tasks show the bare title; others fill the lesson resource format with the
        // number and the title.
        return isOptional() ? title : String.format(StringUtils.getString(R.string.course_project_lesson), number, title);
    }

    public boolean isOptional() {
        return task != null && task.isOptional();
    }
}
