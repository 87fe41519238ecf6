/*
 * Shows environment photos full screen in a ViewPager, starting from the list, position, total and
 * page that SchoolPhotoActivity.start puts in the intent. The activity and PhotoPagerAdapter share
 * one list object, so pages appended in onDataLoaded show up after notifyDataSetChanged. Each
 * selected page updates the "n/total" title and may ask EnvironmentManagerImpl for the next page.
 * The loading flag allows one request at a time, and onLoadError steps page back so the same page
 * is asked for again. The save button downloads the current photo's large image, asking for
 * storage permission first when it is not yet granted.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.glide.ProgressRequestListener;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.manager.EnvironmentCallback;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.impl.EnvironmentManagerImpl;
import cn.callalin.android.mars.student.refactor.common.utils.DefaultPermissionCallback;
import cn.callalin.android.mars.student.refactor.common.utils.PermissionHelper;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;
import cn.callalin.android.mars.uicore.view.CircleProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import app.common.ImageDownloader;

import app.topbar.BackIconItem;

import image.ImageLoader;

import view.EnvironmentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jiakaokeyi.app.good.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import com.bumptech.glide.request.target.Target;

public class SchoolPhotoActivity extends MarsBaseTopBarBackActivity
        implements View.OnClickListener, EnvironmentView {

    /**
     * Keys written by start and read back in parseArguments; the two must stay in step.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_POSITION = "mars_student__position";
    public static final String EXTRA_TOTAL = "mars_student__total";
    public static final String EXTRA_PAGE = "mars_student__page";
    public static final String EXTRA_ENVIRONMENT_LIST = "mars_student__environmentlist";

    private EnvironmentCallback presenter;

    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    /**
     * The adapter holds this same list object, so changes to it are what the pager shows.
     */
    private ArrayList<EnvironmentItemEntity> imageList;
    private int position = 0;
    private int total = 0;
    private int page = 1;
    /**
     * True from the moment a request is sent until onDataLoaded or onLoadError clears it; while
     * true, loadMoreIfNeeded does nothing.
     */
    private boolean loading;
    private ImageView saveButton;
    private TextView tvTitle;

    private EnvironmentType environmentType = EnvironmentType.SCHOOL;
    private long id = 0;

    /**
     * The list is put in as a Serializable extra and cast back from getSerializable, so its items
     * must be Serializable.
     */
    public static void start(Context context, EnvironmentType type, long id, String title,
                             int position, int total, int page, ArrayList<EnvironmentItemEntity> imageList) {
        Intent intent = new Intent(context, SchoolPhotoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TOTAL, total);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_ENVIRONMENT_LIST, imageList);
        context.startActivity(intent);
    }

    @Override
    public void setupBaseViews() {
        super.setupBaseViews();
        this.topBarView.setBackgroundColor(Color.parseColor("#000000"));
        this.divider.setVisibility(View.GONE);
        ((BackIconItem) topBarAdapter).setBackIconRes(R.drawable.elrozo_ic_chazi_white);
        topBarAdapter.setTitleTextColorRes(R.color.white);
    }

    @Override
    public String getStatName() {
        return "驾校环境";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__photo_activity;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
        saveButton = (ImageView) findViewById(R.id.iv_bottom_right_save);
        setStatusBarColor(getResources().getColor(R.color.black));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("教学环境");
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Created when the activity object is built, so it already exists when initListeners registers
     * it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int selectedPosition) {
            position = selectedPosition;
            // The title is 1-based. Example: position 4 with total 45 shows "5/45".
            setTopBarTitle(String.format(Locale.CHINA, "%d/%d", position + 1, total));
            loadMoreIfNeeded();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void parseArguments(Bundle bundle) {
        imageList = (ArrayList<EnvironmentItemEntity>) bundle.getSerializable(EXTRA_ENVIRONMENT_LIST);
        position = bundle.getInt(EXTRA_POSITION);
        total = bundle.getInt(EXTRA_TOTAL);
        // Page defaults to 1 when the extra is missing. Position and total default to 0.
        page = bundle.getInt(EXTRA_PAGE, 1);
        environmentType = (EnvironmentType) bundle.getSerializable(EXTRA_TYPE);
        id = bundle.getLong(EXTRA_ID, 0);
        setTopBarTitle(String.format(Locale.CHINA, "%d/%d", position + 1, total));
    }

    @Override
    public void afterViews() {
        presenter = new EnvironmentManagerImpl(this);
        // The adapter wraps the same list parsed from the extras. The current item is set before
        // the first load check, so opening near the end starts a fetch right away.
        adapter = new PhotoPagerAdapter(imageList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        loadMoreIfNeeded();
    }

    /**
     * Asks for the next page while the server total is not reached and the current photo is within
     * 3 of the end. Example: 20 loaded of 45, position 17 gives 17 + 3 >= 20, so a page is
     * requested. page starts at the last page the grid loaded, so the first request is the one
     * after it.
     */
    private void loadMoreIfNeeded() {
        if (!loading && imageList.size() < total && (position + 3) >= imageList.size()) {
            // The flag is set and page is incremented before the call; onLoadError undoes the
            // increment.
            loading = true;
            page++;
            presenter.loadEnvironment(environmentType, id, page);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // Saves only when the current position points into the list. With the permission
            // already granted the download starts at once; otherwise it starts in the permission
            // callback.
            if (!CollectionUtils.isEmpty(imageList) && position < imageList.size()) {
                if (!PermissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkPermissionAndSave();
                } else {
                    ImageDownloader.downloadImage(imageList.get(position).getLarge());
                }
            }
        }
    }

    private void checkPermissionAndSave() {
        PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new DefaultPermissionCallback("没有读取文件权限无法保存图片到本地") {
                    @Override
                    public void onFirstAction(String permission) {
                        // Reads position when the permission is granted, so a swipe during the
                        // prompt saves the photo then showing.
                        ImageDownloader.downloadImage(imageList.get(position).getLarge());
                    }
                });
    }

    @Override
    public void onDataLoaded(PageModuleData<EnvironmentItemEntity> pageData) {
        loading = false;
        // Page is taken from the server response. The new items are appended to the shared list,
        // and notifyDataSetChanged lets getCount report the larger size. Nothing here runs another
        // load check; the next one happens on the next page selection.
        page = pageData.getPaging().getPage();
        imageList.addAll(pageData.getData());
        adapter.notifyDataSetChanged();
    }

    /**
     * On a load error the photos already loaded stay usable, and the same page is asked for again
     * on a later swipe.
     */
    @Override
    public void onLoadError() {
        loading = false;
        // The decrement cancels the increment made in loadMoreIfNeeded.
        page--;
    }

    /**
     * Holds a reference to the activity's list, not a copy, so it always counts the items
     * currently loaded.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private List<EnvironmentItemEntity> imageList;

        public PhotoPagerAdapter(List<EnvironmentItemEntity> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page and clears its bitmap. Any exception while finding or clearing the
            // PhotoView is logged and ignored.
            View view = (View) object;
            container.removeView(view);
            try {
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                photoView.setImageBitmap(null);
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EnvironmentItemEntity itemEntity = imageList.get(position);
            // Inflated with no parent and added to the container before the image request starts.
            final View view = View.inflate(container.getContext(),
                    R.layout.mars_student__item_picture, null);
            final CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
            try {
                final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                    }
                });
                container.addView(view);
                // When offline, the progress bar is hidden at once, since no progress callbacks
                // are likely to arrive.
                if (!NetworkUtils.isNetworkConnected()) {
                    progressBar.setVisibility(View.GONE);
                }

                // With a null large URL no request starts, and the progress bar keeps the
                // visibility it already had.
                if (itemEntity.getLarge() != null) {
                    ImageLoader.displayImage(photoView, itemEntity.getLarge(), -1, new ProgressRequestListener(itemEntity.getLarge()) {
                        private int lastProgress;

                        @Override
                        public void onProgress(String key, long current, long total) {
                            progressBar.setMaxProgress(100);
                            // Example: 512 of 2048 bytes gives 25. lastProgress only moves upward,
                            // so a smaller value never moves the bar back.
                            int progress = (int) (100.0 * current / total);
                            if (lastProgress < progress) {
                                lastProgress = progress;
                                progressBar.setProgress(progress);
                            }
                            if (progress == 100) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide continue its own failure handling on the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded image on the PhotoView
                            // itself.
                            return false;
                        }
                    });
                }
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError during setup is logged, and the page view is still returned,
                // so the pager keeps its page count.
                LogUtils.debugThrowable("默认替换", e);
            }
            return view;
        }
    }
}
