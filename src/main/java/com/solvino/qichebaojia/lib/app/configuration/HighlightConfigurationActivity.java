/*
 * Lists a car series' highlight configurations in a 4-column grid. launch passes the serial id,
 * initVariables rejects a non-positive one, and initViews wires the presenter, a grid whose span
 * sizes come from the adapter, a mask decoration and the adapter. initData asks the presenter for
 * highlights. The callbacks feed the adapter and switch between the content, empty, error and
 * network-error states. The decoration draws a full-width mask drawable over the first on-screen
 * row that the adapter marks.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.configuration.presenter.HighlightConfigurationPresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IHighlightConfigurationView;
import com.solvino.qichebaojia.lib.model.network.response.HighlightConfigurationRsp;

public class HighlightConfigurationActivity extends BaseActivity implements IHighlightConfigurationView {

    private static final String TAG = HighlightConfigurationActivity.class.getSimpleName();

    private static final String EXTRA_SERIAL_ID = "serial_id";

    private long serialId;

    private RecyclerView recyclerView;

    private HighlightConfigurationPresenter presenter;
    private HighlightConfigurationAdapter adapter;

    public static void launch(Context context, long serialId) {
        Intent intent = new Intent(context, HighlightConfigurationActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__highlight_configuration;
    }

    @Override
    protected void initVariables(Bundle arguments) {
        // The default is the field's current value, 0 on first creation, so a missing extra fails
        // the check below.
        serialId = arguments.getLong(EXTRA_SERIAL_ID, serialId);
        if (serialId <= 0) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("亮点配置");

        presenter = new HighlightConfigurationPresenter();
        presenter.setView(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_highlight_configuration);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Each item's width, out of 4 columns, comes from the adapter.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field when the layout runs; the field is assigned at the end
                // of initViews, before any layout pass.
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // 添加遮罩Item decoration
        addMaskDecoration();

        adapter = new HighlightConfigurationAdapter(this, serialId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.getHighlights(serialId);
    }

    private void addMaskDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Reused on every draw to avoid allocating a Rect per frame.
            final Rect mBounds = new Rect();

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // Cheap global check before walking the children.
                if (adapter == null || !adapter.shouldShowMask()) {
                    // 没有遮罩则不需要处理
                    return;
                }
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    // Detached or removed children give NO_POSITION, which is passed to the
                    // adapter as is.
                    int pos = recyclerView.getChildAdapterPosition(child);
                    // The first flagged child draws the mask and the loop returns, so at most one
                    // mask is drawn per frame.
                    if (adapter.shouldShowMask(pos)) {
                        Drawable maskDrawable = ContextCompat.getDrawable(HighlightConfigurationActivity.this,
                                R.drawable.mcbd__liangdianpeizhi_zhezhao);
                        // 遮罩
                        if (maskDrawable != null) {
                            // save/restore keeps the drawing state unchanged for later draws on
                            // this canvas.
                            c.save();
                            parent.getDecoratedBoundsWithMargins(child, mBounds);
                            // NOTE: Mask使用 DecoratedBoundsWithMargins + 偏移距离 + 自身高度定位
                            int maskBottom = mBounds.bottom + Math.round(child.getTranslationY());
                            // The mask is bottom-aligned and spans the full RecyclerView width.
                            // Example: bounds bottom 600, translationY 12.4 and intrinsic height
                            // 80 give the rectangle 532 to 612.
                            maskDrawable.setBounds(0, maskBottom - maskDrawable.getIntrinsicHeight(), recyclerView.getWidth(), maskBottom);
                            maskDrawable.draw(c);
                            c.restore();
                        }
                        return;
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return true;
    }

    @Override
    protected boolean shouldShowToolbarDivider() {
        return true;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getStatName() {
        return "亮点配置页";
    }


    /* ************************ View ************************ */
    @Override
    public void onGetHighlight(HighlightConfigurationRsp rsp) {
        // Results that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        // The adapter gets the response, even a null one, before the content or empty state is
        // chosen.
        adapter.setData(rsp);
        LogUtils.info(TAG, "onGetHighlight:" + serialId);

        // Content is shown when any of the three lists has entries; a null response or three empty
        // lists leads to the empty view.
        if (rsp != null && (CollectionUtils.isNotEmpty(rsp.standardList)
                || CollectionUtils.isNotEmpty(rsp.optionList)
                || CollectionUtils.isNotEmpty(rsp.recommendList))) {
            showContent();
        } else {
            // 没有数据，显示empty view
            showEmpty();
        }
    }

    @Override
    public void onGetHighlightError(int errorCode, String msg) {
        if (isFinishing()) {
            return;
        }
        LogUtils.error(TAG, "onGetHighlightError, serialId:" + serialId + ",code:" + errorCode + ", msg:" + msg);
        showError();
    }

    @Override
    public void onGetHighlightNetError(String msg) {
        if (isFinishing()) {
            return;
        }
        LogUtils.error(TAG, "onGetHighlightNetError, serialId:" + serialId + ", msg:" + msg);
        showNetError();
    }
}
