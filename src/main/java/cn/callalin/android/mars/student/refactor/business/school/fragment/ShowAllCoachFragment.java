/*
 * Lists the coaches of one driving school and invites coaches to join. onInflated reads the school
 * arguments, adds a header with the school name, and may show a one-time "join as coach" banner.
 * createDataSource fetches ranked coaches of that school page by page and puts the school's star
 * coach first on page 1. mergeData places each page at an offset, and hideBottomView fills the
 * bottom view with an invite-a-coach footer. Both click paths open a web page with the user's
 * nickname and city code, and each logs a stat event chosen by isMyEvteTec.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import navigation.UrlRouter;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankType;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankHeaderEnterView;
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView;
import cn.callalin.android.mars.student.ui.mvp.view.HeaderView;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import app.location.CityLocationManager;
import app.booking.StatLogger;
import app.rank.api2.CoachRankApi;
import app.school.adapter.SchoolCoachAdapter;
import app.ui.list.PagedListFragment;
import adapter.ItemAdapter;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * Lists every coach of one driving school. It is paged 10 per page from page 1, with
 * pull-to-refresh off. Arguments are "evtetecId", "evtetecName" and "isMyEvtetec"; note the
 * lower-case x in that last key.
 */
public class ShowAllCoachFragment extends PagedListFragment {
    /**
     * Feeds both getPageSize and the offset arithmetic in mergeData.
     */
    private static final int PAGE_SIZE = 10;
    private static final String COACH_ENTER_KEY = "coach_enter";
    public static final int MODE_DEFAULT = 1;
    private long evtetecId;
    private String evtetecName;
    /**
     * Selects the adapter's mode, and which of two stat labels the banner and invite clicks log.
     */
    private boolean isMyEvteTec;

    public static ShowAllCoachFragment newInstance(Bundle bundle) {
        ShowAllCoachFragment fragment = new ShowAllCoachFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle b) {
        // Arguments are read before super.onInflated because createAdapter reads isMyEvteTec.
        // Without arguments, evtetecId stays 0, the title is null and isMyEvteTec is false.
        if (getArguments() != null) {
            evtetecId = getArguments().getLong("evtetecId");
            evtetecName = getArguments().getString("evtetecName");
            isMyEvteTec = getArguments().getBoolean("isMyEvtetec");
        }
        super.onInflated(contentView, b);
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The header is added to the list view, so it scrolls with the coach rows; it shows the
        // school name and a fixed slogan.
        HeaderView headerView = HeaderView.inflateFromParent(getListView());
        getListView().addHeaderView(headerView);
        headerView.getTvTitle().setText(evtetecName);
        headerView.getTvContent().setText("选对好教练，快速拿本起跑线");

        // Banner setup runs after super.onInflated because it looks up R.id.rl_coach_enter in the
        // inflated layout.
        initCoachEnter();
    }

    private void initCoachEnter() {
        // The banner is made visible only when readFlagOnce returns true for the coach_enter key,
        // with false as the default; otherwise its visibility is left as the layout sets it.
        if (ElrozoUtils.readFlagOnce(COACH_ENTER_KEY, false)) {
            RankHeaderEnterView enterView = (RankHeaderEnterView) findViewById(R.id.rl_coach_enter);
            enterView.setVisibility(View.VISIBLE);
            enterView.getTvTitle().setText("我是该驾校教练，我要入驻！");
            enterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statEnterCoach();
                    // Builds the coach sign-up page address: the base query already names the
                    // share product and keys, and studentName and cityCode are appended to it.
                    Uri.Builder builder = Uri.parse("https://share-m.example/activity.example/jiakaobaodian-list-yqjl/invite.html?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl").buildUpon();
                    // A logged-in user's nickname is sent; with no current user, the parameter is
                    // appended with a null value.
                    if (AccountManager.getInstance().getCurrentUser() != null) {
                        builder.appendQueryParameter("studentName", AccountManager.getInstance().getCurrentUser().getNickname());
                    } else {
                        builder.appendQueryParameter("studentName", null);
                    }
                    builder.appendQueryParameter("cityCode", CityLocationManager.getInstance().getCityCode());
                    String url = builder.toString();
                    HtmlExtra htmlExtra = new HtmlExtra.Builder()
                            .setUrl(url)
                            .setTitle("教练入驻")
                            .build();
                    UrlRouter.open(v.getContext(), htmlExtra);
                }
            });
            // Dismissing the banner clears the coach_enter flag and hides the banner at once;
            // enterView can be captured here because it is never reassigned.
            enterView.getIvCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElrozoUtils.clearFlag(COACH_ENTER_KEY);
                    enterView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void statEnterCoach() {
        if (isMyEvteTec) {
            StatLogger.logEvent("evtetec201605", "引导教练入驻-我的驾校全部教练");
        } else {
            StatLogger.logEvent("evtetec201605", "引导教练入驻-同驾校全部教练");
        }
    }

    @Override
    protected DataFetcher createDataSource() {
        return new DataFetcher
                () {
            @Override
            protected List fetchData(PageModel pageModel) {
                List coachRankingItems = null;
                try {
                    // Requests the school ranking type, using the page number and page size from
                    // the PageModel, an empty string argument and the school id as a string.
                    CoachRankingList coachRankingList =
                            new CoachRankApi().fetchCoachRanking(RankType.EVTETEC,
                                    pageModel.getPage(),
                                    pageModel.getPageSize(),
                                    "",
                                    String.valueOf(evtetecId));
                    // Only page 1 gets the star coach, inserted at index 0 so it shows first; the
                    // step is skipped when either the star coach or the item list is null.
                    if (pageModel.getPage() == 1) {
                        if (coachRankingList.getEvtetecStarCoach() != null) {
                            if (coachRankingList.getItemList() != null) {
                                coachRankingList.getItemList().add(0, coachRankingList.getEvtetecStarCoach());
                            }
                        }
                    }
                    // The result is copied into a new ArrayList; any exception from the request or
                    // the copy, including one caused by a null item list, is logged, and the
                    // method returns null.
                    coachRankingItems = new ArrayList<>(coachRankingList.getItemList());
                } catch (Exception e) {
                    LogUtils.error("Mars", "", e);
                }
                return coachRankingItems;
            }
        };
    }

    @Override
    protected ItemAdapter createAdapter() {
        // isMyEvteTec must already be set here, which is why onInflated reads the arguments first.
        return new SchoolCoachAdapter(isMyEvteTec);
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_show_all_coach;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    protected int getStartPage() {
        return 1;
    }

    /**
     * Computes where the received page begins in the combined list and passes that index to
     * CollectionUtils.merge.
     */
    @Override
    protected List mergeData(List currentModelList, List receivedModelList, PageModel pageModel) {
        int startPosition;
        // The first page starts at index 0 and later pages start at 2 plus whole pages. With page
        // size 10 and start page 1, page 2 starts at 2 + 10 × 1 = 12 and page 3 at 2 + 10 × 2 =
        // 22.
        if (pageModel.getPage() == getStartPage()) {
            startPosition = 0;
        } else {
            startPosition = 1 + 1;
        }
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.merge(currentModelList, receivedModelList,
                    startPosition + pageModel.getPageSize() * (pageModel.getPage() - getStartPage()));
        } else {
            // Reached only for a page mode other than PAGE, which createPageMode here does not
            // return.
            return super.mergeData(currentModelList, receivedModelList, pageModel);
        }
    }

    @Override
    public String getStatName() {
        return "全部教练";
    }

    /**
     * Each time the base class hides the bottom view, this makes it visible again holding only a
     * ShowAllCoachEndView, so the list ends with the invite-coach link.
     */
    @Override
    protected void hideBottomView() {
        super.hideBottomView();
        bottomView.setVisibility(View.VISIBLE);
        bottomView.removeAllViews();
        final ShowAllCoachEndView showAllCoachEndView = ShowAllCoachEndView.inflate(bottomView);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(showAllCoachEndView);
        showAllCoachEndView.getTvNotifyCoach().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statInviteCoach();
                // Sends the same studentName and cityCode parameters as the banner link but uses a
                // different page path, and the web page opens without a title.
                Uri.Builder builder = Uri.parse("https://share-m.example/activity.example/jiakaobaodian-list-yqjl/?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl").buildUpon();
                if (AccountManager.getInstance().getCurrentUser() != null) {
                    builder.appendQueryParameter("studentName", AccountManager.getInstance().getCurrentUser().getNickname());
                } else {
                    builder.appendQueryParameter("studentName", null);
                }
                builder.appendQueryParameter("cityCode", CityLocationManager.getInstance().getCityCode());
                HtmlExtra htmlExtra = new HtmlExtra.Builder()
                        .setUrl(builder.toString())
                        .build();
                UrlRouter.open(v.getContext(), htmlExtra);
            }
        });
    }

    /**
     * Works like statEnterCoach but logs the invite-coach labels, chosen by whether this is the
     * user's own school.
     */
    private void statInviteCoach() {
        if (isMyEvteTec) {
            StatLogger.logEvent("evtetec201605", "邀请教练-我的驾校全部教练");
        } else {
            StatLogger.logEvent("evtetec201605", "邀请教练-同驾校全部教练");
        }
    }
}
