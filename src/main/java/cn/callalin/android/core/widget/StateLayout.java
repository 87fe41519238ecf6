/*
 * StateLayout is a FrameLayout that shows exactly one of five panes (loading, error, network
 * error, empty or content) and hides the rest. Each pane is either a child registered in addView
 * by its view id or, for the four non-content panes, a layout resource inflated lazily the first
 * time its state is shown. Every public entry point funnels into internalState, which records
 * mState and toggles visibility through updateViewState; the show methods then push the stored
 * text and icon into the pane's text1, icon and progress views. Error and network-error panes
 * forward clicks to the OnRefreshListener.
 */
package cn.callalin.android.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.text.Html;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

public class StateLayout extends FrameLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_CONTENT = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_NET_ERROR = 4;
    public static final int STATE_EMPTY = 5;

    /**
     * Source-only annotation restricting setState, internalState and getState arguments to the
     * five constants above; it adds no runtime check.
     */
    @IntDef({STATE_LOADING, STATE_CONTENT, STATE_ERROR, STATE_NET_ERROR, STATE_EMPTY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    /**
     * A value of -1 means no layout resource, which updateViewState rejects with its layoutRes > 0
     * test, so that pane is never inflated.
     */
    private int mLoadingLayoutRes = -1;
    private int mErrorLayoutRes = -1;
    private int mNetErrorLayoutRes = -1;
    private int mEmptyLayoutRes = -1;
    /**
     * Each pane field is filled only by addView, and a second child with the same pane id makes
     * addView throw.
     */
    protected View mLoadingLayout = null;
    protected View mErrorLayout = null;
    protected View mNetErrorLayout = null;
    protected View mEmptyLayout = null;
    protected View mContentLayout = null;

    /**
     * Starts as loading, which is also the fallback when the XML state attribute is absent.
     */
    private int mState = STATE_LOADING;

    private CharSequence mLoadingText;
    /**
     * Each icon is kept as either a resource id or a Drawable; the setters clear whichever form is
     * not being set, and updateIcon prefers the Drawable.
     */
    private @DrawableRes int mLoadingIconResId;
    private Drawable mLoadingIcon;

    private CharSequence mErrorText;
    private @DrawableRes int mErrorIconResId;
    private Drawable mErrorIcon;

    private CharSequence mNetErrorText;
    private @DrawableRes int mNetErrorIconResId;
    private Drawable mNetErrorIcon;

    private CharSequence mEmptyText;
    private @DrawableRes int mEmptyIconResId;
    private Drawable mEmptyIcon;

    public StateLayout(@NonNull Context context) {
        this(context, null);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing the theme attribute lets a theme supply defaults for every attribute read in the
        // three-argument constructor.
        this(context, attrs, R.attr.coreStateLayoutStyle);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.core__state_layout, defStyleAttr, 0);
        mLoadingLayoutRes = a.getResourceId(R.styleable.core__state_layout_csl__loading_layout, mLoadingLayoutRes);
        mErrorLayoutRes = a.getResourceId(R.styleable.core__state_layout_csl__error_layout, mErrorLayoutRes);
        mNetErrorLayoutRes = a.getResourceId(R.styleable.core__state_layout_csl__net_error_layout, mNetErrorLayoutRes);
        mEmptyLayoutRes = a.getResourceId(R.styleable.core__state_layout_csl__empty_layout, mEmptyLayoutRes);

        // A string array attribute takes priority over the single loading text: for an array of
        // three entries nextInt(3) picks index 0, 1 or 2 at random, once per construction.
        int loadingTextListId = a.getResourceId(R.styleable.core__state_layout_csl__loading_text_list, 0);
        if (loadingTextListId > 0) {
            String[] loadingTextList = context.getResources().getStringArray(loadingTextListId);
            if (loadingTextList.length > 0) {
                mLoadingText = loadingTextList[new Random().nextInt(loadingTextList.length)];
            }
        }
        // Reached when no array is set or the array is empty, so the plain loading_text attribute
        // is used instead.
        if (mLoadingText == null) {
            mLoadingText = a.getText(R.styleable.core__state_layout_csl__loading_text);
        }

        mLoadingIconResId = a.getResourceId(R.styleable.core__state_layout_csl__loading_icon, mLoadingIconResId);

        mErrorText = a.getString(R.styleable.core__state_layout_csl__error_text);
        mErrorIconResId = a.getResourceId(R.styleable.core__state_layout_csl__error_icon, mErrorIconResId);

        mNetErrorText = a.getString(R.styleable.core__state_layout_csl__net_error_text);
        mNetErrorIconResId = a.getResourceId(R.styleable.core__state_layout_csl__net_error_icon, mNetErrorIconResId);

        mEmptyText = a.getString(R.styleable.core__state_layout_csl__empty_text);
        mEmptyIconResId = a.getResourceId(R.styleable.core__state_layout_csl__empty_icon, mEmptyIconResId);

        // Applying the state here may inflate that state's pane from its layout resource before
        // any XML children are added, so an XML child carrying the same pane id would then trigger
        // the duplicate-pane exception.
        setState(a.getInt(R.styleable.core__state_layout_csl__state, mState));
        a.recycle();
    }

    protected OnRefreshListener mOnRefreshListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The child is attached first and then classified by id; any child without one of the four
        // pane ids becomes the single content pane.
        super.addView(child, index, params);
        int id = child.getId();
        if (id == R.id.loading_layout) {
            if (mLoadingLayout != null) {
                throw new IllegalStateException("已经有LoadingLayout了");
            }
            mLoadingLayout = child;
        } else if (id == R.id.error_layout) {
            if (mErrorLayout != null) {
                throw new IllegalStateException("已经有ErrorLayout了");
            }
            mErrorLayout = child;
        } else if (id == R.id.net_error_layout) {
            if (mNetErrorLayout != null) {
                throw new IllegalStateException("已经有NetErrorLayout了");
            }
            mNetErrorLayout = child;
        } else if (id == R.id.empty_layout) {
            if (mEmptyLayout != null) {
                throw new IllegalStateException("已经有EmptyLayout了");
            }
            mEmptyLayout = child;
        } else {
            if (mContentLayout != null) {
                throw new IllegalStateException("已经有ContentLayout了");
            }
            mContentLayout = child;
        }

        // Re-applying the current state hides the new child unless it belongs to the visible pane.
        // This also runs when updateViewState inflates a pane, and since the field is set before
        // this call, the nested internalState sees the pane and does not inflate it again.
        setState(mState);
    }

    @UiThread
    public void setLoadingText(@StringRes int stringRes) {
        // Resolved to a String at once, so updateText will parse it as HTML rather than keep any
        // styling from the resource.
        mLoadingText = getResources().getString(stringRes);
        updateText(mLoadingLayout, mLoadingText);
    }

    @UiThread
    public void setLoadingText(CharSequence loadingText) {
        mLoadingText = loadingText;
        updateText(mLoadingLayout, mLoadingText);
    }

    @UiThread
    public void setLoadingIcon(@DrawableRes int resId) {
        // Clearing the Drawable lets updateIcon fall through to the resource id; resetting it here
        // matters because the Drawable would otherwise win.
        mLoadingIcon = null;
        mLoadingIconResId = resId;
        updateIcon(mLoadingLayout, mLoadingIcon, mLoadingIconResId);
    }

    @UiThread
    public void setLoadingIcon(Drawable drawable) {
        mLoadingIcon = drawable;
        // The id is set to -1 so that a later showLoading, which passes the stored id, still uses
        // this Drawable. Passing null later leaves both empty, so the progress view appears
        // instead.
        mLoadingIconResId = -1;
        updateIcon(mLoadingLayout, mLoadingIcon, -1);
    }

    @UiThread
    public void setErrorText(@StringRes int stringRes) {
        mErrorText = getResources().getString(stringRes);
        updateText(mErrorLayout, mErrorText);
    }

    @UiThread
    public void setErrorText(CharSequence errorText) {
        this.mErrorText = errorText;
        updateText(mErrorLayout, mErrorText);
    }

    @UiThread
    public void setErrorIcon(@DrawableRes int resId) {
        mErrorIcon = null;
        mErrorIconResId = resId;
        updateIcon(mErrorLayout, mErrorIcon, mErrorIconResId);
    }

    @UiThread
    public void setErrorIcon(Drawable drawable) {
        mErrorIcon = drawable;
        mErrorIconResId = -1;
        updateIcon(mErrorLayout, mErrorIcon, -1);
    }

    @UiThread
    public void setNetErrorText(@StringRes int stringRes) {
        mNetErrorText = getResources().getString(stringRes);
        updateText(mNetErrorLayout, mNetErrorText);
    }

    @UiThread
    public void setNetErrorText(CharSequence netErrorText) {
        mNetErrorText = netErrorText;
        updateText(mNetErrorLayout, mNetErrorText);
    }

    @UiThread
    public void setNetErrorIcon(@DrawableRes int resId) {
        mNetErrorIcon = null;
        mNetErrorIconResId = resId;
        updateIcon(mNetErrorLayout, mNetErrorIcon, mNetErrorIconResId);
    }

    @UiThread
    public void setNetErrorIcon(Drawable drawable) {
        mNetErrorIcon = drawable;
        mNetErrorIconResId = -1;
        updateIcon(mNetErrorLayout, mNetErrorIcon, -1);
    }

    @UiThread
    public void setEmptyText(@StringRes int stringRes) {
        mEmptyText = getResources().getString(stringRes);
        updateText(mEmptyLayout, mEmptyText);
    }

    @UiThread
    public void setEmptyText(CharSequence emptyText) {
        mEmptyText = emptyText;
        updateText(mEmptyLayout, mEmptyText);
    }

    @UiThread
    public void setEmptyIcon(@DrawableRes int resId) {
        mEmptyIcon = null;
        mEmptyIconResId = resId;
        updateIcon(mEmptyLayout, mEmptyIcon, mEmptyIconResId);
    }

    @UiThread
    public void setEmptyIcon(Drawable drawable) {
        mEmptyIcon = drawable;
        mEmptyIconResId = -1;
        updateIcon(mEmptyLayout, mEmptyIcon, -1);
    }

    @UiThread
    protected void updateText(View container, CharSequence charSequence) {
        if (container == null) {
            return;
        }
        View text = container.findViewById(android.R.id.text1);
        if (text instanceof TextView) {
            // Spannable text is set unchanged. Any other non-null text is parsed as HTML, so a
            // String "Tap <b>retry</b>" shows "retry" in bold.
            if (charSequence instanceof Spannable) {
                ((TextView) text).setText(charSequence);
            } else if (charSequence != null) {
                ((TextView) text).setText(Html.fromHtml(charSequence.toString()));
            } else {
                ((TextView) text).setText(null);
            }
        }
    }

    @SuppressLint("ResourceType")
    @UiThread
    private void updateIcon(View container, Drawable drawable, @DrawableRes int resId) {
        if (container == null) {
            return;
        }

        View icon = container.findViewById(android.R.id.icon);
        View progress = container.findViewById(android.R.id.progress);
        if (icon instanceof ImageView) {
            if (drawable != null) {
                ((ImageView) icon).setImageDrawable(drawable);
                ((ImageView) icon).setVisibility(VISIBLE);
                if (progress != null) {
                    progress.setVisibility(GONE);
                }
            } else if (resId > 0) {
                ((ImageView) icon).setImageResource(resId);
                ((ImageView) icon).setVisibility(VISIBLE);
                if (progress != null) {
                    progress.setVisibility(GONE);
                }
            } else {
                ((ImageView) icon).setImageDrawable(null);
                ((ImageView) icon).setVisibility(GONE);
                if (progress != null) {
                    progress.setVisibility(VISIBLE);
                }
            }
            // Checked after the image is chosen so that an animated resource or Drawable starts
            // playing whenever the pane is refreshed.
            if (((ImageView) icon).getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) ((ImageView) icon).getDrawable()).start();
            }
        }
    }

    @UiThread
    public void showLoading() {
        // Visibility is switched before the text and icon are written, so a pane inflated by
        // internalState already exists when updateText and updateIcon look it up.
        internalState(STATE_LOADING);
        updateText(mLoadingLayout, mLoadingText);
        updateIcon(mLoadingLayout, mLoadingIcon, mLoadingIconResId);
    }

    @UiThread
    public void showContent() {
        // Content has no text or icon; only visibility changes.
        internalState(STATE_CONTENT);
    }

    @UiThread
    public void showError() {
        internalState(STATE_ERROR);
        updateText(mErrorLayout, mErrorText);
        updateIcon(mErrorLayout, mErrorIcon, mErrorIconResId);
        // A new listener replaces the old one on each call. It reads mOnRefreshListener when
        // clicked, so a listener set after showError is still used. With no error pane nothing is
        // attached.
        if (mErrorLayout != null) {
            mErrorLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                }
            });
        }
    }

    @UiThread
    public void showNetError() {
        internalState(STATE_NET_ERROR);
        updateText(mNetErrorLayout, mNetErrorText);
        updateIcon(mNetErrorLayout, mNetErrorIcon, mNetErrorIconResId);
        if (mNetErrorLayout != null) {
            mNetErrorLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                }
            });
        }
    }

    @UiThread
    public void showEmpty() {
        internalState(STATE_EMPTY);
        updateText(mEmptyLayout, mEmptyText);
        updateIcon(mEmptyLayout, mEmptyIcon, mEmptyIconResId);
    }

    @UiThread
    public void setState(@State int state) {
        // An int that matches none of the constants falls through every case, leaving mState and
        // the visible pane unchanged.
        switch (state) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_CONTENT:
                showContent();
                break;
            case STATE_ERROR:
                showError();
                break;
            case STATE_NET_ERROR:
                showNetError();
                break;
            case STATE_EMPTY:
                showEmpty();
                break;
        }
    }

    /**
     * 请勿在此方法中调用 {@link #showLoading} / {@link #showError} 等方法
     */
    @UiThread
    private void internalState(@State int state) {
        // Stored before the panes are toggled, because addView inside updateViewState calls
        // setState(mState) and must see the new state.
        mState = state;

        updateViewState(mState == STATE_LOADING, mLoadingLayout, mLoadingLayoutRes, R.id.loading_layout);
        updateViewState(mState == STATE_ERROR, mErrorLayout, mErrorLayoutRes, R.id.error_layout);
        updateViewState(mState == STATE_NET_ERROR, mNetErrorLayout, mNetErrorLayoutRes, R.id.net_error_layout);
        updateViewState(mState == STATE_EMPTY, mEmptyLayout, mEmptyLayoutRes, R.id.empty_layout);
        // The content pane passes -1 and 0 because it has no layout resource and is never
        // inflated; it can only come from addView or setContentView.
        updateViewState(mState == STATE_CONTENT, mContentLayout, -1, 0);
    }

    @SuppressLint("ResourceType")
    @UiThread
    protected void updateViewState(boolean visible, View view, @LayoutRes int layoutRes, int id) {
        if (visible) {
            // Inflation happens only on the first show of a pane with a resource. The parent is
            // passed for its layout parameters, but attachment is left to addView so the pane gets
            // registered.
            if (view == null && layoutRes > 0) {
                view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
                if (id != 0) {
                    // The id must be set before addView, because addView assigns the pane to its
                    // field by id; without it the pane would be taken for the content pane.
                    view.setId(id);
                }
                addView(view, generateDefaultLayoutParams());
            }
            // The visibility checks avoid setting a visibility the view already has.
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view != null && view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @UiThread
    public void setLoadView(@NonNull View view) {
        // Giving the view the loading id routes it to the loading slot in addView.
        view.setId(R.id.loading_layout);
        if (mLoadingLayout != null) {
            // The old pane is removed and its field cleared first, since addView throws when the
            // field is still set.
            removeView(mLoadingLayout);
            mLoadingLayout = null;
        }
        addView(view);
        // addView has already hidden or shown the view for the current state; if loading is the
        // current state, showLoading also writes the stored text and icon into the new view.
        if (getState() == STATE_LOADING) {
            showLoading();
        }
    }

    @UiThread
    public void setErrorView(@NonNull View view) {
        view.setId(R.id.error_layout);
        if (mErrorLayout != null) {
            removeView(mErrorLayout);
            mErrorLayout = null;
        }
        addView(view);
        if (getState() == STATE_ERROR) {
            showError();
        }
    }

    @UiThread
    public void setNetErrorView(@NonNull View view) {
        view.setId(R.id.net_error_layout);
        if (mNetErrorLayout != null) {
            removeView(mNetErrorLayout);
            mNetErrorLayout = null;
        }
        addView(view);
        if (getState() == STATE_NET_ERROR) {
            showNetError();
        }
    }

    @UiThread
    public void setEmptyView(@NonNull View view) {
        view.setId(R.id.empty_layout);
        if (mEmptyLayout != null) {
            removeView(mEmptyLayout);
            mEmptyLayout = null;
        }
        addView(view);
        if (getState() == STATE_EMPTY) {
            showEmpty();
        }
    }

    @UiThread
    public void setContentView(@NonNull View view) {
        // The view keeps its own id, so it fills the content slot only when that id is none of the
        // four pane ids.
        if (mContentLayout != null) {
            removeView(mContentLayout);
            mContentLayout = null;
        }
        addView(view);
        if (getState() == STATE_CONTENT) {
            showContent();
        }
    }

    @State
    public int getState() {
        return mState;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used for panes inflated in updateViewState and, through FrameLayout, for views added
        // without layout parameters, so they fill the layout in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Scroll checks go to the content pane only while it is showing; in every other state, or
        // with no content pane, the FrameLayout answer is used.
        return getState() == STATE_CONTENT && mContentLayout != null ?
                mContentLayout.canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    /**
     * Called from clicks on the error and network-error panes after showError or showNetError has
     * attached the click handler.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

}
