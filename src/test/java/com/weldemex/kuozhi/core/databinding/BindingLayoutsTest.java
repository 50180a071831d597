/*
 * Inflates each generated view binding in a Robolectric activity running the app theme and reads
 * one field from it. A few checks go further, into structure: the speed tab count, which view is a
 * layout's root, and an included layout's id.
 */
package com.weldemex.kuozhi.core.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every binding class inflates its layout: inflate() throws if an id is missing or a view has the
 * wrong type, so reaching the asserts means the layout fits the binding.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() {
        // A set-up activity gives the inflater a real context for the layouts.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before any inflation so that theme attributes in the layouts resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater in = LayoutInflater.from(activity);
        // Item layouts inflate against this parent without attaching to it, so their layout params
        // come from a real ViewGroup.
        FrameLayout parent = new FrameLayout(activity);

        // First-commit bindings.
        assertNotNull(CloudVideoControllerLayoutBinding.inflate(in).sbviewControllerSeekinfo);
        // The speed picker's tab layout holds five tabs.
        assertEquals(5, DialogCourseStudyMenuBinding.inflate(in).tabSpeed.getTabCount());
        assertNotNull(DialogEsShareBinding.inflate(in).shareView);
        assertNotNull(DialogPlayerFullScreenMenuBinding.inflate(in).tvAudio);
        assertNotNull(DialogPlayerRateChooseBinding.inflate(in).recyclerView);
        assertNotNull(DialogReplayPlayerUpdateFragmentBinding.inflate(in).progressBar);
        FragmentCourseCatalogueBinding catalogue = FragmentCourseCatalogueBinding.inflate(in);
        assertNotNull(catalogue.includeEmpty.tvEmpty);
        // The layout's root view is itself the view bound as taskInfoLayout.
        assertSame(catalogue.getRoot(), catalogue.taskInfoLayout);
        assertNotNull(ItemCourseQuestionBinding.inflate(in, parent, false).tvTop);
        assertNotNull(ItemCourseThreadDetailReplayBinding.inflate(in, parent, false).ivHead);
        assertNotNull(ItemPlayerRateChooseBinding.inflate(in, parent, false).tvContent);
        assertNotNull(ItemReplayListBinding.inflate(in, parent, false).tvName);
        assertNotNull(ItemReplayListDialogBinding.inflate(in, parent, false).text1);
        assertNotNull(ItemShareBinding.inflate(in, parent, false).ivContent);
        assertNotNull(PolicyUpgradeFragmentBinding.inflate(in).plList);
        assertNotNull(PptLessonLayoutBinding.inflate(in).includeToolBarView.tvTitle);
        assertNotNull(SchSplashLayoutBinding.inflate(in).imagesPager);
        assertNotNull(ViewAudioContainerLayoutBinding.inflate(in).tvBackVideo);
        assertNotNull(ViewEmptyVisibleBinding.inflate(in, parent, false).tvProceed);

        // Bindings the first commit uses but did not hold.
        ActivityCourseStudyBinding study = ActivityCourseStudyBinding.inflate(in);
        // The included layout's root takes the id set on its include tag.
        assertEquals(R.id.ll_back_study, study.llBackStudy.getRoot().getId());
        // bind looks these views up under flLeft, so the study layout must place the left panel's
        // content there.
        IncludeCourseStudyLeftContentBinding left = IncludeCourseStudyLeftContentBinding.bind(study.flLeft);
        assertNotNull(left.tlTask);
        assertNotNull(left.vpContent);
        assertNotNull(IncludeCourseStudyLeftBottomHolderBinding.bind(study.flLeft).llBottomMenu);
        // The same two layouts also inflate on their own, attached into a fresh FrameLayout
        // through the two-argument inflate.
        assertNotNull(IncludeCourseStudyLeftContentBinding.inflate(in, new FrameLayout(activity)).statusView);
        assertNotNull(IncludeCourseStudyLeftBottomHolderBinding.inflate(in, new FrameLayout(activity)).btnPublishReview);
        assertNotNull(FragmentCourseProjectRatesBinding.inflate(in).smartRefreshLayout);
        assertNotNull(FragmentCourseQuestionBinding.inflate(in).recyclerView);
        assertNotNull(FragmentCourseReviewBinding.inflate(in).reviewStar);
        assertNotNull(FragmentCourseThreadDetailBinding.inflate(in).webView);
        assertNotNull(FragmentPublishThreadBinding.inflate(in).etTitle);
        assertNotNull(IncludeToolbarViewBinding.inflate(in).ivBack);
        assertNotNull(ItemCourseTaskBlockEmptyBinding.inflate(in).tvEmpty);
        assertNotNull(IncludeCourseStudyBackStudyBinding.inflate(in).tvBackStudy);
    }
}
