/*
 * An activity shell that sets a shared base layout with a header (back button, title, share
 * button, right-hand image) and a main panel. The subclass fills the panel either through a layout
 * id or, when that id is zero or negative, through createContentView. onContentViewCreated is then
 * called with the added view. The back button, the hardware back key and goBack all end in
 * finish(), and the share button shares shareText. The title text survives recreation through the
 * saved state bundle.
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

public abstract class ElrozoCoreBaseActivity extends CallalinActivity {

    public static final String BASE_PAGE_NAME_KEY = "base_page_name";

    protected LinearLayout mainPanel;
    protected TextView titleView;
    protected ImageView btnBack;
    protected View header, divider;
    protected Button topButton;
    protected ImageView topRightImage;
    protected String shareText = "";
    protected String pageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrozo__base_layout);
        // Null when the launching intent carries no extra under BASE_PAGE_NAME_KEY.
        pageName = getIntent().getStringExtra(BASE_PAGE_NAME_KEY);
        initViews(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(Bundle savedInstanceState) {
        mainPanel = (LinearLayout) findViewById(R.id._main_panel);
        titleView = (TextView) findViewById(R.id.top_title);
        header = findViewById(R.id.common_header);
        divider = findViewById(R.id.divider);
        btnBack = (ImageView) findViewById(R.id.top_back);
        topButton = (Button) findViewById(R.id.top_btn);
        topRightImage = (ImageView) findViewById(R.id.top_right_image);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2();
            }
        });

        // A positive id is inflated. For example, 0 or -1 falls back to createContentView, which
        // returns null unless overridden.
        View createView;
        int id = getLayoutId();
        if (id <= 0) {
            createView = createContentView();
        } else {
            createView = View.inflate(this, id, null);
        }

        // With no view, nothing is added to the panel and onContentViewCreated is never called.
        if (null != createView) {
            mainPanel.addView(createView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            onContentViewCreated(savedInstanceState, createView);
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the text saved in onSaveInstanceState under the same "titleView" key,
        // overriding any title set during onCreate.
        titleView.setText(savedInstanceState.getCharSequence("titleView"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("titleView", titleView.getText());
    }

    public void hideHeader() {
        header.setVisibility(View.GONE);
    }

    public void hideTopRightPanel() {
        // INVISIBLE keeps the panel's space in the header so the title does not shift.
        findViewById(R.id.top_right_panel).setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the default back handling never runs and goBack
        // decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setShortTitle(String title) {
        // With a limit of 7, "abcdefghij" becomes "abcdef...", because ellipsize keeps limit minus
        // one characters before the dots.
        setTruncatedTitle(title, 7);
    }

    public void setTruncatedTitle(String title, int numCharacters) {
        titleView.setText(ElrozoUtils.ellipsize(title, numCharacters));
    }

    protected void goBack() {
        finish();
    }

    protected void onContentViewCreated(Bundle savedInstanceState, View createView) {
    }

    /**
     * shareText defaults to an empty string, so subclasses are expected to assign it before the
     * share button is pressed.
     */
    protected void share2() {
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.share(new ShareManager.Params(shareText));
    }

    protected View createContentView() {
        return null;
    }

    protected String getPageName() {
        return pageName;
    }

}
