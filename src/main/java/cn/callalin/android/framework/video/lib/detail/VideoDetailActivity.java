/*
 * Opens a full-screen video detail page for a list repository. start caches the repository in
 * VideoRepositoryCache and puts only its key, plus optional options, into the Intent. The activity
 * reads them back in initVariables and checks that the key still resolves. It then hosts a
 * VideoDetailFragment built from the cached repository. This class reads the cache entry with get
 * and does not remove it.
 */
package cn.callalin.android.framework.video.lib.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.api.VideoDetailOptions;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.base.BaseActivity;
import cn.callalin.android.framework.video.lib.common.VideoRepositoryCache;

public class VideoDetailActivity extends BaseActivity {
    private long repositoryKey;
    private VideoDetailOptions options;

    /**
     * Same as the four-argument form with no options.
     */
    public static void start(Context context, VideoListRepository repository, int currentIndex) {
        start(context, repository, currentIndex, null);
    };

    public static void start(Context context, VideoListRepository repository, int currentIndex, VideoDetailOptions options) {
        if (context == null || repository == null) {
            return;
        }

        // A negative index leaves the repository's current index unchanged.
        if (currentIndex >= 0) {
            repository.setCurrentIndex(currentIndex);
        }

        Intent intent = new Intent(context, VideoDetailActivity.class);
        long key = VideoRepositoryCache.getInstance().put(repository);
        intent.putExtra("repository_key", key);

        if (options != null) {
            intent.putExtra("options", options);
        }

        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.video__video_detail_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the same keys that start writes; if the key is absent, repositoryKey stays 0 and
        // the later lookups use key 0.
        if (savedInstanceState.containsKey("repository_key")) {
            repositoryKey = savedInstanceState.getLong("repository_key", -1);
        }
        if (savedInstanceState.containsKey("options")) {
            options = (VideoDetailOptions) savedInstanceState.getSerializable("options");
        }
    }

    @Override
    protected boolean verityVariables() {
        // Fails when nothing is cached under the key, for example when the entry was taken out or
        // the key never arrived.
        return VideoRepositoryCache.getInstance().get(repositoryKey) != null;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 或者布局时加上android:fitsSystemWindows="true"属性
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 用于动态适配statusBar的高度
        findViewById(R.id.toolbar).setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void initData() {
        // Shows the error state instead of an empty container when the repository lookup fails.
        if (VideoRepositoryCache.getInstance().get(repositoryKey) == null) {
            showError();
            return;
        }

        showDetailFragment();
    }

    private void showDetailFragment() {
        // commitNow runs the transaction synchronously, so the fragment is attached before
        // initData returns.
        VideoDetailFragment tempFragment = VideoDetailFragment.newInstance(VideoRepositoryCache.getInstance().get(repositoryKey), options);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_video_detail_container, tempFragment)
                .hide(tempFragment)
                .show(tempFragment)
                .commitNow();
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected int getStatusBarMode() {
        return 0;
    }

    @Override
    public String getStatName() {
        return "短视频详情页";
    }

}
