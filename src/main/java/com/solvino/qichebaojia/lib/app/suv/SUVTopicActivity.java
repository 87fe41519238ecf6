/*
 * Shows one SUV topic: a header of up to four title and description pairs, plus three tabs for the
 * topic's series titled most watched, cheapest and most expensive. launch packs the title,
 * descriptions and topic id into the intent, and initVariables reads them back. initViews builds
 * the tabs and fills the header. initData asks SUVTopicInfoPresenter for the topic only when the
 * title or the descriptions are missing, and onGetTopicInfo then refills the header and title from
 * the reply. The title also feeds the page's statistics properties.
 */
package com.solvino.qichebaojia.lib.app.suv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.suv.presenter.SUVTopicInfoPresenter;
import com.solvino.qichebaojia.lib.app.suv.view.ISUVTopicView;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.SUVTopicEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SUVTopicActivity extends BaseActivity implements ISUVTopicView {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TOPIC_LIST = "topic_list";
    private static final String EXTRA_TOPIC_ID = "topic_id";

    private String title;
    private List<String> descs;
    private long currentTopicId;

    SUVTopicPagerAdapter pagerAdapter;
    private List<EntranceInfo> itemTitle = new ArrayList<>();

    TabLayout tabLayout;
    ViewPager viewPager;

    TextView tvDescriptionOne;
    TextView tvDescTitleOne;
    TextView tvDescriptionTwo;
    TextView tvDescTitleTwo;
    TextView tvDescriptionThree;
    TextView tvDescTitleThree;
    TextView tvDescriptionFour;
    TextView tvDescTitleFour;
    View vDesc;
    View vDescOne;
    View vDescTwo;
    View vDescThree;
    View vDescFour;

    /**
     * Descriptions are added only when non-empty, so a receiver given none reads null and fetches
     * topic info in initData. The id is always stored. A non-Activity context cannot start an
     * activity without FLAG_ACTIVITY_NEW_TASK, which is why the flag is added only in that case.
     */
    public static void launch(Context context, String title, List<String> descs, long topicId) {
        Intent intent = new Intent(context, SUVTopicActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        if (CollectionUtils.isNotEmpty(descs)) {
            intent.putExtra(EXTRA_TOPIC_LIST, (Serializable) descs);
        }
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__suv_topic_activity;
    }

    @Override
    protected void initVariables(Bundle extras) {
        // The title is read from the intent, while the other two values come from extras. A
        // missing title stays null here, which makes initData request topic info.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        descs = (List<String>) extras.getSerializable(EXTRA_TOPIC_LIST);
        // -1 marks a missing id. Since launch always writes an id, -1 appears when the activity is
        // started without one or launched with -1 itself, and argumentsInvalid is then called.
        currentTopicId = extras.getLong(EXTRA_TOPIC_ID, -1);
        if (currentTopicId == -1) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // SUV频道 is a display fallback only. The title field keeps its value, so a null title still
        // triggers a fetch in initData.
        setTitle(TextUtils.isEmpty(title) ? "SUV频道" : title);
        // Cleared before the three tabs are added, so that running initViews again does not
        // duplicate them.
        itemTitle.clear();

        toolbar.setNavigationIcon(R.drawable.mcbd__fanhui);

        vDesc = findViewById(R.id.layout_suv_topic_description);
        vDescOne = findViewById(R.id.layout_suv_topic_description_one);
        tvDescTitleOne = (TextView) findViewById(R.id.tv_suv_topic_description_title_one);
        tvDescriptionOne = (TextView) findViewById(R.id.tv_suv_topic_description_desc_one);
        vDescTwo = findViewById(R.id.layout_suv_topic_description_two);
        tvDescTitleTwo = (TextView) findViewById(R.id.tv_suv_topic_description_title_two);
        tvDescriptionTwo = (TextView) findViewById(R.id.tv_suv_topic_description_desc_two);
        vDescThree = findViewById(R.id.layout_suv_topic_description_three);
        tvDescTitleThree = (TextView) findViewById(R.id.tv_suv_topic_description_title_three);
        tvDescriptionThree = (TextView) findViewById(R.id.tv_suv_topic_description_desc_three);
        vDescFour = findViewById(R.id.layout_suv_topic_description_four);
        tvDescTitleFour = (TextView) findViewById(R.id.tv_suv_topic_description_title_four);
        tvDescriptionFour = (TextView) findViewById(R.id.tv_suv_topic_description_desc_four);
        tabLayout = (TabLayout) findViewById(R.id.tab_suv_topic);
        viewPager = (ViewPager) findViewById(R.id.vp_suv_topic);

        // All three tabs carry the same topic id and differ only in title and value. The add order
        // below fixes the tab order.
        EntranceInfo entranceWZ = new EntranceInfo();
        entranceWZ.setId(String.valueOf(currentTopicId));
        entranceWZ.setTitle("最关注");
        entranceWZ.setValue("1");

        EntranceInfo entrancePN = new EntranceInfo();
        entrancePN.setId(String.valueOf(currentTopicId));
        entrancePN.setTitle("最便宜");
        entrancePN.setValue("2");

        EntranceInfo entranceRS = new EntranceInfo();
        entranceRS.setId(String.valueOf(currentTopicId));
        entranceRS.setTitle("最贵");
        entranceRS.setValue("3");

        itemTitle.add(entranceWZ);
        itemTitle.add(entrancePN);
        itemTitle.add(entranceRS);

        // The header is filled before the pager is set up. With descs null it stays hidden until
        // onGetTopicInfo refills it.
        updateDesc();

        pagerAdapter = new SUVTopicPagerAdapter(getSupportFragmentManager());
        pagerAdapter.init(itemTitle);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers all three pages, so switching tabs keeps every page alive instead of
        // recreating it.
        viewPager.setOffscreenPageLimit(3);
        // Tabs are built from the pager adapter, so the adapter must already be set on the
        // ViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Fills one description slot per entry of descs, in order, up to the four slots. Each entry is split on ":".
     * "Space:Large" gives title Space and text Large, and anything after a second ":" is dropped.
     * A trailing ":" leaves the text null, and an entry of only ":" splits to nothing and hides
     * its slot.
     */
    private void updateDesc() {
        int size = CollectionUtils.size(descs);
        if (size > 0) {
            View[] vDescs = new View[]{vDescOne, vDescTwo, vDescThree, vDescFour};
            TextView[] tvTitles = new TextView[]{tvDescTitleOne, tvDescTitleTwo, tvDescTitleThree, tvDescTitleFour};
            TextView[] tvDescs = new TextView[]{tvDescriptionOne, tvDescriptionTwo, tvDescriptionThree, tvDescriptionFour};
            vDesc.setVisibility(View.VISIBLE);
            for (int i = 0; i < size && i < vDescs.length; i++) {
                String topicDesc = descs.get(i);
                String[] items = topicDesc.split(":");
                vDescs[i].setVisibility(items.length > 0 ? View.VISIBLE : View.GONE);
                tvTitles[i].setText(items.length > 0 ? items[0] : null);
                tvDescs[i].setText(items.length > 1 ? items[1] : null);
            }
        } else {
            vDesc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // When both a title and descriptions arrived through launch, no request is made. A failed
        // request only logs its tips in onGetTopicInfoFailed.
        if (title == null || CollectionUtils.isEmpty(descs)) {
            // 请求标题和描述的数据
            new SUVTopicInfoPresenter(this).getTopicInfo(currentTopicId);
        }
    }

    @Override
    public String getStatName() {
        return "聚合SUV页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
        // Uses the same topic key as the click event SUVAdapter records. The key is omitted when
        // the title is empty, for example before topic info has arrived.
        propertiesBuilder.putIfNotEmpty("topic", title);
        return propertiesBuilder.buildProperties();
    }

    @Override
    public void onGetTopicInfo(SUVTopicEntity suvTopicEntity) {
        if (suvTopicEntity != null) {
            // A reply overwrites both fields. A reply with an empty or null description list hides
            // the whole header in updateDesc.
            descs = suvTopicEntity.getDescList();
            updateDesc();
            title = suvTopicEntity.getName();
            setTitle(TextUtils.isEmpty(title) ? "SUV频道" : title);
        }
    }

    @Override
    public void onGetTopicInfoFailed(String tips) {
        LogUtils.error("SUVTopicActivity", tips);
    }
}
