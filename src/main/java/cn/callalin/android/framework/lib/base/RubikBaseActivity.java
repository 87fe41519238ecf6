/*
 * Base activity for the module. onCreate reads the intent extras, sets a shared layout with an
 * optional toolbar, and then calls init, which inflates the subclass layout and runs the subclass
 * hooks. Subclasses supply initContentView, initVariables, initViews and initData, and may
 * override the should* flags. The optional StateLayout shows loading, content, empty and error
 * states, and it forwards refreshes to onLoadViewRefresh.
 */
package cn.callalin.android.framework.lib.base;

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
import cn.callalin.android.framework.lib.R;

/**
 * 基类Activity
 */
public abstract class RubikBaseActivity extends CallalinActivity {

    protected StateLayout loadView;

    protected Toolbar toolbar;
    protected View toolbarDivider;
    protected ImageView toolbarIcon;
    protected TextView toolbarTitle;

    /**
     * Set through argumentsInvalid when verityVariables fails; init then finishes the activity
     * instead of calling initViews and initData.
     */
    private boolean argumentsInvalid = false;

    protected ViewGroup activityContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate runs. initVariables is skipped when the intent is
        // null or has no extras or an empty bundle, so subclass fields keep their defaults in that
        // case.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args != null && args.size() > 0) {
                initVariables(args);
            }
        }
        // Invalid arguments do not stop onCreate here; the layout is still set up, and init
        // finishes the activity afterwards.
        if (!verityVariables()) {
            argumentsInvalid();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rubik__base_activity);
        activityContentView = findViewById(R.id.activity_content);
        toolbar = findViewById(R.id.base_toolbar);
        toolbarDivider = findViewById(R.id.v_base_toolbar_divider);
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

        // The icon and title are looked up even when the toolbar is hidden, so
        // setToolbarIconResource and title updates still act on those views.
        toolbarIcon = toolbar.findViewById(R.id.base_toolbar_icon);
        toolbarTitle = toolbar.findViewById(R.id.base_toolbar_title);

        // The toolbar icon works as the back button.
        toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
        // A layout id of 0 or less means no subclass content is added, yet the title is still set
        // and the hooks below still run.
        int layoutId = initContentView();
        if (layoutId > 0) {
            if (shouldShowLoadView()) {
                loadView = new StateLayout(this);
                loadView.setOnRefreshListener(onRefreshListener);
                activityContentView.addView(loadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The content is inflated with loadView as parent for its layout params but not
                // attached, then added explicitly. It stays in the loading state until a subclass
                // calls showContent or another show method.
                View contentView = LayoutInflater.from(this).inflate(layoutId, loadView, false);
                loadView.addView(contentView);
                loadView.showLoading();
            } else {
                View contentView = LayoutInflater.from(this).inflate(layoutId, null, false);
                activityContentView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // setTitle triggers onTitleChanged, which copies the text into toolbarTitle.
        setTitle(getStatName());
        if (argumentsInvalid) {
            finish();
        } else {
            initViews(savedInstanceState);
            initData();
        }
    }

    public void setToolbarIconResource(int resId) {
        toolbarIcon.setImageResource(resId);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // toolbarTitle is null until onCreate looks it up, so any earlier title change only
        // reaches the window.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    protected boolean shouldCreateDefaultToolbar() {
        return true;
    }

    protected boolean shouldShowToolbarDivider() {
        return true;
    }

    protected boolean shouldShowLoadView() {
        return false;
    }

    protected void argumentsInvalid() {
        this.argumentsInvalid = true;
    }

    protected abstract int initContentView();

    protected abstract void initVariables(Bundle bundle);


    protected boolean verityVariables() {
        return true;
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected void showLoading() {
        getLoadView().showLoading();
    }

    protected void showContent() {
        getLoadView().showContent();
    }

    protected void showEmpty() {
        getLoadView().showEmpty();
    }

    protected void showError() {
        getLoadView().showError();
    }

    protected void showNetError() {
        getLoadView().showNetError();
    }

    protected void onLoadViewRefresh() {
    }

    /**
     * When shouldShowLoadView is false, the first show* call creates a StateLayout here that init
     * never added to activityContentView.
     */
    public StateLayout getLoadView() {
        if (loadView == null) {
            loadView = new StateLayout(this);
            loadView.setOnRefreshListener(onRefreshListener);
        }
        return loadView;
    }

    /**
     * This one listener is attached by both init and getLoadView, and each refresh is routed to
     * onLoadViewRefresh.
     */
    StateLayout.OnRefreshListener onRefreshListener = new StateLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onLoadViewRefresh();
        }
    };

}
