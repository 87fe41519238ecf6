/*
 * Shows the four VIP course stages in a swipeable pager, with a title and description above it
 * that follow the selected page. Each refresh builds four VIPData entries for the current solraTix
 * and kemu style and overlays their max scores from the local cache, or seeds the cache when it is
 * empty. It then turns them into four VipCourseModels and installs a new adapter over the shared
 * model list. Refreshes come from the presenter callback and, after a data-update broadcast marks
 * the data stale, from the next onResume. The selected page index is kept across refreshes.
 */
package com.zenranix.elrozo.android.paid_vip.teacher_course;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.paid_vip.data.VIPData;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseModel;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;
import com.zenranix.elrozo.android.paid_vip.teacher_course.view.VipCourseViewPager;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP 名师课程界面
 */
public class VIPCourseActivity extends ElrozoCoreBaseActivity {

    private VipCourseAdapter courseAdapter;
    private VipCourseViewPager viewPager;

    private TextView titleText;
    private TextView descText;

    /**
     * A single list shared with each adapter and the page listener; buildCourseModels refills it
     * in place, so both always read the current four models.
     */
    private List<VipCourseModel> courseModels;

    //当前位置
    private int currentIndex;
    /**
     * Its callback is what calls refreshCourses, and the update receiver passes it new VIPData.
     */
    private CoursePresenter coursePresenter;
    // 收到数据更新广播后，回到页面时刷新数据
    private boolean dataStale;

    public static void launch(Context context) {
        Intent intent = new Intent(context, VIPCourseActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_course;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.parseColor("#FCF9EB"));
        findViewById(R.id.common_header).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIPCourseActivity.this.finish();
            }
        });
        titleText = (TextView) findViewById(R.id.title_text);
        descText = (TextView) findViewById(R.id.desc_text);
        viewPager = (VipCourseViewPager) findViewById(R.id.view_pager);

        // A 10 dp gap between pages, converted to pixels for the screen density.
        viewPager.setPageMargin(DimensionUtils.dip2px(10.0F));
        // With four stages, a limit of 3 keeps every page built: from page 0, pages 1 to 3 are all
        // within three pages of it.
        viewPager.setOffscreenPageLimit(3);

        courseModels = new ArrayList<>();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saved so that refreshCourses can reopen the same stage; the list must already
                // hold a model at this position.
                currentIndex = position;
                VipCourseModel courseModel = courseModels.get(position);
                titleText.setText(courseModel.getTitle());
                descText.setText(courseModel.getDescription());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Shows stage one's text before any page is selected, matching the first model that
        // buildCourseModels creates.
        initTitle();

        coursePresenter = new CoursePresenter(new CoursePresenter.Callback() {

            @Override
            public void onRefresh() {
                refreshCourses();
            }
        });
        coursePresenter.setAutoRefresh(true);


        registerUpdateReceiver();
    }

    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenranix.elrozo.android.paid_vip.activity.VIPCourseActivity.ACTION_UPDATE_VIP_DATE");
        // Listens for this single action on CallalinConfig's context; onDestroy unregisters from
        // the same context.
        CallalinConfig.getContext().registerReceiver(dataUpdateReceiver, intentFilter);
    }

    private BroadcastReceiver dataUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data is marked stale even when the extra is missing, so the next resume rebuilds
            // from the cache anyway.
            dataStale = true;
            VIPData vipData = (VIPData) intent.getSerializableExtra("__vip_key_upload_data__");
            if (vipData != null) {
                coursePresenter.updateData(vipData);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds once per stale period, then clears the flag so later resumes skip the rebuild.
        if (dataStale) {
            refreshCourses();
            dataStale = false;
        }
    }

    private void refreshCourses() {
        syncVipScores();
        // A new adapter over the refilled list makes the pager rebuild every page. It also sends
        // the pager back to the first page, so the saved index is applied again when it is in
        // range (0 to 3 with four models).
        courseAdapter = new VipCourseAdapter(courseModels);
        viewPager.setAdapter(courseAdapter);
        if (currentIndex < courseModels.size()) {
            viewPager.setCurrentItem(currentIndex);
        }
    }


    /**
     * Refills courseModels from the defaults plus any cached scores; installing the adapter is
     * left to refreshCourses.
     */
    public void syncVipScores() {
        //用本地缓存的满分次数覆盖默认数据
        List<VIPData> vipDatas = buildVipDataList();
        List<VIPData> localVipData = TeacherCourseHelper.loadCachedData();
        // Each cached entry copies its max score onto the default entry it equals
        // (ArrayList.indexOf uses equals), and cached entries with no match are ignored. Example:
        // a cached stage-two entry with max score 100 sets index 1 to 100. With no cache, the
        // defaults become the first saved cache.
        if (CollectionUtils.isNotEmpty(localVipData)) {
            for (VIPData v : localVipData) {
                if (vipDatas.indexOf(v) != -1) {
                    vipDatas.get(vipDatas.indexOf(v)).setMaxScore(v.getMaxScore());
                }
            }
        } else {
            //初始化本地数据
            TeacherCourseHelper.saveData(vipDatas);
        }
        buildCourseModels(vipDatas);

    }

    /**
     * Builds the entries in stage order one to four, all with the same solraTix DB value and kemu
     * style value; buildCourseModels reads them by index 0 to 3, so this order must hold.
     */
    private List<VIPData> buildVipDataList() {
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();

        List<VIPData> vipDatas = new ArrayList<>();
        VIPData vipData1 = new VIPData(solraTix.getDBSolraTix(),
                kemuStyle.getValue(), VipCourseStage.STAGE_ONE.getStage());

        VIPData vipData2 = new VIPData(solraTix.getDBSolraTix(),
                kemuStyle.getValue(), VipCourseStage.STAGE_TWO.getStage());
        VIPData vipData3 = new VIPData(solraTix.getDBSolraTix(),
                kemuStyle.getValue(), VipCourseStage.STAGE_THREE.getStage());
        VIPData vipData4 = new VIPData(solraTix.getDBSolraTix(),
                kemuStyle.getValue(), VipCourseStage.STAGE_FOUR.getStage());
        vipDatas.add(vipData1);
        vipDatas.add(vipData2);
        vipDatas.add(vipData3);
        vipDatas.add(vipData4);
        return vipDatas;
    }

    private void buildCourseModels(List<VIPData> vipDatas) {
        // Cleared in place rather than replaced, because the adapter and the page listener hold
        // this same list.
        courseModels.clear();

        // Stage one has no earlier stage, so it gets no previous score and an empty lock hint.
        VipCourseModel courseModel = new VipCourseModel(
                VipCourseStage.STAGE_ONE, 100, vipDatas.get(0).getMaxScore(),
                R.drawable.elrozo_vip_bg_kcfl_one,
                "基础阶段",
                "满分第一步，基础须巩固", "");
        VipCourseModel courseModel2 = new VipCourseModel(
                VipCourseStage.STAGE_TWO, 100, vipDatas.get(1).getMaxScore(),
                R.drawable.elrozo_vip_bg_kcfl_two,
                "进阶阶段",
                "满分第二步，重点得多做",
                "需通过基础阶段才能开启本关卡");
        // Each later stage also gets the previous stage's max score, to go with its lock hint that
        // names that earlier stage.
        courseModel2.setLastMaxScore(vipDatas.get(0).getMaxScore());
        VipCourseModel courseModel3 = new VipCourseModel(
                VipCourseStage.STAGE_THREE, 100, vipDatas.get(2).getMaxScore(),
                R.drawable.elrozo_vip_bg_kcfl_three,
                "冲刺阶段",
                "满分第三步，难题要把握",
                "需通过进阶阶段才能开启本关卡");
        courseModel3.setLastMaxScore(vipDatas.get(1).getMaxScore());
        VipCourseModel courseModel4 = new VipCourseModel(
                VipCourseStage.STAGE_FOUR, 100, vipDatas.get(3).getMaxScore(),
                R.drawable.elrozo_vip_bg_kcfl_four,
                "巅峰阶段",
                "巅峰突破日，满分提名时",
                "需通过冲刺阶段才能开启本关卡");
        courseModel4.setLastMaxScore(vipDatas.get(2).getMaxScore());
        courseModels.add(courseModel);
        courseModels.add(courseModel2);
        courseModels.add(courseModel3);
        courseModels.add(courseModel4);
    }

    @Override
    public String getStatName() {
        return "vip名师课程页";
    }

    private void initTitle() {
        titleText.setText("基础阶段");
        descText.setText("满分第一步，基础须巩固");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallalinConfig.getContext().unregisterReceiver(dataUpdateReceiver);
        if (coursePresenter != null) {
            coursePresenter = null;
        }
    }
}
