/*
 * Shows a brand's introduction page: a header with the brand story, related persons and a "related
 * reading" title sits above a pull-to-refresh list of articles that can page. The brand comes from
 * an intent extra. initData asks the BrandIntroductionPresenter for the introduction and for the
 * news, and results come back through the IBrandIntroductionView callbacks implemented below. The
 * flags getIntroductionFailed and getNewsFailed are shared by those callbacks, so an error screen
 * appears only after both requests have failed. Pull-to-refresh resets the presenter cursor before
 * reloading, while the load-more footer reloads without resetting it.
 */
package com.solvino.qichebaojia.lib.app.common.brand;

import navigation.UrlRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailsActivity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.brand.presenter.BrandIntroductionPresenter;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandIntroductionView;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SectionHeaderView2;
import com.solvino.qichebaojia.lib.app.person.PersonActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.Person;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrClassicFrameLayout;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BrandIntroductionActivity extends BaseActivity implements IBrandIntroductionView {
    /**
     * Intent extra key under which launch stores the Serializable BrandEntity that initVariables
     * reads back.
     */
    public static final String KEY_BRAND_ENTITY = "key_brand_entity";

    PtrClassicFrameLayout refreshableView;
    ListView listView;
    ArticleListAdapter adapter;
    BrandStoryHeaderView headerView;
    BrandIntroductionPresenter presenter;
    BrandEntity brandEntity;
    LoadMoreView loadMoreView;
    /**
     * Set by the failure callbacks and cleared by initData and by the success callbacks. A failure
     * callback shows an error only when the other flag is already set.
     */
    boolean getIntroductionFailed;
    boolean getNewsFailed;
    /**
     * Counts article taps in this activity instance; a statistics event fires when the count
     * reaches exactly 3.
     */
    int clickedNewsCount = 0;

    /**
     * Footer retry and load-more hook. Unlike pull-to-refresh, it calls initData without
     * resetCursor, and it also requests the introduction again.
     */
    StateLayout.OnRefreshListener loadMoreListener = new StateLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initData();
        }
    };

    public static void launch(Context context, BrandEntity brandEntity) {
        Intent intent = new Intent(context, BrandIntroductionActivity.class);
        intent.putExtra(KEY_BRAND_ENTITY, brandEntity);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__common_brand_introduction_activity;
    }

    @Override
    protected void initVariables(Bundle arguments) {
        // A missing brand is passed to argumentsInvalid; the rest of the activity reads
        // brandEntity and expects it to be set.
        brandEntity = (BrandEntity) arguments.getSerializable(KEY_BRAND_ENTITY);
        if (brandEntity == null) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(brandEntity.getName());
        refreshableView = (PtrClassicFrameLayout) findViewById(R.id.layout_brand_introduction_refresh_view);
        listView = (ListView) findViewById(R.id.lv_brand_introduction_list_view);
        headerView = new BrandStoryHeaderView(this);

        refreshableView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The presenter is created later in initViews, so a refresh that begins before
                // then does nothing.
                if (presenter != null) {
                    presenter.resetCursor();
                    initData();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps on the header row or the load-more footer fall outside the data. For
                // example, position 0 asks for get(-1), which throws; the exception is logged and
                // the tap is ignored.
                try {
                    if (adapter != null) {
                        // position 0 is the list header
                        ArticleListEntity entity = adapter.getData().get(position - 1);
                        onSingleNewsClicked(entity, view);
                    }
                } catch (Exception e) {
                    LogUtils.debugThrowable("Exception", e);
                }
            }
        });
        // Wrapping the header in a FrameLayout lets headerView be set to GONE while the list still
        // keeps a header row at position 0.
        FrameLayout headerContainer = new FrameLayout(this);
        headerContainer.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView.addHeaderView(headerContainer);
        // Stays hidden until updateIntroduction or a non-empty updatePersonList makes it visible.
        headerView.setVisibility(View.GONE);

        presenter = new BrandIntroductionPresenter(this);

        loadMoreView = new LoadMoreView(this);
        loadMoreView.setOnRefreshListener(loadMoreListener);

        // Starts empty; updateNews fills it through getData and appendData.
        adapter = new ArticleListAdapter(new ArrayList<ArticleListEntity>(), -1);

        // Load-more is wired up before setAdapter, and the footer view is then removed at once, so
        // no footer shows until hasMorePage(true) enables it again.
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);
        listView.setAdapter(adapter);
        listView.removeFooterView(loadMoreView);
    }

    @Override
    protected void initData() {
        // Clearing both flags makes each reload judge its failures afresh. Both requests are sent
        // back to back for the same brand id.
        if (brandEntity != null) {
            getIntroductionFailed = false;
            getNewsFailed = false;
            presenter.getIntroduction(brandEntity.getId());
            presenter.getNews(brandEntity.getId());
        }
    }


    /**
     * Retry from the load view: reload, then keep the loading state until a callback calls
     * showContent or an error method.
     */
    @Override
    protected void onLoadViewRefresh() {
        super.onLoadViewRefresh();
        initData();
        showLoadView();
    }

    @Override
    protected boolean shouldShowToolbarDivider() {
        return false;
    }

    /**
     * Opens the article, then redraws the list 2 seconds later through notifyDataSetChanged.
     */
    protected void onSingleNewsClicked(ArticleListEntity entity, View view) {
        cn.callalin.android.qichetoutiao.lib.util.ArticleUtils.openArticle(view.getContext(), entity);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, 2000);
        clickedNewsCount++;
        // The equality test makes the event fire only on the third tap, not on later ones.
        if (clickedNewsCount == 3) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击超过3篇文章（品牌）");
        }
    }

    @Override
    public String getStatName() {
        return "品牌介绍页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        PropertiesBuilder builder = new PropertiesBuilder();
        if (brandEntity != null) {
            builder.putIfGtZero("brandId", brandEntity.getId());
        }
        return builder.buildProperties();
    }

    /**
     * Intentionally empty; the loading state is driven by showLoadView in onLoadViewRefresh.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Marks only the introduction as failed, and shows the network error only if the news request
     * has already failed. Unlike updateIntroductionFailed, it does not stop the refresh indicator.
     */
    @Override
    public void netError() {
        getIntroductionFailed = true;
        if (getNewsFailed) {
            showNetError();
        }
    }

    @Override
    public void updateIntroductionFailed() {
        getIntroductionFailed = true;
        if (getNewsFailed) {
            showError();
        }
        // Stops the pull indicator whether or not the error screen is shown.
        refreshableView.refreshComplete();
    }

    @Override
    public void updateIntroduction(String introduction) {
        getIntroductionFailed = false;
        headerView.setVisibility(View.VISIBLE);
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
        headerView.setIntroduction(introduction);
        // The page switches to content once the introduction arrives, even if the news request
        // failed.
        showContent();
    }

    /**
     * Competitive series are not shown on this page, so the callback does nothing.
     */
    @Override
    public void updateCompetitiveSerialList(List<SerialEntity> list) {
    }

    @Override
    public void updatePersonList(List<Person> persons) {
        if (!CollectionUtils.isEmpty(persons)) {
            headerView.setVisibility(View.VISIBLE);
            List<Person> temp = persons;
            // Example: with 6 persons, subList(0, 4) is a view of the first four, and adding a
            // blank Person through that view inserts it at index 4 of persons as well. The header
            // renders that blank entry as "more". With 4 or fewer persons, no "more" entry is
            // added.
            if (persons.size() > 4) {
                // show four persons plus a "more" entry
                temp = persons.subList(0, 4);
                temp.add(new Person());
            }
            headerView.setPersonData(temp);
        }
    }

    @Override
    public void updateNewsFailed() {
        getNewsFailed = true;
        refreshableView.refreshComplete();
        if (getIntroductionFailed) {
            showNetError();
        }
    }

    @Override
    public void updateNews(List<ArticleListEntity> list, long cursor) {
        getNewsFailed = false;
        refreshableView.refreshComplete();
        if (list == null) {
            // A null list hides the "related reading" title. A non-null empty list keeps the title
            // visible and still follows the cursor rules below.
            headerView.getNewsHeader().setVisibility(View.GONE);
        } else {
            headerView.getNewsHeader().setVisibility(View.VISIBLE);
            // Traced: cursor 2 clears the old articles, then appends; cursor 3 only appends;
            // cursor 4 logs the paging event, then appends.
            if (cursor <= 2) {
                adapter.getData().clear();
            } else if (cursor == 4) {
                UserBehaviorStatisticsUtils.onEvent(this, "滑动加载多页信息流（品牌）");
            }
            adapter.appendData(list);
            adapter.notifyDataSetChanged();
        }

        if (toolbarDivider != null) {
            // The toolbar divider is shown only while the header is hidden, since the header takes
            // its place visually.
            toolbarDivider.setVisibility(headerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        showContent();
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        // true re-attaches the footer through enableLoadMore; false leaves the footer attached but
        // marks it as having nothing more.
        if (loadMoreView != null) {
            if (hasMorePage) {
                LoadMoreSupport.enableLoadMore(listView, loadMoreView);
            }
            loadMoreView.setHasMore(hasMorePage);
        }
    }

    /**
     * An inner class, so it reads the activity's brandEntity and logs statistics against the
     * activity.
     */
    private class BrandStoryHeaderView extends LinearLayout {

        LinearLayout storyLayout;
        TextView tvStory;
        TextView tvMore;
        SectionHeaderView2 personHeader;
        HorizontalElementView<Person> personView;
        SectionHeaderView2 newsHeader;

        public BrandStoryHeaderView(Context context) {
            this(context, null);
        }

        public BrandStoryHeaderView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public BrandStoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initViews(context);
        }

        public void initViews(Context context) {
            // attachToRoot is true, so the inflated children become children of this LinearLayout.
            LayoutInflater.from(context).inflate(R.layout.mcbd__common_brand_story_header_view, this, true);

            storyLayout = (LinearLayout) findViewById(R.id.layout_brand_story_header_view);
            tvStory = (TextView) findViewById(R.id.tv_brand_story_header_view_story);
            tvMore = (TextView) findViewById(R.id.tv_brand_story_header_view_more);
            personHeader = (SectionHeaderView2) findViewById(R.id.layout_brand_story_header_view_related_person_header);
            personHeader.getSectionTitle().setText("相关人物");
            personHeader.getSectionSubtitle().setVisibility(GONE);
            personView = (HorizontalElementView<Person>) findViewById(R.id.hev_brand_story_header_view_related_person);
            newsHeader = (SectionHeaderView2) findViewById(R.id.layout_brand_story_header_view_news_header);
            newsHeader.getSectionTitle().setText("相关阅读");
            newsHeader.getSectionSubtitle().setVisibility(GONE);

            OnClickListener onStoryClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps that come too quickly after the previous one, and ignores taps
                    // when there is no brand.
                    if (OnClickUtils.isOnClickTooFast() || brandEntity == null) {
                        return;
                    }
                    UserBehaviorStatisticsUtils.onEvent(BrandIntroductionActivity.this, "点击品牌故事");
                    // Both the story text and the "more" link open the brand's article by its
                    // article id.
                    NewsDetailsActivity.launchArticle(brandEntity.getArticleId(), "品牌介绍");
                }
            };
            tvStory.setOnClickListener(onStoryClickListener);
            tvMore.setOnClickListener(onStoryClickListener);

            personView.setAdapter(new HorizontalElementView.HEMAdapter<Person>() {
                @Override
                public void getView(View itemView, Person item, int position) {
                    ImageView iv = (ImageView) itemView.findViewById(R.id.iv_brand_story_person_item_image);// 人物头像
                    TextView nameText = (TextView) itemView.findViewById(R.id.tv_brand_story_person_item_name);// 人物姓名

                    // Index 4 is the blank "more" entry that updatePersonList appends. Real
                    // persons use the same drawable as their placeholder image.
                    if (position == 4) {
                        iv.setImageResource(R.drawable.mcbd__pinpaijieshao_renwu_gengduo);
                        nameText.setText("更多");
                    } else {
                        ImageUtils.displayImage(iv, item.photoUrl, R.drawable.mcbd__pinpaijieshao_renwu_gengduo);
                        nameText.setText(item.name);
                    }
                }
            });
            personView.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<Person>() {
                @Override
                public void onItemClick(View itemView, List<Person> dataList, Person item, int position) {
                    UserBehaviorStatisticsUtils.onEvent(BrandIntroductionActivity.this, "点击人物");
                    // The "more" entry at index 4 opens the full person list for this brand.
                    if (position == 4) {
                        PersonActivity.launch(BrandIntroductionActivity.this, brandEntity);
                    } else {
                        // Any other person opens a web page built from the person's id, through
                        // UrlRouter.
                        UrlRouter.navigate("http://share.example/activity.example/qichebaojia-car-characters/?shareProduct=qichebaojia&shareKey=qichebaojia-car-characters&placeKey=qichebaojia-car-characters&personId=" + item.id, true);
                    }
                }
            });
        }

        public void setIntroduction(String introduction) {
            // Returns early if the views were not found in the inflated layout.
            if (tvStory == null || tvMore == null) {
                return;
            }

            // An empty introduction hides "more" but leaves any earlier story text in place.
            if (!TextUtils.isEmpty(introduction)) {
                tvStory.setText(introduction);
                tvMore.setVisibility(VISIBLE);
            } else {
                tvMore.setVisibility(GONE);
            }
        }

        public void setPersonData(List<Person> personData) {
            if (personView != null) {
                personView.setData(personData);
                // The section title and the strip are shown or hidden together, following whether
                // the list has items.
                if (CollectionUtils.isNotEmpty(personData)) {
                    personHeader.setVisibility(View.VISIBLE);
                    personView.setVisibility(VISIBLE);
                } else {
                    personHeader.setVisibility(View.GONE);
                    personView.setVisibility(GONE);
                }
            }
        }

        public SectionHeaderView2 getNewsHeader() {
            return newsHeader;
        }

    }
}
