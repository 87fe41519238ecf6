/*
 * A RelativeLayout that, once inflated, finds its pager and page indicator and builds an
 * auto-scroll helper for the pager. The mode comes from the pager's type in the layout: a
 * LoopViewPager means looping, any other pager means wrapping back to the start. inflateForMode
 * picks one of two layouts accordingly, while inflateById accepts any layout whose root is this
 * container. Callers bind an adapter, optionally showing the indicator, and then start or stop
 * auto-scrolling through the helper.
 */
package cn.callalin.android.ui.framework.widget.loop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.mvp.MvpView;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 支持loop和非loop的view pager
 * 包含了LoopViewPager, AutoScrollHelper和PageIndicator
 *
 */
public class LoopPagerContainer extends RelativeLayout implements MvpView {
    private CommonViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private AutoScrollHelper loopHelper;
    /**
     * Null until resolveMode sets it during inflation; resolveMode does its lookup only while this
     * is null.
     */
    private Mode mode = null;

    public static enum Mode {
        LOOP, BACK_LOOP
    }

    public static LoopPagerContainer inflateForMode(ViewGroup root, Mode mode) {
        LoopPagerContainer container;
        switch (mode) {
            case BACK_LOOP:
                container = (LoopPagerContainer) LayoutInflateUtils.inflate(root, R.layout.ui_framework__view_back_loop_pager_container);
                break;
            case LOOP:
                container = (LoopPagerContainer) LayoutInflateUtils.inflate(root, R.layout.ui_framework__view_loop_pager_container);
                break;
            // Not reached by the two current modes; it falls back to the looping layout.
            default:
                container = (LoopPagerContainer) LayoutInflateUtils.inflate(root, R.layout.ui_framework__view_loop_pager_container);
                break;
        }
        return container;
    }

    public static LoopPagerContainer inflateById(ViewGroup root, int layoutId) {
        return (LoopPagerContainer) LayoutInflateUtils.inflate(root, layoutId);
    }

    public LoopPagerContainer(Context context) {
        super(context);
    }

    public LoopPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: resolveMode assigns viewPager and mode, which createLoopHelper hands to
        // the helper, so running the helper first would give it no pager and no mode.
        resolveMode();
        initView();
        createLoopHelper();
    }

    private void initView() {
        // Expects a CirclePageIndicator with id pager_indicator in the layout; bindAdapter uses it
        // in both of its branches.
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
    }

    private void createLoopHelper() {
        loopHelper = new AutoScrollHelper(viewPager, mode);
    }

    /**
     * 绑定适配器，不显示指示器
     */
    public void setAdapter(PagerAdapter adapter) {
        bindAdapter(adapter, false);
    }

    public void bindAdapter(PagerAdapter adapter, boolean showIndicator) {
        // A LoopViewPager wraps this adapter itself; getAdapter still returns the caller's
        // adapter, and its listeners get real page positions.
        viewPager.setAdapter(adapter);
        if (showIndicator) {
            // Without the indicator it is set to GONE, so it takes no space in the layout.
            pageIndicator.setSnap(true);
            pageIndicator.setViewPager(viewPager, 0);
            pageIndicator.setCurrentItem(0);
        } else {
            pageIndicator.setVisibility(GONE);
        }
    }

    public void startAutoScroll() {
        // loopHelper is created only in onFinishInflate, so this relies on the container having
        // come from layout inflation.
        loopHelper.start();
    }

    public void stopAutoScroll() {
        loopHelper.stop();
    }

    public CommonViewPager getPager() {
        return viewPager;
    }

    public CirclePageIndicator getPageIndicator() {
        return pageIndicator;
    }

    public AutoScrollHelper getLoopHelper() {
        return loopHelper;
    }

    public void setOffsetLimit(int limit) {
        this.viewPager.setOffscreenPageLimit(limit);
    }

    private void resolveMode() {
        if (this.mode == null) {
            viewPager = (CommonViewPager) findViewById(R.id.view_pager);
            // Any other CommonViewPager found here selects BACK_LOOP.
            if (viewPager instanceof LoopViewPager) {
                mode = Mode.LOOP;
            } else { // BACK_LOOP
                mode = Mode.BACK_LOOP;
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
