/*
 * Two-tab pager for one course: a video catalog tab and a description tab. onInflated reads the
 * course id, registers a receiver and calls initData. initData fetches the course detail on a
 * background executor, then updateCourseInfo stores the course on the UI thread, broadcasts the
 * video to play and the video list, and refreshes the pages so their bundles are rebuilt from the
 * new course. Viewed-time broadcasts are merged into the cached course before a reload, list
 * broadcasts just reload, and onDestroy unregisters the receiver.
 */
package com.zenranix.elrozo.android.paid_vip.video_player.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoCourseModel;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoDetailModel;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import app.vip.api.VipVideoApi;
import pager.FragmentDelegate;
import pager.PagerTabFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipVideoDetailTabFragment extends PagerTabFragment {
    public static final String ACTION_VIDEO_VIEWED_TIME = "__action_video_viewed_time__";
    public static final String KEY_UPDATE_VIDEO_TIME_DATA = "key_update_video_time_data";
    public static final String ACTION_VIDEO_VIEWED_LIST = "__action_video_viewed_list__";

    /**
     * Both actions end in a full reload through initData.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_VIDEO_VIEWED_TIME.equals(action)) {
                VipVideoDetailModel videoDetailModel = (VipVideoDetailModel) intent.getSerializableExtra(KEY_UPDATE_VIDEO_TIME_DATA);
                // Updates the cached copy first so the catalog reflects the new progress before
                // the reload finishes.
                updateViewedDuration(course, videoDetailModel);
                initData();
            } else if (ACTION_VIDEO_VIEWED_LIST.equals(action)) {
                initData();
            }
        }
    };

    private String courseId;
    private VipVideoCourseModel course;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Assumes the arguments are present; without them the bundle is null and this line fails.
        courseId = bundle.getString("__course_id__");
        IntentFilter intentFilter = new IntentFilter(ACTION_VIDEO_VIEWED_TIME);
        intentFilter.addAction(ACTION_VIDEO_VIEWED_LIST);
        // Registered on the application context, which is why onDestroy must unregister it.
        registerAppReceiver(CallalinConfig.getContext(), receiver, intentFilter);

        initData();
    }

    /**
     * From API 33 (TIRAMISU) the overload with flags is available, and RECEIVER_NOT_EXPORTED
     * limits delivery to broadcasts from this app.
     */
    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the cached course's own list, or null before the first load completes.
     */
    public List<VipVideoDetailModel> getVideoList() {
        if (course != null) {
            return course.getItemList();
        }

        return null;
    }

    /**
     * Only raises progress and never lowers it: a cached 120 stays 120 when the broadcast carries
     * 90. It stops at the first video whose id matches, and refreshes the pages even when the
     * value did not change.
     */
    private void updateViewedDuration(VipVideoCourseModel course, VipVideoDetailModel source) {
        if (course == null || source == null) {
            return;
        }

        if (!CollectionUtils.isEmpty(course.getItemList())) {
            for (VipVideoDetailModel target : course.getItemList()) {
                if (target.getId().equals(source.getId())) {
                    if (target.getViewedDuration() < source.getViewedDuration()) {
                        target.setViewedDuration(source.getViewedDuration());
                    }
                    notifyDataSetChange();
                    break;
                }
            }
        }
    }

    private void initData() {
        // The dialog is dismissed on both the success path and the failure path inside the worker.
        final ProgressDialog progressDialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                VipVideoApi vipVideoApi = new VipVideoApi();
                try {
                    // Blocking network call, which is why it runs on the executor and not the UI
                    // thread.
                    VipVideoCourseModel courseModel = vipVideoApi.getLessionDetail(courseId);
                    progressDialog.dismiss();
                    // The result may be null; updateCourseInfo handles that case on the UI thread.
                    updateCourseInfo(courseModel);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    UiThreadUtils.toast("网络链接失败");
                }
            }
        });
    }

    private void updateCourseInfo(final VipVideoCourseModel courseModel) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Stored even when null or empty, so later getBundle calls see exactly what the
                // last load returned.
                VipVideoDetailTabFragment.this.course = courseModel;

                // With no videos, the method returns here, so no broadcast is sent and the pages
                // are not refreshed.
                if (courseModel == null || CollectionUtils.isEmpty(courseModel.getItemList())) {
                    return;
                }

                Intent intent = new Intent("__action_update_video_info__");
                // start with the first video not watched to the end, else the first one
                VipVideoDetailModel firstVideoModel = courseModel.getItemList().get(0);
                for (VipVideoDetailModel videoDetailModel : courseModel.getItemList()) {
                    if (videoDetailModel.getViewedDuration() < videoDetailModel.getDuration()) {
                        firstVideoModel = videoDetailModel;
                        break;
                    }
                }
                intent.putExtra("__key_update_video_info__", firstVideoModel);
                // The cast assumes the list returned by the model is Serializable; if it is not,
                // putExtra with this cast fails.
                intent.putExtra("__key_video_list__", (Serializable) courseModel.getItemList());
                CallalinConfig.getContext().sendBroadcast(intent);
                // Refreshing the pages makes getFragmentDelegates run again, so both tabs receive
                // the new course.
                notifyDataSetChange();
            }
        });
    }

    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        List<FragmentDelegate> list = new ArrayList<>();
        // Both tabs get their own bundle, each wrapping the same course object.
        list.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("课程目录", "课程目录"), VipCourseCatalogFragment.class, getBundle()));
        list.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("课程详情", "课程详情"), VipCourseContentFragment.class, getBundle()));

        return list;
    }

    /**
     * Returns null until a course has loaded, so both tabs start with no arguments and show
     * nothing.
     */
    private Bundle getBundle() {
        Bundle bundle = null;
        if (course != null) {
            bundle = new Bundle();
            bundle.putSerializable(VipChapterListFragment.EXTRA_BUNDLE_DATA, course);
        }
        return bundle;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vip_video_list_tab;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onInflated on the same application context.
        CallalinConfig.getContext().unregisterReceiver(receiver);
    }

    @Override
    public String getStatName() {
        return "VIP视频详情Tab";
    }

}
