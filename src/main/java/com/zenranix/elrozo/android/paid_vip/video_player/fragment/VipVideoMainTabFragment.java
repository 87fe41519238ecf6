/*
 * Two-tab pager with one tab per subject, and both tabs use the chapter list fragment with a
 * different slice of the course list response. initData fetches the response on a background
 * executor. updateResponse stores it on the UI thread, reports completed and total counts to an
 * optional progress listener, and refreshes the pages so the subject bundles are rebuilt. A
 * receiver for ACTION_UPDATE_COURSE_LIST, sent by the chapter list's retry, runs the fetch again;
 * it is registered in onInflated and unregistered in onDestroy.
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
import com.zenranix.elrozo.android.paid_vip.video_player.activity.VipVideoListActivity;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoListResponse;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import app.vip.api.VipVideoApi;
import pager.FragmentDelegate;
import pager.PagerTabFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipVideoMainTabFragment extends PagerTabFragment {
    /**
     * Sent by the empty view in the chapter list.
     */
    public static final String ACTION_UPDATE_COURSE_LIST = "__action_update_course_list__";

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_UPDATE_COURSE_LIST.equals(action)) {
                initData();
            }
        }
    };

    /**
     * Optional; when it is null, progress is not reported. It only receives loads that finish
     * after it is set.
     */
    private VipVideoListActivity.OnProgressListener progressListener;
    /**
     * Null until the first successful load, and both subject bundles are null while it stays null.
     */
    private VipVideoListResponse response;

    public void setProgressListener(VipVideoListActivity.OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(ACTION_UPDATE_COURSE_LIST);
        registerAppReceiver(CallalinConfig.getContext(), receiver, intentFilter);
        initData();
    }

    /**
     * From API 33 (TIRAMISU), RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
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

    private void initData() {
        // The dialog is dismissed in both branches inside the worker.
        final ProgressDialog progressDialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                VipVideoApi vipVideoApi = new VipVideoApi();
                try {
                    // This local variable shadows the field; the field is set only in
                    // updateResponse, on the UI thread.
                    VipVideoListResponse response = vipVideoApi.getLessionList();
                    progressDialog.dismiss();
                    updateResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    UiThreadUtils.toast("网络链接失败");
                }
            }
        });
    }

    private void updateResponse(final VipVideoListResponse newResponse) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Stored before the pages are refreshed, so getFragmentDelegates sees the new
                // data.
                VipVideoMainTabFragment.this.response = newResponse;

                if (progressListener != null) {
                    // Reports the completed count first and the total count second.
                    progressListener.onProgressChanged(newResponse.getCompletedCount(), newResponse.getTotalCount());
                }

                notifyDataSetChange();
            }
        });
    }

    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        List<FragmentDelegate> list = new ArrayList<>();
        // Both tabs use the same fragment class and differ only in which subject list their bundle
        // carries.
        list.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("科目一", "科目一"), VipChapterListFragment.class, getSubject1Bundle()));
        list.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("科目四", "科目四"), VipChapterListFragment.class, getSubject4Bundle()));

        return list;
    }

    /**
     * Returns null when there is no response or the subject list is empty, and that tab then shows
     * only its empty view.
     */
    private Bundle getSubject1Bundle() {
        Bundle bundle = null;
        if (response != null && !CollectionUtils.isEmpty(response.getKemu1())) {
            bundle = new Bundle();
            bundle.putSerializable(VipChapterListFragment.EXTRA_BUNDLE_DATA, (Serializable) response.getKemu1());
        }
        return bundle;
    }

    private Bundle getSubject4Bundle() {
        Bundle bundle = null;
        if (response != null && !CollectionUtils.isEmpty(response.getKemu4())) {
            bundle = new Bundle();
            bundle.putSerializable(VipChapterListFragment.EXTRA_BUNDLE_DATA, (Serializable) response.getKemu4());
        }
        return bundle;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vip_video_main_tab;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onInflated on the same application context.
        CallalinConfig.getContext().unregisterReceiver(receiver);
    }

    @Override
    public String getStatName() {
        return "VIP视频Tab";
    }
}
