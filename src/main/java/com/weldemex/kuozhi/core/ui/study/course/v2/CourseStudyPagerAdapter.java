/*
 * Feeds a ViewPager from parallel fragment and title lists, where title i labels fragment i, both
 * copied at construction. The catalogue tab can later be removed from or inserted at position 0.
 * Because getItemPosition always returns POSITION_NONE, each notifyDataSetChanged makes the pager
 * rebuild its pages to match the lists. createFragmentBundle builds the argument bundle for each
 * tab fragment.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weldemex.kuozhi.commonlib.utils.CollectionUtils;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.ui.study.course.CourseProjectFragmentListener;
import com.weldemex.kuozhi.core.ui.study.course.v2.catalogue.CourseCatalogueFragment;
import com.weldemex.kuozhi.core.ui.study.task.catalog.CourseTasksGammaFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseStudyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getFragmentList returns this live list, so edits made through it change the adapter without
     * notifying the pager.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private List<String> titleList = new ArrayList<>();

    public CourseStudyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        // With this behaviour only the visible fragment is resumed; the others stop at the started
        // state.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList.clear();
        // addAll copies the elements, so later changes to the caller's lists do not reach the
        // adapter.
        this.fragmentList.addAll(fragmentList);

        this.titleList.clear();
        this.titleList.addAll(titleList);
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Tasks are added only for CourseTasksGammaFragment, and the list must be Serializable or the
     * cast throws. The classroom id is always stored.
     */
    public static Bundle createFragmentBundle(Fragment fragment, CourseProject project, List<CourseItemBean> tasks, int classroomId) {
        Bundle bundle = new Bundle();
        if (fragment instanceof CourseProjectFragmentListener) {
            // The project is stored under a key the fragment itself supplies.
            bundle.putSerializable(((CourseProjectFragmentListener) fragment).getBundleKey(), project);
        }
        if (fragment instanceof CourseTasksGammaFragment) {
            bundle.putSerializable("tasks", (Serializable) tasks);
        }

        bundle.putInt("Classroom_id", classroomId);
        return bundle;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on each data change, so removing or inserting at index
        // 0 shifts the pages correctly.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void removeCatalogueTab() {
        if (!CollectionUtils.isEmpty(fragmentList)) {
            // Removal happens only when the first tab is the catalogue; the title at 0 is dropped
            // with it so the lists stay aligned.
            if (fragmentList.get(0) instanceof CourseCatalogueFragment) {
                fragmentList.remove(0);
                if (!CollectionUtils.isEmpty(titleList)) {
                    titleList.remove(0);
                }
                notifyDataSetChanged();
            }
        }
    }

    public void addCatalogueTab(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // On an empty list nothing is inserted; a catalogue already at position 0 is not added
        // twice.
        if (!CollectionUtils.isEmpty(fragmentList)) {
            if (!(fragmentList.get(0) instanceof CourseCatalogueFragment)) {
                fragmentList.add(0, fragment);
                titleList.add(0, CourseStudyTabEnum.catalogue.getTitle());
                notifyDataSetChanged();
            }
        }
    }

}
