package cn.callalin.android.mars.uicore.view.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 盖在内容上的加载状态：加载中、网络出错、无数据；showContent() 隐藏自己露出内容
 */
public class LoadView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView messageView;
    private String noDataMainMessage = "暂无数据";
    private LoadViewListener listener;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
        showContent();
    }

    public void setOnLoadViewListener(LoadViewListener listener) {
        this.listener = listener;
    }

    public void setNoDataMainMessage(String message) {
        this.noDataMainMessage = message;
    }

    public void showLoading() {
        show(true, null);
    }

    public void showNetError() {
        show(false, "网络出错了，点击重试");
    }

    public void showNoData() {
        show(false, noDataMainMessage);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(boolean loading, String message) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(loading ? GONE : VISIBLE);
        messageView.setText(message);
    }
}
