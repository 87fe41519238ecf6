/*
 * Shows the five DNA questionnaire steps in a DnaViewPager, one child fragment per DnaPage
 * constant, and the enum ordinals serve as pager positions throughout. In normal mode forward
 * swiping is capped at the furthest page reached so far, and onPageSelected raises that cap; in
 * modify mode swiping is off. The same listener toggles the bottom background and the page
 * indicator. The host activity forwards back presses to onBackPressed, which logs the step and may
 * show an exit dialog that moves on, finishes the activity or opens DnaResultActivity. initData
 * relies on the viewPager and indicator found in initViews.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.dna.fragment.DnaBaseFragment;
import com.solvino.qichebaojia.lib.app.dna.fragment.EraFragment;
import com.solvino.qichebaojia.lib.app.dna.fragment.PriceFragment;
import com.solvino.qichebaojia.lib.app.dna.fragment.SexFragment;
import com.solvino.qichebaojia.lib.app.dna.fragment.UserInfoFragment;
import com.solvino.qichebaojia.lib.app.dna.fragment.WhenFragment;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.dna.widget.DnaCirclePageIndicator;
import com.solvino.qichebaojia.lib.app.dna.widget.DnaViewPager;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.util.Map;

/**
 * "DNA"测试的各个步骤页面。
 */
public class DnaFragment extends BaseFragment {

    public static final String EXTRA_FROM_MODIFY = "from_modify";
    public static final String EXTRA_INIT_POSITION = "init_position";
    /**
     * Hidden on the SEX page and shown on every other page by the page-change listener.
     */
    private View bottomBgView;
    private DnaViewPager viewPager;

    // 最大可以滑动到哪个位置
    private int maxPosition = 0;

    // 重点：添加新的页面必修添加到枚举里面，否则统计时会报错，不会统计后面添加进去的页面。
    public enum DnaPage{
        /**
         * Declaration order sets the pager positions, the page count and the start page chosen by
         * DnaActivity.getPositionByProfile, so reordering the constants moves every page.
         */
        SEX("性别填写页"),
        PRICE("价格区间页"),
        ERA("年代页"),
        WHEN("何时买车页"),
        USER_INFO("用户信息页");

        /**
         * Used in back-press event names and as the "step" statistics property.
         */
        public final String title;
        DnaPage(String title){
            this.title = title;
        }
    }

    /**
     * When true, swiping is disabled, the forward cap is not tracked, onBackPressed never shows a
     * dialog, and the flag is passed to every step fragment.
     */
    protected boolean fromModify;
    private int initPosition = 0;

    /**
     * The values are stored as fragment arguments, which the framework keeps across fragment
     * recreation.
     */
    public static DnaFragment newInstance(boolean fromModify, int initPosition) {
        DnaFragment dnaFragment = new DnaFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FROM_MODIFY, fromModify);
        bundle.putInt(EXTRA_INIT_POSITION, initPosition);
        dnaFragment.setArguments(bundle);
        return dnaFragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        fromModify = bundle.getBoolean(EXTRA_FROM_MODIFY, false);
        initPosition = bundle.getInt(EXTRA_INIT_POSITION, initPosition);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__dna_fragment, container, false);
        bottomBgView = view.findViewById(R.id.bottom_bg_view);
        viewPager = (DnaViewPager) view.findViewById(R.id.view_pager);
        if (fromModify) {
            // Modify mode blocks all swipes, so the maxPosition tracking below is skipped.
            viewPager.setAllowScroll(false);
        }
        indicator = (DnaCirclePageIndicator) view.findViewById(R.id.indicator);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (!fromModify) {
                    // The cap only grows. Reaching page 2 sets it to 2; going back to 1 keeps 2,
                    // so the user can swipe forward to 2 again but not to 3.
                    if (position > maxPosition) {
                        maxPosition = position;
                        viewPager.setMaxScrollToPosition(position);
                    }
                }

                // Indicator visibility is changed only on non-SEX pages, so on SEX it keeps
                // whatever state it had before.
                if (position == DnaPage.SEX.ordinal()) {
                    bottomBgView.setVisibility(View.INVISIBLE);
                } else {
                    bottomBgView.setVisibility(View.VISIBLE);
                    indicator.setVisibility(position == DnaPage.USER_INFO.ordinal()
                            ? View.INVISIBLE
                            : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Sets the indicator for the item that is current at this point, since the listener reacts
        // only to later page changes.
        indicator.setVisibility(viewPager.getCurrentItem() == DnaPage.USER_INFO.ordinal()
                ? View.INVISIBLE
                : View.VISIBLE);
        indicator.notifyDataSetChanged();

        setUserVisibleHint(true);
        return view;
    }

    /**
     * Logs the current step on every call, even when it returns false. It returns true only when
     * an exit dialog was shown. Modify mode, a missing view and a finishing activity all return
     * false, so the activity closes normally.
     */
    public boolean onBackPressed() {
        statistics();

        if (viewPager == null || getActivity() == null || getActivity().isFinishing()
                || fromModify) {
            return false;
        }

        int position = viewPager.getCurrentItem();
        boolean isBasicPages = position == DnaPage.SEX.ordinal()
                || position == DnaPage.PRICE.ordinal()
                || position == DnaPage.ERA.ordinal()
                || position == DnaPage.WHEN.ordinal();
        if (isBasicPages) {
            showBasicInfoExitDialog(position);
            return true;
        } else if (position == DnaPage.USER_INFO.ordinal()) {
            // A remote-config switch decides. When it is off, the result page is launched and
            // false is returned, so the default back handling also finishes the activity.
            if (RemoteConfigValueProvider.getInstance().showDialogWhenExitDnaUserInfoPage()) {
                showUserInfoExitDialog();
                return true;
            } else {
                DnaResultActivity.launch(getActivity());
                return false;
            }
        }

        // Reached only for positions outside the five pages.
        return false;
    }

    /**
     * 基本页面退出的弹窗
     * @param position 当前所在的位置
     */
    public void showBasicInfoExitDialog(final int position) {
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String stepName = "DNA步骤弹窗";
        // One stat provider is built per dialog and shared by its listeners and the appearance
        // event.
        final UserBehaviorStatProviderA statProviderA = McbdUtils.makeStatProvider(false, stepName);

        // The dialog is not cancelable, so the user must pick a button.
        new AlertDialog.Builder(activity)
                .setMessage("测试结果马上呈现，留下看看吧！")
                .setPositiveButton("继续测试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击继续测试");

                        // Advances only when the current step already has a stored answer;
                        // otherwise the dialog closes and the user stays on the page.
                        if (isCurrentPageHasData(position)) {
                            setNextPager();
                        }
                    }
                })
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击放弃");
                        // Finishes the host activity directly, so its finish() hint toast may
                        // show.
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .show();

        UserBehaviorStatisticsUtils.onEvent(statProviderA, "弹窗出现");
    }

    /**
     * 个人信息页退出的弹窗
     */
    public void showUserInfoExitDialog() {
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String stepName = "DNA个人信息弹窗";
        final UserBehaviorStatProviderA statProviderA = McbdUtils.makeStatProvider(false, stepName);

        new AlertDialog.Builder(activity)
                .setMessage("您的DNA报告已生成，快去看看吧！")
                .setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击立即查看");
                        DnaResultActivity.launch(activity);
                    }
                })
                .setNegativeButton("不用了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击不用了");
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The dismiss listener fires after either button, so the activity finishes
                        // in both cases. After "立即查看" the result screen has already been launched.
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .show();

        UserBehaviorStatisticsUtils.onEvent(statProviderA, "弹窗出现");
    }

    /**
     * Reads the stored answers from UserDnaInfoPrefs. USER_INFO and any unknown position return
     * true, so continuing from them is never blocked here.
     */
    private boolean isCurrentPageHasData(int position) {
        UserDnaInfoPrefs userDnaInfoPrefs = UserDnaInfoPrefs.from();
        if (position == DnaPage.SEX.ordinal()) {
            // 性别
            return StringUtils.isNotEmpty(userDnaInfoPrefs.getGender());
        } else if (position == DnaPage.PRICE.ordinal()) {
            // 价格
            return StringUtils.isNotEmpty(userDnaInfoPrefs.getPriceRange());
        } else if (position == DnaPage.ERA.ordinal()) {
            // 年代
            return StringUtils.isNotEmpty(userDnaInfoPrefs.getEra());
        } else if (position == DnaPage.WHEN.ordinal()) {
            // 何时买
            return StringUtils.isNotEmpty(userDnaInfoPrefs.getPlanMonth());
        }
        return true;
    }

    private DnaCirclePageIndicator indicator;

    private void statistics() {
        if (viewPager == null || getActivity() == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        final DnaPage[] dnaPages = DnaPage.values();
        // Guards the array index, so a pager position with no DnaPage constant logs nothing.
        if (position < 0 || position >= dnaPages.length) {
            // 页面不在 DnaPage 枚举中，不统计
            return;
        }
        UserBehaviorStatisticsUtils.onEvent(this, dnaPages[position].title + "-点击返回");
    }

    @Override
    public void initData() {
        // Uses the child fragment manager because the pages are nested in this fragment.
        // FragmentStatePagerAdapter may destroy off-screen pages and call getItem again later.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                DnaBaseFragment fragment = null;
                if (position == DnaPage.SEX.ordinal()){
                    fragment = DnaBaseFragment.newInstance(SexFragment.class, fromModify);
                }else if(position == DnaPage.PRICE.ordinal()){
                    fragment = DnaBaseFragment.newInstance(PriceFragment.class, fromModify);
                }else if(position == DnaPage.ERA.ordinal()){
                    fragment = DnaBaseFragment.newInstance(EraFragment.class, fromModify);
                }else if(position == DnaPage.WHEN.ordinal()){
                    fragment = DnaBaseFragment.newInstance(WhenFragment.class, fromModify);
                }else if(position == DnaPage.USER_INFO.ordinal()){
                    fragment = DnaBaseFragment.newInstance(UserInfoFragment.class, fromModify);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // The count equals the enum size, so every constant needs a branch in getItem or
                // its page would be null.
                return DnaPage.values().length;
            }
        };
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // A positive start page jumps there without animation, and the listener then raises
        // maxPosition to it. Otherwise the cap is set to 0, so no forward swipe is possible until
        // a step advances the pager.
        if (initPosition > 0) {
            viewPager.setCurrentItem(initPosition, false);
        } else {
            viewPager.setMaxScrollToPosition(0);
        }
    }

    public void setNextPager() {
        // ViewPager clamps the item to the last page, so calling this on USER_INFO stays there.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // Reports the title of the current step under the key "step".
        return new PropertiesBuilder()
                .put("step", DnaPage.values()[viewPager.getCurrentItem()].title).buildProperties();
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getStatName() {
        return "DNA测试页";
    }
}
