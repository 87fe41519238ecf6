/*
 * Hosts the discovery page as three swiping tabs: 资讯, then 小视频 or 精选 depending on the remote flag
 * foundpage_video, then 社区. A caller that wants a given tab builds the arguments with
 * buildArguments, which also raises a static pending flag. onResume then reads the tab id from the
 * arguments, maps it to a position and selects it, falling back to the middle tab. Page changes
 * keep selectedPosition current, restyle the title bar for the video tab and log statistics. A
 * bell button opens the message center, and the red dot beside it is re-read from the unread count
 * when the user comes back.
 */
package app.discovery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.activity.MessageGroupActivity;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;
import pager.FragmentDelegate;
import pager.PagerTabFragment;
import stat.StatLogger;

public class DiscoveryTabFragment extends PagerTabFragment {
    /**
     * Index 1 is the middle tab, 精选 or 小视频. It is used when a requested tab id is not one of the
     * known ids or when the stored position fails the range check in applySelectedTab.
     */
    private static final int DEFAULT_POSITION = 1;
    /**
     * Static, so every instance shares it. buildArguments sets it and applySelectedTab clears it
     * the first time it reads the arguments, so a new request is applied once even if the fragment
     * already exists.
     */
    private static boolean hasPendingPageIndex;
    /**
     * Requested tab id, restored from saved state or from the arguments and written back in
     * onSaveInstanceState.
     */
    private String pageIndexId;
    /**
     * Set when the bell opens the message center, so the unread count is re-read only on the
     * onResume that follows that trip.
     */
    private boolean needRefreshRedDot;
    /**
     * Written by onPageSelected and setSelectedPositionById. It can hold -1 after a failed id
     * lookup, which applySelectedTab turns back into DEFAULT_POSITION.
     */
    private int selectedPosition = DEFAULT_POSITION;
    private ImageView moreButton;

    /**
     * Puts the requested tab id in a new arguments bundle. A null or empty id leaves the selection
     * alone later, because setSelectedPositionById ignores empty ids.
     */
    public static Bundle buildArguments(@Nullable String pageIndexId) {
        Bundle bundle = new Bundle();
        bundle.putString("MainActivity.extra_page_index_id", pageIndexId);
        hasPendingPageIndex = true;
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read after the saved state, so when both hold the key the arguments win.
        if(savedInstanceState != null) {
            pageIndexId = savedInstanceState.getString("MainActivity.extra_page_index_id");
        }
        if(getArguments() != null) {
            pageIndexId = getArguments().getString("MainActivity.extra_page_index_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MainActivity.extra_page_index_id", pageIndexId);
    }

    @Override
    protected void onInflated(View rootView, @Nullable Bundle state) {
        super.onInflated(rootView, state);
        // Sets the dot from the current unread count at once. Later refreshes happen only in
        // onResume after the bell was tapped.
        refreshRedDot();
        initTitle();
        moreButton = (ImageView) findViewById(R.id.main_top_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name depends on which tab is current, taken from selectedPosition.
                if(isCommunityTabSelected()) {
                    ElrozoUtils.onEvent("发现页-社区tab-点击铃铛");
                } else {
                    ElrozoUtils.onEvent("消息盒子＋号");
                }
                getContext().startActivity(new Intent(getContext(), MessageGroupActivity.class));
                needRefreshRedDot = true;
            }
        });
    }

    private void initTitle() {
        int statusHeight = StatusBarUtils.getStatusBarHeight();
        View maskView = findViewById(R.id.title_mask);
        // The mask is padded by the status bar height and sized to that height plus 48dp, so the
        // tab row sits below the status bar. For example, a 72px status bar at density 3 gives 72
        // + 144 = 216px.
        maskView.setPadding(0, statusHeight, 0, 0);
        ViewGroup.LayoutParams layoutParams = maskView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = statusHeight + DimensionUtils.dip2px(48f);
            maskView.setLayoutParams(layoutParams);
        }
    }

    private boolean isCommunityTabSelected() {
        PagerSlidingTabStrip.Tab tabModel = getTab(selectedPosition);
        return tabModel != null && "社区".equals(tabModel.getId());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The show or hide of this whole tab is passed on to each child page, since the child
        // fragments do not receive it on their own.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(CollectionUtils.isNotEmpty(fragments)) {
            for(int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change works out the position again from the arguments, without touching
        // the pending flag.
        if(getArguments() != null) {
            setSelectedPositionById(getArguments().getString("MainActivity.extra_page_index_id"));
        }
    }

    @Nullable
    private Bundle getTabArguments(int index) {
        PagerSlidingTabStrip.Tab tabModel = getTab(index);
        if(tabModel == null) {
            return null;
        }
        // Only 资讯, 精选 and 社区 map to arguments, so selecting the 小视频 tab passes null.
        return createTabArguments(tabModel.getId());
    }

    @Nullable
    private Bundle createTabArguments(String tabId) {
        Bundle args = null;
        if(!StringUtils.isEmpty(tabId)) {
            switch (tabId) {
                case "资讯":
                    args = DiscoveryFragment.newArguments("资讯");
                    break;
                case "精选":
                    args = DiscoveryFragment.newArguments("精选");
                    break;
                case "社区":
                    args = DiscoveryFragment.newArguments("社区");
                    break;
                default:
                    args = null;
            }
        }
        return args;
    }

    private List<FragmentDelegate> createFragmentDelegates() {
        List<FragmentDelegate> delegates = new ArrayList<>();
        // 1. 资讯
        delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("资讯", "资讯"), DiscoveryFragment.class, DiscoveryFragment.newArguments("资讯")));
        // 2. 小视频或精选
        if (RemoteConfig.getInstance().getBoolean("foundpage_video", false)) {
            // The video page is created with no arguments.
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("小视频", "小视频"), DiscoveryVideoFragment.class, null));
        } else {
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("精选", "精选"), DiscoveryFragment.class, DiscoveryFragment.newArguments("精选")));
        }
        // 3. 社区
        HomeParams params = new HomeParams();
        params.setShowTitle(0);
        delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("社区", "社区"), DiscoveryFragment.class, DiscoveryFragment.newArguments("社区")));
        return delegates;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefreshRedDot) {
            needRefreshRedDot = false;
            refreshRedDot();
        }
        // Runs on every resume so that a tab request made through buildArguments is applied when
        // this fragment comes back into view.
        applySelectedTab();
    }

    private void applySelectedTab() {
        // 参数由 buildArguments 新设置时，按参数重新定位页签
        if(hasPendingPageIndex && getArguments() != null) {
            pageIndexId = getArguments().getString("MainActivity.extra_page_index_id");
            hasPendingPageIndex = false;
            setSelectedPositionById(pageIndexId);
        }
        if(pagerAdapter != null) {
            int tabCount = pagerAdapter.getCount();
            // Positions from 0 up to and including the tab count pass. Anything else resets to
            // DEFAULT_POSITION, such as the -1 that getTabPosition returns for 小视频 when the remote
            // flag put 精选 in its place.
            if(selectedPosition <= tabCount && selectedPosition >= 0) {
                selectTab(selectedPosition, getTabArguments(selectedPosition));
            } else {
                selectedPosition = DEFAULT_POSITION;
                selectTab(selectedPosition, getTabArguments(selectedPosition));
            }
        }
    }

    private void setSelectedPositionById(@Nullable String pageIndexId) {
        // An empty id leaves the position unchanged. The four known ids are looked up by tab id,
        // so a known id whose tab is absent yields -1. Any other id selects DEFAULT_POSITION.
        if(StringUtils.isNotEmpty(pageIndexId)) {
            switch (pageIndexId) {
                case "资讯":
                case "小视频":
                case "精选":
                case "社区":
                    selectedPosition = getTabPosition(pageIndexId);
                    break;
                default:
                    selectedPosition = DEFAULT_POSITION;
            }
        }
    }

    public int getTabPosition(String tabId) {
        // Walks the tabs until getTab returns null and compares ids, returning -1 when no tab
        // matches. tabId must not be null.
        for (int i = 0; getTab(i) != null; i++) {
            if (tabId.equals(getTabId(i))) {
                return i;
            }
        }
        return -1;
    }

    private synchronized void refreshRedDot() {
        if (MessageManager.getInstance().getUnreadCount() > 0) {
            findViewById(R.id.red_dot).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.red_dot).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPageSelected(int position) {
        // Recorded first so that isCommunityTabSelected and applySelectedTab see the page the user
        // moved to.
        selectedPosition = position;
        super.onPageSelected(position);
        PagerSlidingTabStrip.Tab tabModel = getTab(position);
        if(tabModel != null) {
            updateTabStyle(tabModel.getId());
            // Only 资讯 and 社区 log both a plain and a UV event; 小视频 logs one event and 精选 none.
            switch (tabModel.getId()) {
                case "资讯":
                    StatLogger.logEvent("发现页-资讯tab");
                    StatLogger.logUvEvent("发现页-资讯tab-UV");
                    break;
                case "精选":
                    break;
                case "社区":
                    ElrozoUtils.onEvent("发现页-社区tab");
                    StatLogger.logUvEvent("发现页-社区tab-UV");
                    break;
                case "小视频":
                    ElrozoUtils.onEvent("驾考发现页-小视频tab");
                    break;
            }
        }
    }

    private void updateTabStyle(String tabName) {
        // The 小视频 tab switches tab text, indicator and bell to white, on a black title bar like the
        // video under it. Every other tab restores the default text colors, a #333333 indicator, an
        // untinted bell and the light title bar.
        if("小视频".equals(tabName)) {
            tabStrip.setTextColorStateList(R.color.mars__white);
            tabStrip.setIndicatorColor(Color.WHITE);
            moreButton.setColorFilter(Color.WHITE);
            findViewById(R.id.title_mask).setBackgroundColor(Color.BLACK);
        } else {
            tabStrip.setTextColorStateList(R.color.main_top_tab_text_color);
            tabStrip.setIndicatorColor(Color.parseColor("#333333"));
            moreButton.clearColorFilter();
            findViewById(R.id.title_mask).setBackgroundColor(Color.parseColor("#d8d8d8"));
        }
    }

    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        return createFragmentDelegates();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.discorvery_tab_layout;
    }

    @Override
    public String getStatName() {
        return "发现Tab";
    }
}
