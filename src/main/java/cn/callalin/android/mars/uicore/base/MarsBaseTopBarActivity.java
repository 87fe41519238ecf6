/*
 * Login-aware activity base whose default layout adds a top bar and a frame for the subclass
 * layout. setupBaseViews() loads fade animations, binds a text top-bar adapter showing the
 * activity title and inflates getLayoutId() into the frame; setTopBarTitle() updates that adapter,
 * and getCustomView() with setContentVisibility() let subclasses pick the content target and show
 * or hide it.
 */
package cn.callalin.android.mars.uicore.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.callalin.android.mars.uicore.view.topbarview.TopBarView;

import app.topbar.TopBarTextItem;

import jiakaokeyi.app.good.R;

public abstract class MarsBaseTopBarActivity extends MarsBaseActivity {

    protected TopBarTextItem topBarAdapter;
    protected TopBarView topBarView = null;
    private FrameLayout contentFrame;
    protected ViewGroup contentView;
    protected Animation fadeInAnimation;
    protected Animation fadeOutAnimation;
    protected View divider;
    private View customView;

    @Override
    public int getDefaultLayoutId() {
        return R.layout.mars__base_activity;
    }

    @Override
    public void setupBaseViews() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        topBarAdapter = new TopBarTextItem();
        // Runs from setupViews() inside onCreate(), so this is the title the activity has at that
        // point.
        topBarAdapter.setText2(this.getTitle().toString());
        topBarView = (TopBarView) findViewById(R.id.mars__base_design_topbarview);
        topBarView.setAdapter(topBarAdapter);
        divider = findViewById(R.id.divider);
        // 内容承载布局
        contentFrame = (FrameLayout) findViewById(R.id.mars__base_main_content);
        // The subclass layout root is cast to ViewGroup, so it must be one.
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(this.getLayoutId(), contentFrame, false);
        contentFrame.addView(contentView, 0);
    }

    public void setTopBarTitle(String text) {
        // Does nothing before setupBaseViews() has created the adapter.
        if (topBarAdapter != null) {
            topBarAdapter.setText2(text);
            topBarAdapter.notifyDataSetChanged();
        }
    }

    public View getCustomView() {
        // Caches a found view; with getCustomViewId() at 0 it returns null and the callers fall
        // back to contentView.
        return customView != null ? customView :
                getCustomViewId() > 0 ?
                        (customView = findViewById(getCustomViewId()))
                        : null;
    }

    public int getCustomViewId() {
        return 0;
    }

    protected void setContentVisibility(View target, int visibility) {
        if (visibility == View.VISIBLE) {
            // Fade-in runs only when isAnimate() is true, false by default, and it always animates
            // contentView rather than target.
            if (isAnimate()) {
                if (fadeInAnimation != null) {
                    contentView.startAnimation(fadeInAnimation);
                } else {
                    if (contentView.getAnimation() == fadeOutAnimation) {
                        contentView.clearAnimation();
                    }
                }
            }
        } else {
            target.clearAnimation();
        }
        target.setVisibility(visibility);
    }

    public boolean isAnimate() {
        return false;
    }
}
