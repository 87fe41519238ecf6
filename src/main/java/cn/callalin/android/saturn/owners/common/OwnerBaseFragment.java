package cn.callalin.android.saturn.owners.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ui.list.BaseFragment3;

/**
 * 社区页面的基类：有状态（加载中、无网络、出错、无数据）时只显示状态、隐去内容，点击无网络或出错时重新加载
 */
public abstract class OwnerBaseFragment extends BaseFragment3 {

    private TextView stateView;
    private ProgressDialog progressDialog;
    private boolean destroyed;

    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return getContentLayoutId();
    }

    protected void loadData() {
    }

    protected void onReload() {
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        stateView = new TextView(inflater.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(View.GONE);
        View content = super.onCreateView(inflater, root, savedInstanceState);
        root.addView(content);
        root.addView(stateView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private void showState(String text, boolean reload) {
        if (stateView == null) {
            return;
        }
        stateView.setText(text);
        stateView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
        stateView.setOnClickListener(reload ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload();
            }
        } : null);
    }

    protected void showLoadingView() {
        showState("\u6b63\u5728\u52a0\u8f7d\u2026", false);
    }

    protected void showNoNetworkView() {
        showState("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u70b9\u51fb\u91cd\u8bd5", true);
    }

    protected void showNetErrorView() {
        showState("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5", true);
    }

    protected void showEmptyView() {
        showState("\u6682\u65e0\u6570\u636e", false);
    }

    protected void showContentView() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        if (progressDialog == null && getActivity() != null) {
            progressDialog = ProgressDialog.show(getActivity(), null, "\u8bf7\u7a0d\u5019\u2026");
        }
    }

    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        hideLoading();
        super.onDestroy();
    }
}
