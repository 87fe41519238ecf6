/*
 * Shows a car's photos full screen in a swipeable pager, with a title bar holding the car name, a
 * page counter and entry points for bargaining and a free phone call. newInstance packs the car,
 * the URL list and the start index into the arguments, and initVariables reads them back.
 * initViews finds the views and wires the title bar, and initData then builds the adapter and page
 * listener. initData uses photoPager and pageIndexText, which only initViews assigns, so it must
 * run after initViews. Each page loads its image on its own and moves between loading, error and
 * shown states through showStatus.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import statistics.EventStatistics;
import image.ImageLoader;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.bumptech.glide.request.target.Target;

public class PhotoViewerFragment extends BaseFragment {
    /**
     * Page states passed to showStatus, which turns each one into a visibility for the loading,
     * error and image views.
     */
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_SUCCESS = 3;

    /**
     * Argument keys written by newInstance and read back by initVariables; the two must stay in
     * step.
     */
    private static final String KEY_CAR_INFO = "car_info";
    private static final String KEY_INIT_CURRENT_INDEX = "init_current_index";
    private static final String KEY_PHOTO_URL_LIST = "photo_url_list";

    private ViewPager photoPager;
    private View vBack;
    private TextView pageIndexText;
    private TextView tvCarName;
    private View bargainView;
    private View phoneView;

    private List<String> photoUrls;
    private int initialIndex;
    private CarInfo carInfo;

    PagerAdapter pagerAdapter;

    /**
     * Both listeners are copied onto each page when it is instantiated, so they must be set before
     * the pager builds its pages; later calls do not reach pages that already exist.
     */
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private GestureDetector.OnDoubleTapListener doubleTapListener;

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public static PhotoViewerFragment newInstance(CarInfo carInfo, ArrayList<String> photoUrlList, int initialIndex) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_CAR_INFO, carInfo);
        args.putInt(KEY_INIT_CURRENT_INDEX, initialIndex);
        args.putStringArrayList(KEY_PHOTO_URL_LIST, photoUrlList);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        // Any of these may be absent: carInfo can be null, which hides the car-specific controls;
        // initialIndex falls back to 0; photoUrls can be null, which gives an empty pager.
        carInfo = bundle.getParcelable(KEY_CAR_INFO);
        initialIndex = bundle.getInt(KEY_INIT_CURRENT_INDEX, 0);
        photoUrls = bundle.getStringArrayList(KEY_PHOTO_URL_LIST);
    }

    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Only the title bar leaves room for the status bar
        View view = layoutInflater.inflate(R.layout.optimus__buy_car_photo_fragment, viewGroup, false);
        final int statusHeight = ScreenUtils.getStatusBarHeight();

        View titleLayout = view.findViewById(R.id.layout_buy_car_photo_title);
        // Top padding equal to the status bar height pushes the back button, name and counter
        // below the status bar.
        titleLayout.setPadding(0, statusHeight, 0, 0);

        photoPager = view.findViewById(R.id.optimus__vp_photo);
        vBack = view.findViewById(R.id.iv_buy_car_photo_back);
        pageIndexText = view.findViewById(R.id.optimus__index_size);
        tvCarName = view.findViewById(R.id.tv_buy_car_photo_car_name);
        bargainView = view.findViewById(R.id.v_buy_car_photo_bargain);
        phoneView = view.findViewById(R.id.v_buy_car_photo_phone);

        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may no longer be attached when the click arrives, so there may be
                // no activity to send back.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        if (carInfo != null) {
            StringBuilder carNameStringBuilder = new StringBuilder();
            carNameStringBuilder.append(carInfo.getDisplayShortName());
            carNameStringBuilder.append(" ");
            // With a year set the label reads "<short name> <year>款 <model>"; without one the year
            // slot becomes a blank, leaving two spaces between short name and model.
            carNameStringBuilder.append(carInfo.year != null ? carInfo.year + "款 " : " ");
            carNameStringBuilder.append(carInfo.modelName);
            tvCarName.setText(carNameStringBuilder.toString());

            bargainView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onDebouncedClick(final View v) {
                    // The dialog needs the loaded query config, so it opens only once the loader
                    // calls back.
                    QueryConfigLoader.loadByCity(carInfo.getId(), 8, new QueryConfigLoader.QueryConfigCallback() {
                        @Override
                        public void onConfigLoaded(QueryConfig config) {
                            // As for the phone entry below: the screen may be gone by then.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            EventStatistics.onEvent(v.getContext(), "ershouche-6", "点击图片详情-帮您砍价");
                            // Opened through the child fragment manager, so the dialog belongs to
                            // this fragment.
                            ClueDialogFragment.newInstance(
                                    ClueDialogFragment.TYPE_BARGAIN,
                                    carInfo,
                                    config).show(getChildFragmentManager(), null);
                        }
                    });
                }
            });

            phoneView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    QueryConfigLoader.loadByCity(carInfo.getId(), 9, new QueryConfigLoader.QueryConfigCallback() {
                        @Override
                        public void onConfigLoaded(QueryConfig config) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            EventStatistics.onEvent(getActivity(), "ershouche-6", "点击图片详情-免费电话");
                            // The call request goes to the detail fragment tagged
                            // "car_info_fragment" in the host activity; if that tag is missing or
                            // holds another type, the click does nothing after the event is
                            // logged.
                            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("car_info_fragment");
                            if (fragment instanceof BuyCarDetailFragment) {
                                ((BuyCarDetailFragment) fragment).requestFreePhone(config);
                            }
                        }
                    });
                }
            });
        } else {
            // Hides the parent view of the bargain entry, so the whole container around it
            // disappears along with the entry.
            tvCarName.setVisibility(View.GONE);
            ((View) bargainView.getParent()).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    protected void initData() {
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // A null URL list counts as zero pages, so the pager stays empty.
                return photoUrls == null
                        ? 0
                        : photoUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's root view serves as its own key object, because instantiateItem
                // returns the view it inflated.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.optimuslib__photo_viewer_page_item, container, false);

                final PhotoView photo = view.findViewById(R.id.photo);
                final View loading = view.findViewById(R.id.loading);
                final View error = view.findViewById(R.id.error);

                // The error view works as a retry button that reloads the same position into the
                // same page views.
                error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPhoto(position, photo, loading, error);
                    }
                });

                photo.setOnPhotoTapListener(photoTapListener);
                photo.setOnDoubleTapListener(doubleTapListener);

                // The adapter must add the page to the container itself; the pager does not do it.
                container.addView(view);
                loadPhoto(position, photo, loading, error);

                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };

        // Clears earlier listeners so that running initData again does not stack page-change
        // listeners or count each flip more than once.
        photoPager.clearOnPageChangeListeners();
        photoPager.setAdapter(pagerAdapter);
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager reports a 0-based position, and the label is 1-based: selecting
                // position 0 of 5 photos shows "1/5".
                position++;
                if (position <= 0 || position > photoUrls.size()) {
                    return;
                }

                EventStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "翻页 图片详情-图片翻页");
                pageIndexText.setText(position + "/" + photoUrls.size());

                String text = "车源详情图片序号：" + position + "/" + photoUrls.size();
                LogUtils.d("optimus", text);
            }
        });
        photoPager.setCurrentItem(initialIndex);

        // Sets the label directly because the listener is not called when the start page is
        // already the current page; for example, initialIndex 2 with 5 photos shows "3/5".
        pageIndexText.setText(photoPager.getCurrentItem() + 1 + "/" + (CollectionUtils.isNotEmpty(photoUrls) ? photoUrls.size() : 0));
    }

    void loadPhoto(final int position, final PhotoView photoView, final View loading, final View error) {
        // The position comes from the pager and stays below getCount, so it is a valid index into
        // photoUrls.
        final String photoUrl = photoUrls.get(position);
        // Each load, first try or retry, starts by showing the spinner and hiding both the error
        // view and the image.
        showStatus(STATUS_LOADING, photoView, loading, error);

        ImageLoader.displayImage(photoView,
                photoUrl,
                new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target target,
                                                boolean isFirstResource) {
                        showStatus(STATUS_ERROR, photoView, loading, error);
                        // Returning false leaves Glide to finish its usual failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model,
                                                   Target target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        showStatus(STATUS_SUCCESS, photoView, loading, error);
                        // Returning false lets Glide set the loaded image on the PhotoView as
                        // usual.
                        return false;
                    }
                });
    }

    void showStatus(int status, @NonNull ImageView img, @NonNull View loading, @NonNull View error) {
        // Exactly one of the three views shows for any status. The image is made INVISIBLE rather
        // than GONE, so it keeps its layout space. For example, STATUS_ERROR hides loading, shows
        // error and makes the image invisible.
        loading.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        error.setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
        img.setVisibility(status == STATUS_SUCCESS ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public String getStatName() {
        return "图片详情";
    }
}
