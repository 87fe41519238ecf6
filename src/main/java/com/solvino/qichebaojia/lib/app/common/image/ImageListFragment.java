/*
 * Shows one page after another of car images in a three-column grid, filtered by serial, car,
 * colour and category. initVariables copies the arguments into fields. initViews builds the
 * presenter, the grid layout and the adapters. initData asks the presenter for the first page, and
 * the presenter answers through the IImageListView callbacks, which fill ImageListAdapter and
 * switch the StateLayout between loading, content, empty and error. A remote config value picks
 * the mode. If it is positive, the grid uses ImageListAdapter directly with no paging. Otherwise
 * the grid is wrapped in ImageListLoadMoreAdapter, and further pages come through onLoadMore and
 * getMoreImageList.
 */
package com.solvino.qichebaojia.lib.app.common.image;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.image.presenter.ImageListPresenter;
import com.solvino.qichebaojia.lib.app.common.image.view.IImageListView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarImageEntity;
import com.solvino.qichebaojia.lib.model.entity.ImageCategoryEntity;
import com.solvino.qichebaojia.lib.model.entity.PanoramaCar;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.widget.GridSpacingItemDecoration;
import com.solvino.qichebaojia.lib.widget.LoadMoreRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

public class ImageListFragment extends BaseFragment implements IImageListView, LoadMoreRecyclerAdapter.OnLoadMoreListener {
    private static final String EXTRA_SERIAL = "serial";
    private static final String EXTRA_CAR = "car";
    private static final String EXTRA_COLOR_ID = "color_id";
    private static final String EXTRA_CATEGORY_ID = "category_id";
    private static final String EXTRA_CATEGORY_LIST = "category_list";
    private static final String EXTRA_APPEARANCE_IMAGE = "extra_appearance_image";
    private static final String EXTRA_PANORAMA_LIST = "panorama_list";

    private StateLayout loadView;
    private RecyclerView imageList;
    /**
     * Extra scroll listener from the caller; it is kept only in this field, not in the arguments.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Filter ids passed to every presenter request; -1 is the default when no value is stored.
     */
    long colorId = -1;
    long categoryId = -1;
    ImageListPresenter presenter;

    ImageListAdapter imageListAdapter;
    /**
     * Non-null only in paging mode; the paging callbacks below check it before use.
     */
    ImageListLoadMoreAdapter loadMoreRecyclerAdapter;

    /**
     * Taken from serial and car in initVariables; they stay -1 when that entity is absent.
     */
    long serialId = -1;
    long carId = -1;
    SerialEntity serial;

    String appearanceImage;
    List<PanoramaCar> panoramaImageList;
    CarEntity car;

    List<ImageCategoryEntity> categoryList;

    public static ImageListFragment newInstance(SerialEntity serial,
                                                CarEntity car,
                                                String appearanceImage,
                                                List<PanoramaCar> panoramaList,
                                                long colorId, long categoryId,
                                                List<ImageCategoryEntity> categoryList,
                                                RecyclerView.OnScrollListener scrollListener) {
        ImageListFragment fragment = new ImageListFragment();

        Bundle bundle = new Bundle();
        if (serial != null) {
            bundle.putSerializable(EXTRA_SERIAL, serial);
        }
        if (CollectionUtils.isNotEmpty(panoramaList)) {
            bundle.putSerializable(EXTRA_PANORAMA_LIST, (Serializable) panoramaList);
        }
        if (car != null) {
            bundle.putSerializable(EXTRA_CAR, car);
        }
        // Colour and category ids are always stored, unlike the optional objects and lists.
        bundle.putLong(EXTRA_COLOR_ID, colorId);
        bundle.putLong(EXTRA_CATEGORY_ID, categoryId);
        if (CollectionUtils.isNotEmpty(categoryList)) {
            bundle.putSerializable(EXTRA_CATEGORY_LIST, (Serializable) categoryList);
        }
        if (StringUtils.isNotEmpty(appearanceImage)) {
            bundle.putString(EXTRA_APPEARANCE_IMAGE, appearanceImage);
        }
        fragment.setArguments(bundle);

        fragment.setCurrentTradeScrollListener(scrollListener);

        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        serial = (SerialEntity) bundle.getSerializable(EXTRA_SERIAL);
        if (serial != null) {
            this.serialId = serial.getId();
        }

        // Read only when present, so the field stays null if no non-empty panorama list was
        // passed.
        if (bundle.containsKey(EXTRA_PANORAMA_LIST)) {
            panoramaImageList = (List<PanoramaCar>) bundle.getSerializable(EXTRA_PANORAMA_LIST);
        }
        car = (CarEntity) bundle.getSerializable(EXTRA_CAR);
        if (car != null) {
            this.carId = car.getId();
        }

        this.colorId = bundle.getLong(EXTRA_COLOR_ID, -1);
        this.categoryId = bundle.getLong(EXTRA_CATEGORY_ID, -1);
        this.appearanceImage = bundle.getString(EXTRA_APPEARANCE_IMAGE);

        this.categoryList = (List<ImageCategoryEntity>) bundle.getSerializable(EXTRA_CATEGORY_LIST);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new ImageListPresenter();
        presenter.setView(ImageListFragment.this);

        View root = inflater.inflate(R.layout.mcbd__image_list_fragment, container, false);

        loadView = root.findViewById(R.id.layout_image_list_load_view);
        imageList = root.findViewById(R.id.layout_image_list_list);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        imageList.setLayoutManager(layoutManager);

        // Uses 10 dp spacing over 3 columns. The override below checks only adapter position 0: a
        // first item of view type 1 or 2 gets no offsets at all.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, DimensionUtils.dip2px(10), true) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 首项为整行显示的类型（1、2）时不留间距
                if (parent.getAdapter() != null
                        && (parent.getAdapter().getItemViewType(0) == 1
                        || parent.getAdapter().getItemViewType(0) == 2)) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.setEmpty();
                        return;
                    }
                }

                super.getItemOffsets(outRect, view, parent, state);
            }
        };

        if (StringUtils.isNotEmpty(appearanceImage) || CollectionUtils.isNotEmpty(panoramaImageList)) {
            // With an appearance image or a panorama list there is one leading full-width item,
            // and the decoration is told to treat it specially.
            itemDecoration.setSpecialFullWidthCount(1);
        }

        imageList.addItemDecoration(itemDecoration);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-more footer and items of view types 1 and 2 fill all 3 columns, and
                // every other item takes one cell. The view types are read from whichever adapter
                // the grid holds.
                if ((loadMoreRecyclerAdapter != null && loadMoreRecyclerAdapter.isItemLoadMore(position))
                        || (imageList.getAdapter() != null && imageList.getAdapter().getItemViewType(position) == 1)
                        || (imageList.getAdapter() != null && imageList.getAdapter().getItemViewType(position) == 2)) {
                    return 3;
                }

                return 1;
            }
        });

        // The host activity is cast to UserBehaviorStatProviderA, so an activity that does not
        // implement it throws a ClassCastException here.
        imageListAdapter = new ImageListAdapter((UserBehaviorStatProviderA) getActivity(),
                null,
                serial,
                car,
                panoramaImageList, appearanceImage,
                categoryList,
                categoryId,
                colorId);

        boolean isControlVersion = RemoteConfigValueProvider.getInstance().showPictureNumber() > 0;
        // Without paging, the bottom padding is at least 10 dp, and clipToPadding(false) lets the
        // last row scroll into that padding.
        if (isControlVersion) {
            imageList.setAdapter(imageListAdapter);
            imageList.setPadding(
                    imageList.getPaddingLeft(),
                    imageList.getPaddingTop(),
                    imageList.getPaddingRight(),
                    Math.max(imageList.getPaddingBottom(), DimensionUtils.dip2px(10))
            );
            imageList.setClipToPadding(false);
        } else {
            loadMoreRecyclerAdapter = new ImageListLoadMoreAdapter(imageListAdapter);
            // Keeps the footer visible even when the list is empty.
            loadMoreRecyclerAdapter.setShowLoadMoreViewWhileNoData(true);

            imageList.setAdapter(loadMoreRecyclerAdapter);

            loadMoreRecyclerAdapter.setOnLoadMoreListener(this);
            // Clears existing listeners first; the caller's listener is added after this, so it is
            // not lost.
            imageList.clearOnScrollListeners();
            imageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && loadMoreRecyclerAdapter != null
                            && loadMoreRecyclerAdapter.hasMore() && !loadMoreRecyclerAdapter.isLoadMore()) {
                        // Prefetches early. Example: with 60 adapter items, an idle scroll whose
                        // last visible position is 45 or more puts the footer into the loading
                        // state, but only while more pages exist and no load is running.
                        if (layoutManager.findLastVisibleItemPosition() >= loadMoreRecyclerAdapter.getItemCount() - 15) {
                            loadMoreRecyclerAdapter.setLoadMoreStatus(StateLayout.STATE_LOADING);
                        }
                    }
                }
            });
        }

        if (scrollListener != null) {
            imageList.addOnScrollListener(scrollListener);
        }

        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry from the state view shows loading and asks again for the first page with
                // the same filters.
                loadView.showLoading();
                presenter.getImageList(serialId, carId, colorId, categoryId);
            }
        });

        return root;
    }

    private void setCurrentTradeScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void initData() {
        // First-page request; its result arrives in onGetImageList or onGetImageListError.
        presenter.getImageList(serialId, carId, colorId, categoryId);
    }

    @Override
    public String getStatName() {
        return "图片列表页";
    }

    @Override
    public void onLoadMore() {
        presenter.getMoreImageList(serialId, carId, colorId, categoryId);
    }

    @Override
    public void onGetImageListError(int errorCode, String msg) {
        // Error code -1 gets the network-error view; any other code gets the generic error view.
        if (errorCode == -1) {
            loadView.showNetError();
        } else {
            loadView.showError();
        }
    }

    @Override
    public void onGetImageList(List<CarImageEntity> carImageEntityList, long cursor) {
        // A first-page result replaces the adapter contents and the paging cursor; the page counts
        // as empty when the list is null or has no entries.
        imageListAdapter.replace(carImageEntityList);
        imageListAdapter.setCursor(cursor);
        if (CollectionUtils.isEmpty(carImageEntityList)) {
            loadView.showEmpty();
        } else {
            loadView.showContent();
        }
    }

    @Override
    public void onGetMoreImageListError(int errorCode, String msg) {
        // Without paging there is no footer to show the error, so the callback does nothing.
        if (loadMoreRecyclerAdapter != null) {
            loadMoreRecyclerAdapter.setLoadMoreStatus(StateLayout.STATE_ERROR);
        }
    }

    @Override
    public void onGetMoreImageList(List<CarImageEntity> carImageEntityList, long cursor) {
        // Further pages are appended and move the cursor on; the state view is left as it is.
        imageListAdapter.append(carImageEntityList);
        imageListAdapter.setCursor(cursor);
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        if (loadMoreRecyclerAdapter != null) {
            loadMoreRecyclerAdapter.setHasMore(hasMore);
        }
    }
}
