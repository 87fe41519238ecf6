/*
 * A drop-down menu window with two fixed rows that reports the tapped row's position to an
 * OnPopItemClickListener; init builds the rows for the context-based constructors. Showing it
 * through showAsDropDown dims the host activity's window to 0.7 alpha, and the dismiss listener
 * installed at construction sets it back to 1.0. Both of these steps act only when the context is
 * an Activity. Row views and presenters come from ModelAdapter, which pairs each
 * CommonPopWindowItemView with a CommonPopWindowItemPresenter.
 */
package com.zenranix.elrozo.android.spurt;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import adapter.BaseAdapter2;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.spurt.view.CommonPopWindowItemView;

import presenter.CommonPopWindowItemPresenter;

import java.util.ArrayList;
import java.util.List;

public class CommonPopWindow extends PopupWindow {

    /**
     * Read at click time, so it can be set after construction; when null, taps do nothing. Taps
     * never dismiss the window on their own.
     */
    private OnPopItemClickListener itemClickListener;

    public CommonPopWindow(Context context) {
        this(context, null);
    }

    public CommonPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CommonPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Does not call init, so no background or item rows are set here. The dismiss listener restores
     * full opacity.
     */
    public CommonPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        restoreAlphaOnDismiss(contentView.getContext());
    }

    private void init(Context context) {

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        // Fixed size of 150 by 112 dp; the drop-down x offset in SpurtFragment is computed against
        // this width.
        setWidth(DimensionUtils.dip2px(150));
        setHeight(DimensionUtils.dip2px(112));
        setContentView(createContentView(context));
        // This is the window's only dismiss listener, so a caller that later calls
        // setOnDismissListener replaces it and the alpha is no longer restored.
        restoreAlphaOnDismiss(context);
    }

    private void restoreAlphaOnDismiss(final Context context) {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context instanceof Activity) {
                    WindowManager.LayoutParams wlBackground = ((Activity) context).getWindow().getAttributes();
                    wlBackground.alpha = 1.0f;
                    ((Activity) context).getWindow().setAttributes(wlBackground);
                }
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Only this show path dims the window: showAtLocation does not dim, while dismissal still
        // sets the alpha back to 1.0.
        dimBackground(getContentView().getContext());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void dimBackground(Context context) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams wlBackground = ((Activity) context).getWindow().getAttributes();
            wlBackground.alpha = 0.7f;
            ((Activity) context).getWindow().setAttributes(wlBackground);
        }
    }

    @NonNull
    private View createContentView(Context context) {
        View contentView = View.inflate(context, R.layout.common_pop_window, null);

        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        List<Model> list = new ArrayList<>();
        // Row order fixes the positions reported to the listener, 0 for the first row and 1 for
        // the second. Both rows pass no red point type and a value of 0.
        list.add(new Model(R.drawable.elrozo__ic_kaoqianchongci_time, "设置时间", null, 0));
        list.add(new Model(R.drawable.elrozo__ic_kaoqianchongci_myreward, "我的奖励", null, 0));
        ModelAdapter adapter = new ModelAdapter();
        listView.setAdapter(adapter);
        adapter.setData(list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(position);
                }
            }
        });
        return contentView;
    }

    public void setItemClickListener(OnPopItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnPopItemClickListener {
        void onItemSelected(int position);
    }

    public static class Model implements BaseModel {

        public int iconResId;
        public CharSequence title;

        public RedPointType redPointType;
        public int value;

        public Model(int iconResId, CharSequence title, RedPointType redPointType, int value) {
            this.iconResId = iconResId;
            this.title = title;
            this.redPointType = redPointType;
            this.value = value;
        }

        public enum RedPointType {
            Point,
            Value,
        }
    }

    private class ModelAdapter extends BaseAdapter2<Model> {

        @Override
        protected MvpView createView(ViewGroup parent, int viewType) {
            return CommonPopWindowItemView.inflate(parent);
        }

        @Override
        protected MvpPresenter createPresenter(View view, int viewType) {
            // The cast relies on createView returning a CommonPopWindowItemView for every view
            // type.
            return new CommonPopWindowItemPresenter((CommonPopWindowItemView) view);
        }
    }

}
