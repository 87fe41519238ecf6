/*
 * Hosts the home practice page inside a pager whose tab strip is hidden and whose only page is
 * MainPageKemu14Fragment. That page is set up for KEMU_1 for the four car styles checked in
 * getFragmentDelegates, and for KEMU_CERTIFICATE otherwise. A broadcast receiver, live from
 * onCreate to onDestroy, reacts to car style and kemu changes, to requests to reselect the saved
 * page and to returns from practice. Selecting a page writes the matching KemuStyle and the main
 * tab index into the app module and saves it, and getInitIndex reads that index back. The top also
 * shows a floating ad with an animating button and a festival tab style when one loads.
 */
package app.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.zenranix.elrozo.android.practice_refactor.manager.QuestionCountCache;
import com.zenranix.elrozo.android.practice_refactor.manager.RegularExamChecker;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.FestivalUtils;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.StatisticsUtils;
import com.zenranix.elrozo.android.utils.SubjectUtils;

import app.exam.remote.ZoneAdHelper;
import ui.list.BaseFragment2;
import pager.FragmentDelegate;
import pager.PagerTabFragment;
import pager.TabFragmentPagerAdapter;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import app.promo.AdTopButtonAnimator;
import app.promo.CoachAppGuideDialogManager;
import app.zalvavo.PaidZalvaVoDialogManager;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class MainTabFragment extends PagerTabFragment {
    /**
     * Ad slot requested by setupTopAd.
     */
    private static final int AD_ID = 162;
    /**
     * Indexed by onResume from the current KemuStyle, from 0 for KEMU_1 and KEMU_CERTIFICATE up to
     * 4 for KEMU_5. Every entry holds the same text.
     */
    private static final String[] kemuTitles = new String[]{"科一", "科一", "科一", "科一", "科一"};
    public static final String KEMU_STYLE_CHANGED_ACTION = "__ACTION_KEMUSTYLE_CHANGED__";
    /**
     * Sent with an int extra holding a KemuStyle value, which the receiver maps to a page index.
     */
    public static final String KEMU_STYLE_CHANGED_DATA_EXTRA = "__ACTION_KEMUSTYLE_CHANGED_DATA__";
    private KemuStyleReceiver receiver;
    /**
     * Set by the practice-return broadcast and cleared in the next onResume, so the paid dialogs
     * are shown once per return.
     */
    private boolean returnedFromPractice;
    /**
     * Cached after the first non-null load, so later calls apply it without loading again.
     */
    private FestivalUtils.FestivalBackgroundModel festivalBackground;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Registered on the application context and on the local broadcast manager (where the car
        // style and kemu changes are sent) here and unregistered in onDestroy. Keep the two
        // paired: unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        receiver = new KemuStyleReceiver();
        IntentFilter intentFilter = new IntentFilter("com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED");
        intentFilter.addAction("action_update_selected_page");
        intentFilter.addAction(KEMU_STYLE_CHANGED_ACTION);
        intentFilter.addAction("__action_practice_back_to_main__");
        CallalinConfig.getContext().registerReceiver(receiver, intentFilter);
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
        // Also runs on creation, not only when page 0 is selected.
        reportTabSwitch("首页切换科一");

        PaidZalvaVoDialogManager.INSTANCE.prepare(getActivity());
    }

    @Override
    protected void onInflated(View rootView, @Nullable Bundle state) {
        super.onInflated(rootView, state);
        hideTabStrip();
        // Only the current page is loaded, and pages are not kept in a cache.
        setOnlyLoadCurrentFragment(true);
        setFragmentCacheable(false);
        setupTopAd();
        loadFestivalBackground();
        CoachAppGuideDialogManager.show(getFragmentManager());
        QuestionCountCache.getInstance().loadCounts();

    }

    @Override
    public void onResume() {
        super.onResume();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        String activityId;
        String actLog;
        // KEMU_CERTIFICATE and any unlisted style share index 0. For example, KEMU_3 picks
        // kemuTitles[2], and the event becomes 首页切换科一－返回首页.
        switch (kemuStyle) {
            case KEMU_1:
            case KEMU_CERTIFICATE:
                activityId = kemuTitles[0];
                break;
            case KEMU_2:
                activityId = kemuTitles[1];
                break;
            case KEMU_3:
                activityId = kemuTitles[2];
                break;
            case KEMU_4:
                activityId = kemuTitles[3];
                break;
            case KEMU_5:
                activityId = kemuTitles[4];
                break;
            default:
                activityId = kemuTitles[0];
        }
        ZoneAdHelper.showAd(getActivity());
        // 页面统计
        actLog = String.format("首页切换%s－返回首页", activityId);
        StatisticsUtils.recordEventWithUv(actLog);
        // The flag is cleared right after use, so another return is needed to show the dialogs
        // again.
        if(returnedFromPractice) {
            PaidZalvaVoDialogManager.INSTANCE.showZalvaVoDialogs(getActivity());
            returnedFromPractice = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallalinConfig.getContext().unregisterReceiver(receiver);
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    private void setupTopAd() {
        // One animator is shared by the button click and the load callback, so both drive the same
        // ad view and button.
        final AdTopButtonAnimator rubberAnimator = new AdTopButtonAnimator();
        AdOptions options = AdOptionsProvider.Companion.getDefault().createAdOptions(AD_ID);
        options.setStyle(AdOptions.Style.FLOAT_IMAGE);
        options.setGifOneShoot(true);
        final AdView signInAd = (AdView) contentView.findViewById(R.id.sign_in);
        final Button adTopButton = (Button) contentView.findViewById(R.id.ad_top_button);
        // Tapping the button asks the animator to refresh the ad view and the button.
        adTopButton.setOnClickListener(view -> rubberAnimator.refresh(signInAd, adTopButton));
        AdManager.getInstance().showAdInView(signInAd, options, new AdListener() {
            // False until a load returns at least one item. After that it holds whether the first
            // ad may be closed, for onLeaveApp to read.
            boolean closeable;

            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                if (CollectionUtils.isNotEmpty(list)) {
                    // Only the first loaded item decides whether the ad may be closed, and the
                    // show is scheduled only when something loaded.
                    closeable = list.get(0).getOriginalAd().isCloseable();
                    rubberAnimator.scheduleShow(signInAd, adTopButton);
                }
                // The ad's own close button is hidden whether or not anything loaded.
                View closeBtn = signInAd.findViewById(R.id.close);
                if (closeBtn != null) {
                    closeBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
                // After the user leaves the app through the ad, a closeable ad and its button are
                // hidden, and a non-closeable one is made visible again.
                if(closeable) {
                    adTopButton.setVisibility(View.GONE);
                    signInAd.setVisibility(View.GONE);
                } else {
                    signInAd.setVisibility(View.VISIBLE);
                    adTopButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                // Only the ad view is hidden; the button keeps its visibility.
                signInAd.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        // Always builds one page. The car style alone decides whether it is set up for KEMU_1 or
        // KEMU_CERTIFICATE.
        List<FragmentDelegate> delegates = new ArrayList<>();

        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        if (solraTix == SolraTix.XIAO_CHE || solraTix == SolraTix.KE_CHE
                || solraTix == SolraTix.HUO_CHE || solraTix == SolraTix.MOTO) {
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("科一", "科一"), MainPageKemu14Fragment.class, createKemu1Args(solraTix)));
        } else {
            delegates.add(new FragmentDelegate(new PagerSlidingTabStrip.Tab("资格证", "资格证"), MainPageKemu14Fragment.class,
                    createCertificateArgs(solraTix, KemuStyle.KEMU_CERTIFICATE)));
        }

        return delegates;
    }

    /**
     * Carries the car style, KEMU_1 and the page key kemu1-page under the MainPageKemu14Fragment
     * key names.
     */
    private Bundle createKemu1Args(SolraTix solraTix) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MainPageKemu14Fragment.CAR_STYLE", solraTix);
        bundle.putSerializable("MainPageKemu14Fragment.KEMU_STYLE", KemuStyle.KEMU_1);
        bundle.putSerializable("__key_page__", "kemu1-page");
        return bundle;
    }

    /**
     * Unlike the kemu 1 and kemu 4 builders, this one stores a video type instead of a kemu style.
     */
    private Bundle createKemu2Args(SolraTix solraTix) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MainPageKemu14Fragment.CAR_STYLE", solraTix);
        bundle.putSerializable("__video_type__", SubjectUtils.VideoType.SUBJECT_TWO_VIDEO);
        bundle.putSerializable("__key_page__", "kemu2-page");
        return bundle;
    }

    private Bundle createKemu3Args(SolraTix solraTix) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MainPageKemu14Fragment.CAR_STYLE", solraTix);
        bundle.putSerializable("__video_type__", SubjectUtils.VideoType.SUBJECT_THREE_VIDEO);
        bundle.putSerializable("__key_page__", "kemu3-page");
        return bundle;
    }

    private Bundle createKemu4Args(SolraTix solraTix) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MainPageKemu14Fragment.CAR_STYLE", solraTix);
        bundle.putSerializable("MainPageKemu14Fragment.KEMU_STYLE", KemuStyle.KEMU_4);
        bundle.putSerializable("__key_page__", "kemu4-page");
        return bundle;
    }

    /**
     * Unlike the per-kemu builders, it stores no __key_page__ entry.
     */
    private Bundle createCertificateArgs(SolraTix solraTix, KemuStyle kemuStyle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MainPageKemu14Fragment.CAR_STYLE", solraTix);
        bundle.putSerializable("MainPageKemu14Fragment.KEMU_STYLE", kemuStyle);
        return bundle;
    }

    private void hideTabStrip() {
        tabStrip.setVisibility(View.GONE);
    }

    private void reportTabSwitch(String key) {
        // Sends the event only when readFlagOnce returns true for the key. The name is the key
        // with -UV appended, for example 首页切换科二-UV.
        if (ElrozoUtils.readFlagOnce(key, true)) {
            ElrozoUtils.onEvent(key + "-UV");
        }
    }

    private class KemuStyleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Compared with the exact string registered in onCreate, so the sender and the filter
            // must use the same text.
            if ("com.zenranix,elrozo.android.ACTION.CAR_STYLE_CHANGED".equals(action)) {
                // Goes back to page 0, lets that page load again and then notifies the pager.
                // getFragmentDelegates reads the car style each time it runs, so delegates built
                // after this follow the new style.
                hideTabStrip();
                selectTab(0, null);
                ((BaseFragment2) pagerAdapter.getFragment(0)).setAllowLoading(true);
                notifyDataSetChange();
            } else if("action_update_selected_page".equals(action)) {
                // Selects the index saved in the app module, the value onPageSelected stores,
                // through selectTabWithoutNotify.
                selectTabWithoutNotify(MyApplication.getInstance().getAppModule().getMainTabIndex());
            } else if(KEMU_STYLE_CHANGED_ACTION.equals(action)) {
                SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                // Ignored unless the car style is a normal license. A missing extra defaults to
                // KEMU_1, which is page 0. KEMU_2 to KEMU_5 map to pages 1 to 4, and any other
                // value changes nothing.
                if(solraTix.isNormalLicense()) {
                    int kemu = intent.getIntExtra(KEMU_STYLE_CHANGED_DATA_EXTRA, KemuStyle.KEMU_1.getValue());
                    if(KemuStyle.KEMU_1.getValue() == kemu) {
                        selectTab(0, null);
                    } else if(KemuStyle.KEMU_2.getValue() == kemu) {
                        selectTab(1, null);
                    } else if(KemuStyle.KEMU_3.getValue() == kemu) {
                        selectTab(2, null);
                    } else if(KemuStyle.KEMU_4.getValue() == kemu) {
                        selectTab(3, null);
                    } else if(KemuStyle.KEMU_5.getValue() == kemu) {
                        selectTab(4, null);
                    }
                }
            } else if("__action_practice_back_to_main__".equals(action)) {
                // Only the flag is set here; the dialogs are shown from onResume.
                returnedFromPractice = true;
            }
        }

    }

    public void switchToPage(int solraTixChangeElrozo) {
        // Acts only when the adapter is a TabFragmentPagerAdapter and the index is not negative.
        // The move is animated.
        if (pagerAdapter instanceof TabFragmentPagerAdapter) {
            if (solraTixChangeElrozo >= 0) {
                tabPager.setCurrentItem(solraTixChangeElrozo, true);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.elrozo_main_top_tab;
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        // Each case stores the position as the main tab index and sets the matching KemuStyle.
        // save runs after the switch for every position, including one no case handles.
        switch (position) {
            case 0: {
                SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                // 小车、客车、货车等车型
                if (solraTix == SolraTix.XIAO_CHE || solraTix == SolraTix.KE_CHE
                        || solraTix == SolraTix.HUO_CHE || solraTix == SolraTix.MOTO) {
                    KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
                } else {
                    KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_CERTIFICATE);
                }
                MyApplication.getInstance().getAppModule().setMainTabIndex(position);
                // Question counts reload for pages 0 and 3, as they do in onInflated.
                QuestionCountCache.getInstance().loadCounts();

                ElrozoUtils.onEvent("首页切换科一");
                reportTabSwitch("首页切换科一");
            } break;
            case 1:
                // With a district regular exam, page 1 switches to KEMU_CERTIFICATE_DISTRICT and
                // sends no switch event.
                if (RegularExamChecker.hasDistrictRegularExam()) { // 走市区考切换，不走正常科二切换
                    MyApplication.getInstance().getAppModule().setMainTabIndex(position);
                    KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_CERTIFICATE_DISTRICT);
                } else {
                    MyApplication.getInstance().getAppModule().setMainTabIndex(position);
                    KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_2);
                    ElrozoUtils.onEvent("首页切换科二");
                    reportTabSwitch("首页切换科二");
                }
                break;
            case 2:
                MyApplication.getInstance().getAppModule().setMainTabIndex(position);
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_3);
                ElrozoUtils.onEvent("首页切换科三");

                reportTabSwitch("首页切换科三");
                break;
            case 3:
                MyApplication.getInstance().getAppModule().setMainTabIndex(position);
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_4);
                QuestionCountCache.getInstance().loadCounts();
                ElrozoUtils.onEvent("首页切换科四");

                reportTabSwitch("首页切换科四");
                break;
            case 4:
                MyApplication.getInstance().getAppModule().setMainTabIndex(position);
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_5);
                ElrozoUtils.onEvent("首页切换拿本");

                reportTabSwitch("首页切换拿本");
                break;
        }
        MyApplication.getInstance().getAppModule().save();
    }

    @Override
    protected int getInitIndex() {
        // The pager opens on the page that onPageSelected last saved.
        return MyApplication.getInstance().getAppModule().getMainTabIndex();
    }

    @Override
    public String getStatName() {
        return "驾考tab";
    }

    private void loadFestivalBackground() {
        if (festivalBackground == null) {
            // The callback skips null models and applies only while the fragment is attached,
            // because applyFestivalStyle calls getResources.
            FestivalUtils.loadFestivalBackground(211,
                    backgroundModel -> {
                        if (backgroundModel != null && isAdded()) {
                            festivalBackground = backgroundModel;
                            applyFestivalStyle();
                        }
                    });
        } else {
            applyFestivalStyle();
        }
    }

    private void applyFestivalStyle() {
        // All three parts are needed. If the image or text colors are null, or the indicator color
        // is 0, the tab strip keeps its default look.
        if (festivalBackground.getTabBackground() == null
                || festivalBackground.getIndicatorColor() == 0
                || festivalBackground.getTextColor() == null) {
            return;
        }
        getTabStrip().setBackground(new BitmapDrawable(getResources(), festivalBackground.getTabBackground()));
        getTabStrip().setTextColorStateList(festivalBackground.getTextColor());
        getTabStrip().setIndicatorColor(festivalBackground.getIndicatorColor());
    }
}
