/*
 * Shows a buy-car guide screen in which a horizontal gallery of five step cards and a ViewPager of
 * five article fragments are kept in step. initViews builds the toolbar, finds both widgets and
 * creates one fragment per directory constant. initData then attaches the pager adapter, fills the
 * gallery from the tmp list and wires the two listeners. Releasing a touch on the gallery moves
 * the pager to the gallery's selected card after a short delay, and selecting a pager page moves
 * the gallery and logs an event named after that step's title. The tmp list is shared by the
 * gallery adapter and the page listener, so its order must match fragmentList.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.wgallery.WGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 购车攻略页
 */
public class BuyCarStrategyActivity extends BaseActivity {

    Toolbar toolbar;

    WGallery gallery;
    ViewPager pager;

    /**
     * Filled in initViews in the same order as tmp in initData, so pager position N and gallery
     * position N refer to the same step.
     */
    List<BuyCarStrategyFragment> fragmentList;

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        // The layout supplies its own toolbar, which initViews installs as the support action bar.
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__buy_car_strategy;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout-stable and layout-fullscreen flags are set before super.onCreate so the
        // content draws behind the status bar, which setStatusBarColor then makes transparent.
        int flag = getWindow().getDecorView().getSystemUiVisibility();
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flag);

        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarMode(0);
        toolbar = findViewById(R.id.toolbar_buy_car_strategy);
        toolbar.findViewById(R.id.iv_buy_car_strategy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back click is logged before the activity finishes.
                UserBehaviorStatisticsUtils.onEventClickBack(BuyCarStrategyActivity.this);
                BuyCarStrategyActivity.this.finish();
            }
        });
        TextView tvTitle = toolbar.findViewById(R.id.tv_buy_car_strategy_title);
        tvTitle.setText("购车攻略");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);// 取消显示toolbar中的默认title
        }

        gallery = findViewById(R.id.gallery_buy_car_strategy);
        gallery.setGravity(Gravity.CENTER_VERTICAL);
        pager = findViewById(R.id.pager_buy_car_strategy);
        // A limit of five pages on each side covers all five fragments, so once created none of
        // their views are destroyed while swiping.
        pager.setOffscreenPageLimit(5);

        fragmentList = new ArrayList<>(6);
        fragmentList.add(BuyCarStrategyFragment.newInstance(BuyCarStrategyFragment.DIRECTORY_BUDGET));
        fragmentList.add(BuyCarStrategyFragment.newInstance(BuyCarStrategyFragment.DIRECTORY_SPEC));
        fragmentList.add(BuyCarStrategyFragment.newInstance(BuyCarStrategyFragment.DIRECTORY_PRICE));
        fragmentList.add(BuyCarStrategyFragment.newInstance(BuyCarStrategyFragment.DIRECTORY_INSURANCE));
        fragmentList.add(BuyCarStrategyFragment.newInstance(BuyCarStrategyFragment.DIRECTORY_MAINTENANCE));
    }

    @Override
    protected void initData() {
        // The adapter hands out the prebuilt fragments by index, and getCount is the list size,
        // five.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        // Order must match fragmentList: index 0 is budget and index 4 is maintenance, because
        // onPageSelected reads tmp by pager position.
        tmp = new ArrayList<>(5);
        tmp.add(new GalleryItem(R.drawable.mcbd__gouchegonglve_11, R.drawable.mcbd__gouchegonglve_1, "定预算 选车型"));
        tmp.add(new GalleryItem(R.drawable.mcbd__gouchegonglve_22, R.drawable.mcbd__gouchegonglve_2, "比配置 约试驾"));
        tmp.add(new GalleryItem(R.drawable.mcbd__gouchegonglve_33, R.drawable.mcbd__gouchegonglve_3, "谈价格 报团购"));
        tmp.add(new GalleryItem(R.drawable.mcbd__gouchegonglve_44, R.drawable.mcbd__gouchegonglve_4, "买保险 初上路"));
        tmp.add(new GalleryItem(R.drawable.mcbd__gouchegonglve_55, R.drawable.mcbd__gouchegonglve_5, "勤保养 精维护"));
        gallery.setAdapter(new SimpleBaseAdapter<GalleryItem>(this, tmp) {
            @Override
            public int getItemResource() {
                return R.layout.mcbd__buy_car_strategy_gallery;
            }

            @Override
            public View getItemView(int position, View convertView, ViewHolder viewHolder) {
                ImageView ivImage = (ImageView) viewHolder.getView(R.id.iv_buy_car_strategy_gallery);
                TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_buy_car_strategy_gallery);
                ImageView ivStep = (ImageView) viewHolder.getView(R.id.iv_buy_car_strategy_gallery_step);

                GalleryItem item = getItem(position);
                try {
                    ivImage.setImageResource(item.drawable);
                    ivStep.setImageResource(item.stepDrawable);
                    tvTitle.setText(item.title);

                    int currentIndex = gallery.getSelectedItemPosition();
                    ivStep.setVisibility(currentIndex == position ? View.VISIBLE : View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        });
        gallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a release or cancel triggers the sync. The gallery may still be settling on
                // a card, so the pager waits 300 ms and then reads the selected position.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    gallery.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int currentIndex = gallery.getSelectedItemPosition();
                            // Comparing first means a touch that leaves the selection unchanged
                            // does not move the pager.
                            if (currentIndex != pager.getCurrentItem()) {
                                pager.setCurrentItem(currentIndex, true);
                            }
                        }
                    }, 300);
                }
                // Returning false lets the gallery still handle the touch for its own scrolling
                // and flinging.
                return false;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This also fires after the touch handler's setCurrentItem, so a change started
                // from the gallery is logged here as well.
                gallery.setSelection(position);
                // The event name is built from the step title, so tmp needs an entry for every
                // pager position.
                UserBehaviorStatisticsUtils.onEvent(BuyCarStrategyActivity.this, "点击" + tmp.get(position).title);

            }
        });
    }

    /**
     * Gallery data built in initData and also read by the page-change listener.
     */
    List<GalleryItem> tmp;

    /**
     * One gallery card, holding the large image resource, the step badge resource and the caption.
     */
    private static class GalleryItem {
        int drawable;
        int stepDrawable;
        String title;

        public GalleryItem(int drawable, int stepDrawable, String title) {
            this.drawable = drawable;
            this.stepDrawable = stepDrawable;
            this.title = title;
        }
    }

    @Override
    public String getStatName() {
        // The same name the fragments report from their getStatName.
        return "购车攻略页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }
}
