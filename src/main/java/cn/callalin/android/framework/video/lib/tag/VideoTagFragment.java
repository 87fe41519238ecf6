/*
 * Shows the videos of one tag in a three-column grid that loads more pages as the user scrolls
 * near the end. initViews builds the RecyclerView, registers a Video binder and a full-width
 * LoadMoreItem footer, and wires a VideoListPresenter to the tag's repository. initData asks the
 * presenter for the first page, and the presenter answers through the VideoListView callbacks
 * below. Those callbacks edit the shared Items list and notify the adapter. onStart rebuilds the
 * list from the same repository that is handed to VideoDetailActivity, then scrolls back to the
 * repository's current index. initViews must run before onStart and initData, because both use the
 * fields it sets.
 */
package cn.callalin.android.framework.video.lib.tag;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.api.VideoManager;
import cn.callalin.android.framework.video.lib.base.BaseFragment2;
import cn.callalin.android.framework.video.lib.common.model.entity.Tag;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;
import cn.callalin.android.framework.video.lib.widget.GridSpacingItemDecoration2;

import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder;

import video.list.VideoListPresenter;
import video.list.view.VideoListView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import cn.callalin.android.core.widget.StateLayout;

public class VideoTagFragment extends BaseFragment2 implements VideoListView {

    /**
     * The hot list is the default type, and it is the only type that gets rank badges, through the
     * binder's constructor flag.
     */
    public static final int TYPE_RANKED = TaggedVideoListRequest.TYPE_HOT;
    public static final int TYPE_PLAIN = TaggedVideoListRequest.TYPE_LATEST;

    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_TYPE = "type";

    /**
     * One footer instance is reused for the whole list. Callbacks find its row with indexOf to
     * redraw it, and its canLoadMore flag decides whether scrolling may start another page load.
     */
    private final LoadMoreItem loadMoreItem = new LoadMoreItem();

    private VideoListPresenter presenter;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Items items;
    private MultiTypeAdapter adapter;

    private Tag tag;
    private int type = TYPE_RANKED;
    private ArrayList<Video> videoList = new ArrayList<>();
    private VideoListRepository videoRepository;


    /**
     * Tag and type go into the arguments Bundle so they survive the fragment being re-created;
     * initVariables reads them back.
     */
    public static VideoTagFragment newInstance(Tag tag, int type) {
        VideoTagFragment fragment = new VideoTagFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_TAG, tag);
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initVariables(Bundle bundle) {
        tag = bundle.getParcelable(EXTRA_TAG);
        // If the argument is absent, the current field value is kept, so the type falls back to
        // TYPE_RANKED.
        type = bundle.getInt(EXTRA_TYPE, type);
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video__video_tag_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.rv_video_list);
        // Three columns. The same count is passed to the spacing decoration and returned as the
        // footer's span size, so all three must change together.
        layoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(3, DimensionUtils.dip2px(1.0F), false));
        // The footer takes all three spans so it sits alone on its own row, and each video takes
        // one. The size check keeps get() from being called for a position outside the list.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < CollectionUtils.size(items) && items.get(position) instanceof LoadMoreItem) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loading is prefetched within six positions of the end. For example, with 30
                // items and the last visible position at 24, 24 + 6 >= 30 starts a load. The
                // footer is switched to loading and redrawn before the presenter is asked for the
                // next page.
                int lastPosition = getLastPosition();
                if (loadMoreItem.canLoadMore() && lastPosition + 6 >= adapter.getItemCount()) {
                    loadMoreItem.setState(StateLayout.STATE_LOADING);
                    int index = items.indexOf(loadMoreItem);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                    presenter.loadMoreVideoList();
                }
            }
        });
        // Initial capacity is 20. The adapter wraps this same list, so any change to items needs a
        // matching adapter notify call.
        items = new Items(20);
        adapter = new MultiTypeAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.register(LoadMoreItem.class, new LoadMoreViewBinder());
        // Rank badges are shown only when the list is of the hot type.
        final VideoTagItemBinder binder = new VideoTagItemBinder(type == TYPE_RANKED);
        binder.setOnVideoClickListener(new VideoTagItemBinder.OnVideoTagClickListener() {
            @Override
            public void onVideoClick(int position, Video video) {
                VideoStatisticUtils.sendVideoEvent(VideoTagFragment.this, "点击视频封面", video);
                // The detail screen gets the same repository plus the tapped position, so it can
                // page through the same videos.
                VideoDetailActivity.start(getActivity(), videoRepository, position);
            }
        });
        adapter.register(Video.class, binder);
        // The repository is looked up by the tag id and the list type, so tag must already be set
        // by initVariables. A page size of 18 fills six full rows of three.
        videoRepository = VideoManager.getInstance().getVideoByTagRepository(tag.getId(), type);
        videoRepository.setPageSize(18);
        presenter = new VideoListPresenter(videoRepository);
        presenter.setPresenter(this);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

        // The rebuild is skipped unless initViews has already created the list, adapter,
        // repository and layout manager.
        if (items != null && adapter != null && videoRepository != null && layoutManager != null) {
            items.clear();
            items.addAll(videoRepository.getData());
            // The footer is appended only when there are videos, so an empty repository shows no
            // footer row.
            if (!items.isEmpty()) {
                items.add(loadMoreItem);
            }
            adapter.notifyDataSetChanged();
            // 恢复滚动位置
            final int position = videoRepository.getCurrentIndex();
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition >= position || lastVisibleItemPosition < position) {
                recyclerView.scrollToPosition(position);
            }
        }
    }


    @Override
    protected void initData() {
        // Also called by onLoadViewRefresh after the loading state is shown, to retry the first
        // page.
        presenter.loadVideoList();
    }

    /**
     * Returns 0 until the layout manager exists.
     */
    protected int getLastPosition() {
        return layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
    }


    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }


    @Override
    protected void onLoadViewRefresh() {
        showLoading();
        initData();
    }


    ///////////////////////////////////////////////////////////////////////////
    // View Override
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public String getStatName() {
        return "标签聚合页";
    }


    /**
     * A non-empty page is appended with a footer after it. The empty or content state is then
     * chosen from the whole list, so an empty first page with nothing shown yet leads to the empty
     * view.
     */
    @Override
    public void onGetVideoList(List<Video> videos) {
        if (CollectionUtils.isNotEmpty(videos)) {
            videoList.addAll(videos);
            items.addAll(videos);
            items.add(loadMoreItem);
            adapter.notifyDataSetChanged();
        }
        if (items.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }


    @Override
    public void onGetVideoError(int errorCode, String message) {
        showError();
    }


    @Override
    public void onGetVideoNetError(String errorCode) {
        showNetError();
    }


    /**
     * New videos are inserted before the footer so it stays last. The notified start, itemCount -
     * 1, is the footer's old index when it is last. For example, 18 videos plus the footer make 19
     * items: the footer is at 18, and the next 18 videos are reported as inserted from 18. Without
     * a footer, the videos are appended and reported from the old size.
     */
    @Override
    public void onGetMoreVideoList(List<Video> videos) {
        if (!CollectionUtils.isEmpty(videos)) {
            videoList.addAll(videos);
            final int itemCount = items.size();
            final int loadingItemIndex = items.indexOf(loadMoreItem);
            if (loadingItemIndex >= 0) {
                items.addAll(loadingItemIndex, videos);
                adapter.notifyItemRangeInserted(itemCount - 1, videos.size());
            } else {
                items.addAll(videos);
                adapter.notifyItemRangeInserted(itemCount, videos.size());
            }
        }
    }


    /**
     * A failed page load changes only the footer's state; videos already shown stay in place.
     */
    @Override
    public void onGetMoreVideoError(int errorCode, String message) {
        loadMoreItem.setState(StateLayout.STATE_ERROR);
        int index = items.indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }


    @Override
    public void onGetMoreVideoNetError(String errorCode) {
        loadMoreItem.setState(StateLayout.STATE_NET_ERROR);
        int index = items.indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }


    /**
     * The presenter's has-more flag is stored on the footer, and the footer's row is redrawn to
     * reflect it.
     */
    @Override
    public void hasMorePage(boolean hasMorePage) {
        loadMoreItem.setHasMore(hasMorePage);
        int index = items.indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }
}
