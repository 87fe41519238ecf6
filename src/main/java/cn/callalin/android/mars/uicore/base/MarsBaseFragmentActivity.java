/*
 * Activity base with a fixed header of back arrow, title, share button and right image above a
 * main panel that receives the subclass content. onCreate() reads the page name extra and wires
 * the header, then inflates getLayoutId() or falls back to createDefaultView(), adds the result at
 * full size and reports it through onContentInflated(). The back arrow, the back key and
 * onBackPressed() all end in goBack(), and the title text is kept across recreation in the saved
 * state bundle.
 */
package cn.callalin.android.mars.uicore.base;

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

import com.zenranix.elrozo.android.core.ElrozoUtils;

import jiakaokeyi.app.good.R;

public abstract class MarsBaseFragmentActivity extends CallalinActivity {

    public final static String PAGE_NAME_EXTRA = "base_page_name";
    protected ImageView btnBack;
    protected Button shareButton;
    protected ImageView rightImage;
    protected TextView titleView;
    protected LinearLayout mainPanel;
    protected String pageName;
    /**
     * Empty by default, so onShare() shares an empty text until a subclass sets it.
     */
    protected String shareText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrozo__base_layout);

        // null when the starting intent carries no such extra.
        pageName = getIntent().getStringExtra(PAGE_NAME_EXTRA);
        initBaseLayout(savedInstanceState);
    }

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
        // Reads back the title stored by onSaveInstanceState() under the key "titleView".
        titleView.setText(savedInstanceState.getCharSequence("titleView"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("titleView", titleView.getText());
    }

    private void initBaseLayout(Bundle savedInstanceState) {
        mainPanel = (LinearLayout) findViewById(R.id._main_panel);
        titleView = (TextView) findViewById(R.id.top_title);
        btnBack = (ImageView) findViewById(R.id.top_back);
        shareButton = (Button) findViewById(R.id.top_btn);
        rightImage = (ImageView) findViewById(R.id.top_right_image);

        // The back arrow must exist in the layout; unlike the share button it is not null-checked.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShare();
                }
            });
        }

        int layoutId = getLayoutId();
        View contentView;
        if (layoutId <= 0) { // 如果没有返回有效的layoutId则use defaultView
            contentView = createDefaultView();
        } else {
            contentView = View.inflate(this, layoutId, null);
        }
        // When neither path yields a view, nothing is added and onContentInflated() is not called.
        if (contentView != null) {
            mainPanel.addView(contentView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            onContentInflated(savedInstanceState, contentView);
        }
    }

    protected void onContentInflated(Bundle savedInstanceState, View contentView) {

    }

    protected abstract int getLayoutId();

    protected View createDefaultView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the key so the superclass does not handle it; the press ends
            // in goBack() like the back arrow.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setShortTitle(String title) {
        titleView.setText(ElrozoUtils.ellipsize(title, 7));
    }

    protected void goBack() {
        // The back arrow, back key and onBackPressed() all come here, so overriding this changes
        // all three.
        ElrozoUtils.hideKeyboard(this);
        finish();
    }

    protected void onShare() {
        ShareManager.getInstance().share(new ShareManager.Params(shareText));
    }

    protected void hideTopRightPanel() {
        // INVISIBLE keeps the panel's space in the header, unlike hideHeader(), which uses GONE.
        findViewById(R.id.top_right_panel).setVisibility(View.INVISIBLE);
    }

    protected void hideHeader() {
        findViewById(R.id.common_header).setVisibility(View.GONE);
    }

    protected String getPageName() {
        return pageName;
    }
}
