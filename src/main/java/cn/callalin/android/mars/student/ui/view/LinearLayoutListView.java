/*
 * Lays out every adapter row directly as a child of a vertical LinearLayout, with no recycling or
 * scrolling of its own, and stretches itself to the rows' full height. Its children are stacked in
 * order: a message container, an item container, then an optional load-more footer. A
 * DataSetObserver registered in setAdapter calls rebuildItems on each change. rebuildItems reuses
 * or replaces child views by position and then fixes this view's height to the sum of their
 * measured heights. The show...View methods replace the rows with one inflated message layout. A
 * footer click or startLoadMore shows the progress state and calls the load-more listener, and
 * resetFooter, which onPageLoaded calls when the footer is shown, restores the label.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.ListWidget;

import jiakaokeyi.app.good.R;

public class LinearLayoutListView extends LinearLayout {

	static final String TAG = "LinearLayoutListView";  

	private BaseAdapter adapter;
	private LinearLayout itemContainer;
	private LinearLayout msgContainer;
	private RelativeLayout footerView;

	private OnItemClickListener onItemClickListener = null;
	private OnItemLongClickListener onItemLongClickListener = null;

	private LayoutInflater mInflater;

	private TextView loadMoreText;
	private ProgressBar loadMoreProgress;

	private boolean showFooter = true;
	/**
	 * Read only in init, when the footer is inflated, so changing it afterwards does not replace
	 * the existing footer.
	 */
	private int footerLayoutId = R.layout.ui__wuhan_listview_footer;

	/**
	 * Field initializers run before the constructor body, so these resource labels are the
	 * defaults when no attributes are given; init overwrites them from attributes.
	 */
	private String loadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
	private String loadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);

	private AdapterDataObserver adapterObserver;

	/**
	 * Stored and returned only; nothing in this class reads the page size.
	 */
	private int mPageSize = 10;
	/**
	 * Advanced by onPageLoaded, and only while the footer is shown.
	 */
	private int currPage = 0;

	/**
	 * Adapter count at the previous rebuild; a smaller new count makes rebuildItems drop every row
	 * and inflate them again, so no stale trailing rows remain.
	 */
	private int lastItemCount = 0;

	/**
	 * These ids stay 0 until set, and showMessageView ignores 0, so each show...View call does
	 * nothing until its layout id is set.
	 */
	private int msgLoadingLayoutId;
	private int msgNetErrorLayoutId;
	private int msgNoDataLayoutId;

	private OnLoadMoreListener loadMoreListener;
	private ListWidget.OnNetErrorReloadListener netErrorReloadListener;

	public LinearLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public LinearLayoutListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);

		// getString returns null for an absent attribute, which is why each label falls back to
		// its string resource.
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					com.zenranix.elrozo.android.R.styleable.LinearLayoutListView);
			showFooter = typedArray.getBoolean(com.zenranix.elrozo.android.R.styleable.LinearLayoutListView_linearLayoutListView_showFooter, true);
			footerLayoutId = typedArray.getResourceId(com.zenranix.elrozo.android.R.styleable.LinearLayoutListView_linearLayoutListView_footerLayoutId, R.layout.ui__wuhan_listview_footer);
			mPageSize = typedArray.getInt(com.zenranix.elrozo.android.R.styleable.LinearLayoutListView_linearLayoutListView_PageSize, 10);
			loadMoreTextLabel = typedArray.getString(com.zenranix.elrozo.android.R.styleable.LinearLayoutListView_linearLayoutListView_loadMoreTextLabel);
			if (TextUtils.isEmpty(loadMoreTextLabel)) {
				loadMoreTextLabel = getResources().getString(R.string.load_more_text_label);
			}

			loadingMoreTextLabel = typedArray.getString(com.zenranix.elrozo.android.R.styleable.LinearLayoutListView_linearLayoutListView_loadingMoreTextLabel);
			if (TextUtils.isEmpty(loadingMoreTextLabel)) {
				loadingMoreTextLabel = getResources().getString(R.string.loading_more_text_label);
			}
			typedArray.recycle();
		}

		// In the layout editor this returns before any child is built, so the containers, the
		// inflater and the footer stay null there.
		if (isInEditMode()) {
			return;
		}

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		msgContainer = new LinearLayout(context);
		LinearLayout.LayoutParams msgContainerLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		msgContainer.setLayoutParams(msgContainerLp);
		msgContainer.setOrientation(LinearLayout.VERTICAL);
		// The message container is added first, so message views always appear above the rows.
		addView(msgContainer);

		itemContainer = new LinearLayout(context);
		LinearLayout.LayoutParams itemContainerLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		itemContainer.setLayoutParams(itemContainerLp);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		addView(itemContainer);

		// Inflating with this as parent but attachToRoot false gives the footer LinearLayout
		// params without adding it yet; the cast needs the footer layout's root to be a
		// RelativeLayout.
		footerView = (RelativeLayout) mInflater.inflate(footerLayoutId, this, false);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more_text);
		loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.load_more_progress);
		footerView.setOnClickListener(new FooterClickListener());
		// The footer is attached here only if showFooter is true at this point. Otherwise
		// setShowFooter(true) attaches it later.
		addFooterView();
	}

	/**
	 * Example: if the count drops from 5 to 3, every row is removed and getView receives null
	 * three times. If it grows from 3 to 5, the three existing children are passed as convertView
	 * and two new views are appended.
	 */
	private void rebuildItems() {
		int scrollHeight = 0;

		int adapterCount = adapter.getCount();

		if (adapterCount < lastItemCount) {
			itemContainer.removeAllViews();
		}

		for (int i = 0; i < adapterCount; i++) {
			View topView = itemContainer.getChildAt(i);
			boolean isNew = (topView == null);
			View view = adapter.getView(i, topView, itemContainer);
			final int position = i;
			// Listeners are attached only here, with the current index captured, so listeners set
			// after setAdapter take effect at the next rebuild.
			if (onItemClickListener != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onItemClickListener.onItemClick(LinearLayoutListView.this, v, position, adapter.getItem(position));
					}
				});
			}
			if (onItemClickListener != null || onItemLongClickListener != null) {
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (onItemLongClickListener != null) {
							return onItemLongClickListener.onItemLongClick(LinearLayoutListView.this, v, position, adapter.getItem(position));
						}
						// Without a long-click listener this returns false, so the long press is
						// not consumed.
						return false;
					}
				});

			}
			// A returned view that differs from the child at this index replaces it; the same view
			// stays in place.
			if (view != topView) {
				if (!isNew) {
					itemContainer.removeViewAt(i);
				}
				itemContainer.addView(view, i);
			}
			// A spec of 0 means UNSPECIFIED, so each row reports its natural height. For example,
			// three 48 px rows plus a 40 px footer give a height of 184 px.
			view.measure(0, 0);
			scrollHeight += view.getMeasuredHeight();
		}

		lastItemCount = adapterCount;

		ViewGroup.LayoutParams lp = getLayoutParams();

		if (showFooter) {
			footerView.setVisibility(View.VISIBLE);
			footerView.measure(0, 0);
			scrollHeight += footerView.getMeasuredHeight();
		}
		// The layout params must already exist, which holds once the view is inflated into or
		// added to a parent.
		lp.height = scrollHeight;
		this.setLayoutParams(lp);
	}

	public void showLoadingView() {
		showMessageView(msgLoadingLayoutId);
	}

	public void showNetErrorView() {
		showMessageView(msgNetErrorLayoutId);
		if (netErrorReloadListener != null) {
			msgContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					netErrorReloadListener.onReload();
				}
			});
		}
	}

	public void showNoDataView() {
		showMessageView(msgNoDataLayoutId);
	}

	/**
	 * A layout id of 0 leaves everything as it is. Otherwise the rows are removed, the footer is
	 * hidden and the height becomes that of the message view alone.
	 */
	private void showMessageView(int msgLayoutId) {
		if (msgLayoutId != 0) {
			// Clearing the click first keeps a reload handler from an earlier error view off the
			// loading and no-data views; showNetErrorView sets it again afterwards.
			msgContainer.setOnClickListener(null);

			itemContainer.removeAllViews();
			footerView.setVisibility(View.GONE);
			msgContainer.removeAllViews();

			// 加载自定义布局文件
			int scrollHeight = 0;

			View msgView = mInflater.inflate(msgLayoutId, this, false);
			msgContainer.addView(msgView);
			msgView.measure(0, 0);
			scrollHeight += msgView.getMeasuredHeight();

			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.height = scrollHeight;
			this.setLayoutParams(lp);
		}
	}

	public boolean isShowFooter() {
		return showFooter;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;

		// footerView is null only when init returned early in edit mode.
		if (this.footerView == null) {
			return;
		}

		resetFooter();

		if (showFooter) {
			// A footer that init did not attach is appended here, after both containers.
			if (footerView.getParent() == null) {
				addView(footerView);
			}
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
	}

	public String getLoadMoreTextLabel() {
		return loadMoreTextLabel;
	}

	public void setLoadMoreTextLabel(String loadMoreLabel) {
		this.loadMoreTextLabel = loadMoreLabel;
	}

	public int getFooterLayoutId() {
		return footerLayoutId;
	}

	public void setFooterLayoutId(int footerLayoutId) {
		this.footerLayoutId = footerLayoutId;
	}

	public int getPageSize() {
		return mPageSize;
	}

	public void setPageSize(int mPageSize) {
		this.mPageSize = mPageSize;
	}

	public int getCurrPage() {
		return currPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public int getMsgLoadingLayoutId() {
		return msgLoadingLayoutId;
	}

	public void setMsgLoadingLayoutId(int msgLoadingLayoutId) {
		this.msgLoadingLayoutId = msgLoadingLayoutId;
	}

	public int getMsgNetErrorLayoutId() {
		return msgNetErrorLayoutId;
	}

	public void setMsgNetErrorLayoutId(int msgNetErrorLayoutId) {
		this.msgNetErrorLayoutId = msgNetErrorLayoutId;
	}

	public int getMsgNoDataLayoutId() {
		return msgNoDataLayoutId;
	}

	public void setMsgNoDataLayoutId(int msgNoDataLayoutId) {
		this.msgNoDataLayoutId = msgNoDataLayoutId;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The old adapter's observer is unregistered so that changes in the old adapter no longer
	 * trigger rebuilds. The new adapter then gets a fresh observer, old messages are cleared and
	 * the rows are built at once.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null && adapterObserver != null) {
			this.adapter.unregisterDataSetObserver(adapterObserver);
			adapterObserver = null;
		}
		this.adapter = adapter;
		if (this.adapter != null && adapterObserver == null) {
			adapterObserver = new AdapterDataObserver();
			this.adapter.registerDataSetObserver(adapterObserver);
		}
		msgContainer.removeAllViews();
		rebuildItems();
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.onItemClickListener = mOnItemClickListener;
	}

	public void setmOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
		this.onItemLongClickListener = mOnItemLongClickListener;
	}

	private void addFooterView() {
		if (showFooter) {
			this.addView(this.footerView);
		}
	}

	/**
	 * Returns the footer to its idle state, in which a click or startLoadMore can trigger loading
	 * again.
	 */
	public void resetFooter() {
		footerView.setVisibility(View.VISIBLE);
		loadMoreText.setText(loadMoreTextLabel);
		loadMoreProgress.setVisibility(View.GONE);
	}

	public void onPageLoaded() {
		msgContainer.removeAllViews();
		if (showFooter) {
			resetFooter();
			currPage++;
		}
	}

	class AdapterDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			rebuildItems();
		}

		@Override
		public void onInvalidated() {
			rebuildItems();
		}
	}

	public interface OnItemClickListener {
		void onItemClick(LinearLayoutListView parent, View view, int position, Object object);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(LinearLayoutListView parent, View view, int position, Object object);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height limit is replaced by a very large AT_MOST, so children are measured
		// at full height. Shifting MAX_VALUE right by 2 keeps the size within the 30 bits that
		// MeasureSpec leaves beside its mode bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void onLoadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	/**
	 * A visible progress bar marks a load in flight, so repeated calls are ignored until
	 * resetFooter hides it again; FooterClickListener uses the same check.
	 */
	public void startLoadMore() {
		if (loadMoreProgress.getVisibility() == View.GONE) {
			loadMoreText.setText(loadingMoreTextLabel);
			loadMoreProgress.setVisibility(View.VISIBLE);
			onLoadMore();
		}
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private class FooterClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (loadMoreProgress.getVisibility() == View.GONE) {
				loadMoreText.setText(loadingMoreTextLabel);
				loadMoreProgress.setVisibility(View.VISIBLE);
				onLoadMore();
			}
		}
	}

	/**
	 * showNetErrorView reads this when it runs, so set it beforehand for the reload click to be
	 * installed.
	 */
	public void setOnNetErrorReloadListener(ListWidget.OnNetErrorReloadListener netErrorReloadListener) {
		this.netErrorReloadListener = netErrorReloadListener;
	}
}
