/*
 * Keeps a video list and places reward videos among its items. Each setData or appendData fetches
 * the third-party advert info if it is not yet held. tryShowRewardVideo, called with the position
 * being shown, then decides for that position whether to show or preload a reward video through a
 * RewardVideoLoader. Reward positions repeat every page, shifted by rewardTrimmedSize, which
 * subclasses may override. A position is acted on only while moving forward, as tracked by
 * lastPosition, which a new list resets.
 */
package cn.callalin.android.framework.video.lib.common;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import app.network.ApiCallbackAdapter;
import app.reward.RewardVideoLoader;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ThirdPartyAdvertInfo;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 视频列表，支持添加激励视频
 */
public abstract class BaseRewardVideoRepository extends VideoListRepository {
    private static final String TAG = "RewardVideo";
    /**
     * Null until a request succeeds with data; while it is null, no reward video is shown or
     * preloaded.
     */
    private ThirdPartyAdvertInfo thirdPartyAdvertInfo;
    /**
     * Highest position handled since the last setData; it starts at -1 so that position 0 still
     * counts.
     */
    private int lastPosition = -1;
    /**
     * Created on the first preload; show needs it, so a reward position reached before any preload
     * shows nothing.
     */
    private RewardVideoLoader rewardVideoLoader;

    public BaseRewardVideoRepository() {
        super();
    }

    /**
     * Clone constructor
     *
     * @param repository
     */
    public BaseRewardVideoRepository(@NonNull VideoListRepository repository) {
        // Only what super copies is carried over; advert info, lastPosition and the loader start
        // empty, so the clone fetches its own advert info on its next setData or appendData.
        super(repository);
    }

    @Override
    protected void setData(List<Video> videoList) {
        super.setData(videoList);
        // A new list starts counting again, so earlier positions can trigger a reward video once
        // more.
        lastPosition = -1;
        getThirdPartyAdvertInfo();
    }

    @Override
    protected void appendData(List<Video> videoList) {
        super.appendData(videoList);
        getThirdPartyAdvertInfo();
    }

    private void getThirdPartyAdvertInfo() {
        // After one success with data no further request is sent; a failed request or null data
        // leaves the field null, so the next setData or appendData tries again.
        if (thirdPartyAdvertInfo != null) {
            return;
        }
        new ThirdPartyAdvertInfoRequest().load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleAdvertInfo((ThirdPartyAdvertInfo) data);
            }

            @Override
            public void onNetError(String message) {
                //ignore
            }

            @Override
            public void onFailLoaded(int code, String message) {
                //ignore
            }

            public void handleAdvertInfo(ThirdPartyAdvertInfo advertInfo) {
                if (CallalinConfig.isDebug() && advertInfo != null) {
                    Log.d(TAG, "getThirdPartyAdvertInfo: " + JSON.toJSONString(advertInfo));
                }
                thirdPartyAdvertInfo = advertInfo;
            }
        });
    }

    /**
     * 根据位置播放可能的激励视频
     *
     * @param activity
     * @param position
     */
    public void tryShowRewardVideo(Activity activity, int position) {
        if (thirdPartyAdvertInfo == null) {
            return;
        }
        // Going back or staying on the same position does nothing, so each position is handled
        // once per list.
        if (position <= lastPosition) {
            return;
        }
        lastPosition = position;

        Log.d(TAG, "tryShowRewardVideo, position: " + position);

        if (isRewardVideoPosition(position)) {
            loadRewardVideo(activity);
        } else {
            // 预加载激励视频
            preloadRewardVideo();
        }
    }

    /**
     * 是否有激励视频
     *
     * @param position
     */
    public boolean isRewardVideoPosition(int position) {
        if (thirdPartyAdvertInfo == null) {
            return false;
        }
        // Example: with pageSize 10, advert position 3 and a trimmed size of 0, positions 3, 13
        // and 23 match; with a trimmed size of 5 they become 8 and 18. A position before the
        // trimmed size gives a negative count, which never matches a non-negative advert position.
        int count = position - rewardTrimmedSize();
        int pageSize = getPageSize();
        return count % (pageSize <= 0 ? 10 : pageSize) == thirdPartyAdvertInfo.getPosition();
    }

    protected int rewardTrimmedSize() {
        // Default of no offset; subclasses return the number of leading items to leave out of the
        // count.
        return 0;
    }

    private void preloadRewardVideo() {
        if (thirdPartyAdvertInfo == null) {
            return;
        }
        if (rewardVideoLoader == null) {
            rewardVideoLoader = new RewardVideoLoader();
        }
        rewardVideoLoader.preload(thirdPartyAdvertInfo);
    }

    private void loadRewardVideo(Activity activity) {
        if (thirdPartyAdvertInfo == null) {
            return;
        }
        if (rewardVideoLoader == null) {
            return;
        }
        rewardVideoLoader.show(activity, thirdPartyAdvertInfo);
    }
}
