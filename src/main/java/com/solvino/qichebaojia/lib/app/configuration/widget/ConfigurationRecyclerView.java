package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solvino.qichebaojia.lib.app.configuration.ConfigurationCellAdapter;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationItemEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.List;

/**
 * A horizontal row of configuration cells that scrolls together with the other rows: the row the
 * user touches passes its offset on, the others move to the same offset.
 */
public class ConfigurationRecyclerView extends RecyclerView
        implements OnScrollChangedCallBack, OnScrollTargetChangedCallback {

    private OnScrollChangedDispatch dispatchListener;
    private OnScrollTargetChangedDispatch targetChangedDispatch;
    private ConfigurationCellAdapter cellAdapter;
    private boolean scrollTarget;

    public ConfigurationRecyclerView(Context context) {
        this(context, null);
    }

    public ConfigurationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollTarget && dispatchListener != null) {
                    dispatchListener.onScrolledDispatch(ConfigurationRecyclerView.this, 0, 0,
                            computeHorizontalScrollOffset(), 0);
                }
            }
        });
    }

    public void setDispatchListener(OnScrollChangedDispatch dispatchListener) {
        this.dispatchListener = dispatchListener;
    }

    public void setTargetChangedDispatch(OnScrollTargetChangedDispatch targetChangedDispatch) {
        this.targetChangedDispatch = targetChangedDispatch;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return (LinearLayoutManager) getLayoutManager();
    }

    public ConfigurationCellAdapter getCellAdapter() {
        return cellAdapter;
    }

    public void initCellAdapter(UserBehaviorStatProviderA statProvider, List<ConfigurationItemEntity> list, int cellWidth) {
        cellAdapter = new ConfigurationCellAdapter(statProvider, getContext(), cellWidth);
        cellAdapter.setData(list);
        setAdapter(cellAdapter);
    }

    /**
     * Makes this row the one the others follow.
     */
    public void makeSelfAsScrollDispatcher() {
        if (targetChangedDispatch != null) {
            targetChangedDispatch.dispatchScrollTargetChanged(this);
        } else {
            scrollTarget = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            makeSelfAsScrollDispatcher();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollTargetChanged(ConfigurationRecyclerView newScrollTarget) {
        scrollTarget = newScrollTarget == this;
        if (!scrollTarget) {
            stopScroll();
        }
    }

    @Override
    public void onScrolledCallBack(Object target, int recyclerX, int recyclerY, int dx, int dy) {
        if (target != this) {
            scrollBy(dx - computeHorizontalScrollOffset(), 0);
        }
    }
}
