/*
 * Base screen that reads intent extras, builds a shared layout with an optional toolbar, inflates
 * the subclass's content and subscribes to events. onCreate runs initVariables and verityVariables
 * before super.onCreate, then sets the base layout, configures the toolbar and calls init. init
 * inflates the content, optionally inside a StateLayout, sets the title, and then either finishes
 * the activity or runs initViews followed by initData. Event classes collected by onPrepareEvents
 * are subscribed after init, delivered to onEvent, and unsubscribed in onDestroy.
 */
package cn.callalin.android.framework.video.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.utils.event.Event;
import cn.callalin.android.framework.video.lib.utils.event.EventBroadcastReceiver;
import cn.callalin.android.framework.video.lib.utils.event.EventBus;
import cn.callalin.android.framework.video.lib.utils.event.EventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends CallalinActivity implements EventListener {

    // 基础页面布局
    protected ViewGroup activityContentView;

    // 加载界面
    protected StateLayout loadView;

    // Toolbar
    protected Toolbar toolbar;
    protected ImageView toolbarIcon;
    protected TextView toolbarTitle;
    protected View toolbarDivider;

    private boolean argumentsInvalid = false;

    // 事件管理
    private EventBroadcastReceiver eventReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate and before any view exists, so initVariables must
        // not use views. It is skipped entirely when the intent has no extras.
        Intent intent = getIntent();

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.size() > 0) {
                initVariables(extras);
            }
        }
        // Failed validation only sets a flag here. The layout is still built, and init later calls
        // finish instead of initViews and initData.
        if (!verityVariables()) {
            argumentsInvalid();
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.video__base_activity);

        activityContentView = (ViewGroup) findViewById(R.id.video__activity_content);
        toolbar = (Toolbar) findViewById(R.id.video_base_toolbar);
        toolbarDivider = findViewById(R.id.v_base_toolbar_divider);

        // When the default toolbar is not wanted, it is hidden rather than removed. The icon and
        // title lookups below therefore still find views, and the back click listener is still
        // attached.
        if (shouldCreateDefaultToolbar()) {
            toolbar.setVisibility(View.VISIBLE);
            toolbarDivider.setVisibility(shouldShowToolbarDivider() ? View.VISIBLE : View.GONE);

            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        } else {
            toolbar.setVisibility(View.GONE);
            toolbarDivider.setVisibility(View.GONE);
        }

        toolbarIcon = (ImageView) toolbar.findViewById(R.id.video_base_toolbar_icon);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.video_base_toolbar_title);

        toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The event subscription is made only after init has returned, which is after initViews
        // and initData have run.
        init(savedInstanceState);

        List<Class<? extends Event>> eventClasses = new ArrayList<>();
        onPrepareEvents(eventClasses);

        eventReceiver = new EventBroadcastReceiver() {
            @Override
            public void onEventReceived(Event event) {
                onEvent(event);
            }
        };
        // The receiver is kept in a field so that onDestroy can unsubscribe the same instance.
        EventBus.subscribe(this, eventReceiver, eventClasses.toArray(new Class[eventClasses.size()]));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers an onCreate that stopped before the receiver was created.
        if (eventReceiver != null) {
            EventBus.unsubscribe(this, eventReceiver);
        }
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventClasses) {
        // to override
    }

    @Override
    public <E extends Event> void onEvent(E event) {
        // to override
    }

    /**
     * Only a positive resource id adds content, so returning 0 or less from initContentView leaves
     * the content area empty. With shouldShowLoadView true, the content is nested in a StateLayout
     * that starts in the loading state until showContent or another state method is called.
     * Otherwise the content is added directly at full size.
     */
    public void init(Bundle savedInstanceState) {
        int loadViewResId = initContentView();
        if (loadViewResId > 0) {
            if (shouldShowLoadView()) {
                loadView = new StateLayout(this);
                loadView.setOnRefreshListener(onRefreshListener);
                activityContentView.addView(loadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                View childLoadView = LayoutInflater.from(this).inflate(loadViewResId, loadView, false);
                loadView.addView(childLoadView);
                loadView.showLoading();
            } else {
                View childLoadView = LayoutInflater.from(this).inflate(loadViewResId, null, false);
                activityContentView.addView(childLoadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        // Activity.setTitle passes the title to onTitleChanged, which copies it into the toolbar
        // title view.
        setTitle(getStatName());

        // Even when the arguments are invalid, the content has already been inflated and the title
        // set before finish is called.
        if (argumentsInvalid) {
            finish();
        } else {
            initViews(savedInstanceState);
            initData();
        }
    }

    public void setToolbarIconResource(int drawableRes) {
        toolbarIcon.setImageResource(drawableRes);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // toolbarTitle is assigned only partway through onCreate, so a title change before that
        // point updates only the activity itself.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * 设置是否需要默认的Toolbar，默认需要
     * @return true: 需要，false: 不需要
     */
    protected boolean shouldCreateDefaultToolbar() {
        return true;
    }

    /**
     * 设置Toolbar底部是否需要添加分割线，默认需要
     * @return true：需要, false：不需要
     */
    protected boolean shouldShowToolbarDivider() {
        return true;
    }

    /**
     * 设置是否需要显示加载界面，默认不需要
     * @return true: 需要, false: 不需要
     */
    protected boolean shouldShowLoadView() {
        return false;
    }

    /**
     * Marks the activity to finish in init instead of building its views. onCreate calls this when
     * verityVariables returns false.
     */
    protected void argumentsInvalid() {
        argumentsInvalid = true;
    }

    protected boolean verityVariables() {
        return true;
    }

    protected abstract void initVariables(Bundle bundle);

    protected abstract int initContentView();
    protected abstract void initViews(Bundle savedInstanceState);
    protected abstract void initData();

    /**
     * 显示loadView的加载中
     */
    protected void showLoading() {
        // Requires loadView to exist, which means shouldShowLoadView returned true or getLoadView
        // was called first.
        loadView.showLoading();
    }

    /**
     * 显示loadView正常状态
     */
    protected void showContent() {
        loadView.showContent();
    }

    /**
     * 显示loadView空界面，没有可显示的内容
     */
    protected void showEmpty() {
        // getLoadView creates a StateLayout when needed, but one created that way is not attached
        // to any parent by this class.
        getLoadView().showEmpty();
    }

    /**
     * 显示loadView错误界面
     */
    protected void showError() {
        getLoadView().showError();
    }

    /**
     * 显示loadView网络错误界面
     */
    protected void showNetError() {
        getLoadView().showNetError();
    }

    /**
     * Called through onRefreshListener when the StateLayout asks for a refresh, and empty by
     * default.
     */
    protected void onLoadViewRefresh() { }

    /**
     * Initialized with the instance, before onCreate runs, so it is ready whenever init or
     * getLoadView attaches it.
     */
    StateLayout.OnRefreshListener onRefreshListener = new StateLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onLoadViewRefresh();
        }
    };

    /**
     * 获取加载界面，不存在时创建
     */
    public StateLayout getLoadView() {
        if (loadView == null) {
            loadView = new StateLayout(this);
            loadView.setOnRefreshListener(onRefreshListener);
        }
        return loadView;
    }
}
