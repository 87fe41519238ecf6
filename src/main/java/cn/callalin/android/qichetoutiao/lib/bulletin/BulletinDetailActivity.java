/*
 * Shows one bulletin's detail screen: header, status badge, host, head banner and a tabbed pager.
 * openBulletinDetail starts it with the id as an extra. onCreate wires the views and runs
 * BulletinDetailLoader in the background. The loader calls bindBulletin when the result has tabs
 * and showNetError otherwise, and tapping the error view runs the loader again. The banner
 * listener prepares a scaled copy through CallalinConfig.execute, then posts back to the UI thread
 * to set the banner and add a dark mask over it.
 */
package cn.callalin.android.qichetoutiao.lib.bulletin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.qichetoutiao.lib.AppPreferences;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.bulletin.car.BulletinCarFragment;
import cn.callalin.android.qichetoutiao.lib.util.ImmersiveUtils;
import cn.callalin.android.qichetoutiao.lib.util.UiUtils;
import apitask.ActivityApiTask;
import apitask.TaskRunner;
import image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 快报详情页
 */

public class BulletinDetailActivity extends NoSaveStateBaseActivity implements View.OnClickListener {

    /**
     * Intent extra carrying the bulletin id; onCreate reads it with -1 as the default.
     */
    private static final String EXTRA_BULLETIN_ID = "key_bulletin_id";
    private ImageView backImgWhenNoNet;
    private View netErrorView;
    private View loadingView;
    private ImageView backImg;
    private TextView tvTitleTop;

    private TextView tvScrollTitle;
    private LinearLayout statusContainer;
    private TextView tvStatus;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView bulletinHeadBanner;

    private long bulletinId;
    private BulletinDetailEntity bulletinEntity;
    private CoordinatorLayout coordinatorLayout;
    private ImageView imgFunction;
    private View emptyView;
    private ViewGroup topBarContainer;

    public static void openBulletinDetail(long bulletinId) {
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtra(EXTRA_BULLETIN_ID, bulletinId);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so it is
        // added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_bulletin);
        setStatusBarColor(getResources().getColor(R.color.toutiao__news_home_page_title_bar_bg));

        // 沉浸式代码
        if (ImmersiveUtils.isImmersiveSupported()) {
            // Deferred to a later UI-thread turn. The destroyed check keeps it from touching an
            // activity that has already gone.
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (!isActivityDestroyed()) {
                        ScreenUtils.setStatusBarMode(false, BulletinDetailActivity.this);
                    }
                }
            });
        }
        // A missing extra gives -1, which is still passed to the loader as the id.
        bulletinId = getIntent().getLongExtra(EXTRA_BULLETIN_ID, -1);
        loadingView = findViewById(R.id.loading_view);
        // Loading stays visible until the loader calls either bindBulletin or showNetError.
        loadingView.setVisibility(View.VISIBLE);

        netErrorView = findViewById(R.id.net_error_view);
        netErrorView.setOnClickListener(this);

        emptyView = findViewById(R.id.empty_view);
        topBarContainer = (ViewGroup) findView(R.id.layout__top_bar_container);
        backImgWhenNoNet = (ImageView) findView(R.id.back_img_when_no_net);
        backImgWhenNoNet.setOnClickListener(this);
        backImg = (ImageView) findView(R.id.back_img);
        backImg.setOnClickListener(this);

        imgFunction = (ImageView) findView(R.id.img_function);
        imgFunction.setOnClickListener(this);

        findViewById(R.id.back_img).setOnClickListener(this);
        tvTitleTop = (TextView) findView(R.id.tv_title_top);

        tvScrollTitle = (TextView) findView(R.id.tv_scroll_title);
        statusContainer = (LinearLayout)findViewById(R.id.layout_status_container);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout0);
        bulletinHeadBanner = (ImageView) findViewById(R.id.bulletin_head_banner);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        if (QCConst.statusBarTranslucent) {
            // With a translucent status bar, the top bar is pushed down by the status bar height
            // so it does not sit under it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topBarContainer.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(), 0, 0);
            topBarContainer.setLayoutParams(layoutParams);
        }

        // One-shot listener: it removes itself on the first global layout, then posts
        // setFitsSystemWindow(false). onResume repeats that call each time the screen returns.
        this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        setFitsSystemWindow(false);
                    }
                });
            }
        });

        // The task keeps the activity through ActivityApiTask and reports back via onApiSuccess or
        // onApiFailure.
        TaskRunner.execute(new BulletinDetailLoader(this, bulletinId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFitsSystemWindow(false);
    }

    private void bindBulletin(final BulletinDetailEntity entity) {
        // Kept so the share button can read the title; sharing does nothing while this is null.
        this.bulletinEntity = entity;
        backImgWhenNoNet.setVisibility(View.GONE);
        backImg.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.VISIBLE);

        tvTitleTop.setVisibility(View.VISIBLE);
        tvTitleTop.setText(entity.title);
        tvScrollTitle.setText(entity.title);

        // Status 0 is a preview (blue), 1 is live (red) and 2 is a replay (gray). Other values
        // leave the badge as the layout defines it.
        switch (entity.status) {
            case 0:
                statusContainer.setBackgroundResource(R.drawable.toutiao__bulletin_icon_bg_blue);
                tvStatus.setText("预告");
                break;
            case 1:
                statusContainer.setBackgroundResource(R.drawable.toutiao__bulletin_icon_bg_red);
                tvStatus.setText("直播");
                break;
            case 2:
                statusContainer.setBackgroundResource(R.drawable.toutiao__bulletin_icon_bg_gray);
                tvStatus.setText("回顾");
                break;
            default:
                break;
        }
        // playersCount is a string. If it is null or not an integer, the failure is only logged
        // and the count view keeps its layout text.
        try {
            ((TextView) findView(R.id.tv_user_count)).setText(UiUtils.formatCount(Integer.parseInt(entity.playersCount), ""));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
        }

        // INVISIBLE rather than GONE keeps the space the host label and value take up.
        if (StringUtils.isEmpty(entity.compere)) {
            findView(R.id.tv_compere_label).setVisibility(View.INVISIBLE);
            findView(R.id.tv_compere).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) findView(R.id.tv_compere)).setText(entity.compere);
            findView(R.id.tv_compere).setVisibility(View.VISIBLE);
        }
        ImageLoader.displayImage(entity.detailImage, bulletinHeadBanner, imageLoadListener);

        // Without tabs the method stops here, so no adapter is set and the tab bar stays empty.
        if(entity == null || CollectionUtils.isEmpty(entity.itemList)) return;


        // Up to three pages on each side of the current one are kept alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                int type = 1;
                try {
                    type = Integer.parseInt(entity.itemList.get(position).tabType);
                } catch (Exception e) {
                    // unparsable tab type falls back to the first tab kind
                }

                // default is grouped with case 1. Any tab type other than 2 or 3, including the
                // fallback for an unparsable type, gets the topic list fragment.
                switch (type) {
                    default:
                    case 1:
                        return BulletinTopicListFragment.newInstance(entity.accountIds, entity.tagId);
                    case 2:
                        return BulletinCarFragment.newInstance(entity.id);

                    case 3:
                        return cn.callalin.android.qichetoutiao.lib.bulletin.relative.BulletinRelativeFragment.newInstance(entity.id, entity.moreText, entity.moreUrl);
                }
            }

            @Override
            public int getCount() {
                // The page count equals the number of tab entries, and each page title is that
                // entry's tabName.
                if(entity == null || CollectionUtils.isEmpty(entity.itemList)){
                    return 0;
                }
                return entity.itemList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return entity.itemList.get(position).tabName;
            }
        });
        // setupWithViewPager creates one tab per page title. The extra listener moves the pager to
        // the tapped tab.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showNetError() {
        // Swaps in the back button used without content and hides loading, leaving the error view
        // for a retry tap.
        backImgWhenNoNet.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "快报详情";
    }

    private ImageLoader.LoadListener<Bitmap> imageLoadListener = new ImageLoader.LoadListener<Bitmap>() {
        @Override
        public void onLoadingStarted(String imageUrl, View view) {

        }

        @Override
        public boolean onLoadingFailed(String imageUri, View view, Throwable failReason) {
            return false;
        }

        @Override
        public boolean onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
            // The bitmap work is handed to CallalinConfig.execute. View changes are posted back
            // with UiThreadUtils.post.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // A recycled bitmap, or one with zero size, is skipped entirely.
                    if (loadedImage == null || loadedImage.isRecycled() || loadedImage.getWidth() <= 0 || loadedImage.getHeight() <= 0) {
                        return;
                    }

                    // A quarter-size copy is made, e.g. 800x400 becomes 200x100, and drawn over
                    // white into an ARGB_8888 bitmap. Both copies are recycled once the post is
                    // queued; the banner gets the original loadedImage, not these copies.
                    Bitmap newBitmap = Bitmap.createScaledBitmap(loadedImage, loadedImage.getWidth() / 4, loadedImage.getHeight() / 4, false);
                    final Bitmap blurBitmap = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(blurBitmap);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(newBitmap, 0f, 0f, null);

                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // By the time the post runs the activity may be gone, so it is checked
                            // first; the root frame is looked up through this activity.
                            if (!isActivityDestroyed() && !isFinishing()) {
                                FrameLayout frameLayout = (FrameLayout) BulletinDetailActivity.this.findViewById(R.id.root_frame_layout);
                                if (frameLayout != null) {
                                    bulletinHeadBanner.setImageBitmap(loadedImage);
                                    // The mask is 200dp tall and translucent black. It is inserted
                                    // at index 1, above the first child of the root frame and
                                    // below any later ones.
                                    int maskHeight = UiUtils.getPxByDipReal(200);
                                    FrameLayout.LayoutParams maskLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maskHeight);
                                    ImageView maskView = new ImageView(BulletinDetailActivity.this);
                                    maskView.setBackgroundColor(0x66000000);
                                    maskView.setLayoutParams(maskLayoutParams);
                                    frameLayout.addView(maskView, 1);
                                }
                            }
                        }
                    });
                    newBitmap.recycle();
                    blurBitmap.recycle();
                }
            });
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        } else if (v.getId() == R.id.img_function) {
            // Sharing is ignored until a bulletin has been bound.
            if (bulletinEntity == null) {
                return;
            }
            // Only sharing is enabled in the dialog. The id and title are passed to it in the map.
            AppPreferences.ShareOptions shareOptions = new AppPreferences.ShareOptions();
            shareOptions.showFavorite = false;
            shareOptions.showShare = true;
            shareOptions.showCai = false;
            shareOptions.showZan = false;
            shareOptions.shareKey = "qichetoutiao-newsflash";
            shareOptions.showReport = false;
            shareOptions.showFontSize = false;
            Map<String, String> map = new HashMap<>();
            map.put("id", "" + bulletinId);
            map.put("title", bulletinEntity.title);
            new AppPreferences().showShareDialog(shareOptions, map, null, null);
        } else if (v.getId() == R.id.back_img_when_no_net) {
            finish();
        } else if (v.getId() == R.id.net_error_view) {
            // Retry: hides the error, shows loading again and runs a new loader for the same id.
            netErrorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            TaskRunner.execute(new BulletinDetailLoader(this, bulletinId));// 重新加载
        }
    }

    /**
     * A static nested class holds no implicit reference to the activity. It reaches the activity
     * only through get() from ActivityApiTask.
     */
    private static class BulletinDetailLoader extends ActivityApiTask {

        private long bulletinId;

        public BulletinDetailLoader(BulletinDetailActivity activity, long id) {
            super(activity);
            this.bulletinId = id;
        }

        @Override
        public Object request() throws Exception {
            return requestBulletin();
        }

        public BulletinDetailEntity requestBulletin() throws Exception {
            return new BulletinApi().fetchBulletinDetail(bulletinId);
        }

        @Override
        public void onApiSuccess(Object data) {
            onBulletinLoaded((BulletinDetailEntity) data);
        }

        @Override
        public void onApiFailure(Exception e) {
            // Checks the activity is not destroyed before touching its views.
            BulletinDetailActivity activity = (BulletinDetailActivity) get();
            if (activity.isActivityDestroyed()) {
                return;
            }
            activity.showNetError();
        }

        public void onBulletinLoaded(BulletinDetailEntity data) {
            BulletinDetailActivity activity = (BulletinDetailActivity) get();
            if (activity.isActivityDestroyed()) {
                return;
            }
            // A null result, or one with no tab entries, is shown the same way as a network
            // failure.
            if (data == null || CollectionUtils.isEmpty(data.itemList)) {
                activity.showNetError();
            } else {
                activity.bindBulletin(data);
            }
        }
    }
}
