/*
 * An activity shell built on the shared base layout: a header with back, title, optional share
 * button and right-hand image above a main panel. The panel is filled from getLayoutId, or from
 * createContentView when that id is not positive. onContentViewCreated runs only when a view was
 * added. Back handling goes through goBack from three places: the header button, the key event and
 * onBackPressed. goBack hides the soft keyboard before finishing. The header and right panel are
 * looked up on each show or hide call instead of being cached.
 */
package com.zenranix.elrozo.android.core;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.share.refactor.ShareManager;

import com.zenranix.elrozo.android.R;

/**
 * Same shell as ElrozoCoreBaseActivity, with a null-safe top button and keyboard hiding on back.
 */
public abstract class ElrozoCoreBaseFragmentActivity extends CallalinActivity {

    public static final String BASE_PAGE_NAME_KEY = "base_page_name";

    protected LinearLayout mainPanel;
    protected TextView titleView;
    protected ImageView btnBack;
    protected Button topButton;
    protected ImageView topRightImage;
    protected String shareText = "";
    protected String pageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrozo__base_layout);
        pageName = getIntent().getStringExtra(BASE_PAGE_NAME_KEY);
        initViews(savedInstanceState);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the value stored under "titleView" in onSaveInstanceState, so a recreated
        // activity shows the previous title.
        titleView.setText(savedInstanceState.getCharSequence("titleView"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("titleView", titleView.getText());
    }

    private void initViews(Bundle savedInstanceState) {
        mainPanel = (LinearLayout) findViewById(R.id._main_panel);
        titleView = (TextView) findViewById(R.id.top_title);

        btnBack = (ImageView) findViewById(R.id.top_back);
        topButton = (Button) findViewById(R.id.top_btn);
        topRightImage = (ImageView) findViewById(R.id.top_right_image);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The layout may lack a top button, so the share listener is attached only when the lookup
        // found one.
        if (topButton != null) {
            topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        }


        View createView;
        int id = getLayoutId();
        // A non-positive id means the subclass builds the view in code; a null result leaves the
        // panel empty and skips onContentViewCreated.
        if (id <= 0) {
            createView = createContentView();
        } else {
            createView = View.inflate(this, id, null);
        }

        if (null != createView) {
            mainPanel.addView(createView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            onContentViewCreated(savedInstanceState, createView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the key, so the framework's own back handling is bypassed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Routed to goBack so that overriding goBack covers back presses that do not arrive
        // through onKeyDown.
        goBack();
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setShortTitle(String title) {
        // Truncates to 7 characters. For example, "abcdefghij" becomes "abcdef..." because six
        // characters are kept before the ellipsis.
        titleView.setText(ElrozoUtils.ellipsize(title, 7));
    }

    protected void goBack() {
        // The keyboard is hidden while the focused view still has a window token, which finish()
        // would remove.
        ElrozoUtils.hideKeyboard(this);
        finish();
    }

    protected void share() {
        // Shares shareText, which is an empty string unless a subclass sets it.
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.share(new ShareManager.Params(shareText));
    }

    protected void onContentViewCreated(Bundle savedInstanceState, View createView) {

    }

    protected View createContentView() {
        return null;
    }

    protected String getPageName() {
        return pageName;
    }

    protected void hideTopRightPanel() {
        findViewById(R.id.top_right_panel).setVisibility(View.INVISIBLE);
    }

    protected void hideHeader() {
        // The header is looked up on each call, so showHeader and hideHeader need the
        // common_header id to be present in the base layout.
        findViewById(R.id.common_header).setVisibility(View.GONE);
    }

    protected void showHeader() {
        findViewById(R.id.common_header).setVisibility(View.VISIBLE);
    }
}
