package cn.callalin.android.core.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.webview.core.JsBridge;

/**
 * The page that shows a web page: it hosts {@link HtmlWebViewFragment} with the page's
 * {@link HtmlExtra}. Subclasses hear of image long presses and share results.
 */
public class HTML5Activity extends CallalinActivity {
    public static final String EXTRA_HTML = "__core__extra_html__";

    private static final String STATE_CONTAINER_ID = "__core__container_id__";

    private HtmlWebViewFragment webViewFragment;
    private int containerId = View.NO_ID;

    public static void open(Context context, HtmlExtra extra) {
        if (context == null || extra == null) {
            return;
        }
        Intent intent = new Intent(context, HTML5Activity.class);
        if (!ActivityUtils.isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_HTML, extra);
        context.startActivity(intent);
    }

    public static void launch(Context context, HtmlExtra extra) {
        open(context, extra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);
        HtmlExtra extra = (HtmlExtra) getIntent().getSerializableExtra(EXTRA_HTML);
        if (extra == null) {
            finish();
            return;
        }
        if (extra.getTitle() != null) {
            setTitle(extra.getTitle());
        }
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(container.getId()) instanceof HtmlWebViewFragment) {
            webViewFragment = (HtmlWebViewFragment) getSupportFragmentManager().findFragmentById(container.getId());
            return;
        }
        webViewFragment = HtmlWebViewFragment.newInstance(extra);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), webViewFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    public void addJsBridge(JsBridge jsBridge) {
        if (webViewFragment != null) {
            webViewFragment.addJsBridge(jsBridge);
        }
    }

    public void onWebViewImageLongPressed(String imageUrl) {
    }

    public void onShareSuccess(String url) {
    }

    public void onShareCancel(String url) {
    }

    public void onShareFail(String url) {
    }
}
