/*
 * Preloads and shows a rewarded video ad through AdManager while capping how many are shown per
 * calendar day. A single state field moves from IDLE to PRELOADING on preload, to LOADED when the
 * ad arrives (back to IDLE on error), then to LOADING on show, and back to IDLE once the shown ad
 * reports loaded (back to LOADED on error). Both entry points first check canLoad, which reads the
 * last day and daily count that show's success handler saves in PreferenceUtils2, so preload must
 * succeed before show does anything.
 */
package app.reward;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.util.Log;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.ThirdPartyAdvertInfo;
import cn.callalin.android.framework.video.lib.utils.PreferenceUtils2;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import java.util.Calendar;
import java.util.List;

public class RewardVideoLoader {

    private static final String TAG = "RewardVideoLoader";
    private static final int STATE_IDLE = 1;        // 空闲
    private static final int STATE_PRELOADING = 2;  // 预加载中
    private static final int STATE_LOADED = 3;      // 加载完毕
    private static final int STATE_LOADING = 4;     // 加载视频中

    /**
     * preload acts only on IDLE and show only on LOADED, so while a listener has not yet moved it
     * out of PRELOADING or LOADING, both calls do nothing.
     */
    private int state = STATE_IDLE;

    @MainThread
    public void preload(ThirdPartyAdvertInfo info) {
        boolean canLoad = canLoad(info);

        Log.d(TAG, "Preload reward video, canLoad = " + canLoad + ", state = " + state);

        // Returns early when the daily cap is reached or a load or show is already in progress or
        // done, so repeated calls start at most one preload.
        if (!canLoad || state != STATE_IDLE) {
            return;
        }
        state = STATE_PRELOADING;

        Log.d(TAG, "Preload");

        AdOptions adOptions = new AdOptions.AdOptionsBuilder(358).build();
        AdListener listener = new AdListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                LogUtils.debug(TAG, "Preload reward video ad successfully");
                state = STATE_LOADED;
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                LogUtils.debug(TAG, "Preload reward video ad failed: " + throwable.getMessage());
                // Failure returns to IDLE so a later preload can try again.
                state = STATE_IDLE;
            }
        };

        AdManager.getInstance().loadAd(adOptions, listener);
    }

    @MainThread
    public void show(Activity activity, final ThirdPartyAdvertInfo info) {
        boolean canLoad = canLoad(info);

        Log.d(TAG, "Load reward video, canLoad = " + canLoad + ", state = " + state);

        // Nothing happens unless a preload has finished; show does not call preload itself.
        if (!canLoad || state != STATE_LOADED) {
            return;
        }
        state = STATE_LOADING;

        AdOptions adOptions = new AdOptions.AdOptionsBuilder(358).build();
        AdListener listener = new AdListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                LogUtils.debug(TAG, "Load reward video ad successfully");
                state = STATE_IDLE;
                // 保存当天更新广告次数
                long nowDay = PreferenceUtils2.getLong("video_reward_ad_day", 0);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTimeInMillis(nowDay);
                Calendar cal2 = Calendar.getInstance();
                cal2.setTimeInMillis(System.currentTimeMillis());
                // The old day must be read and compared before the new timestamp is written below,
                // or the day would never look changed. Example: stored day yesterday with count 3
                // resets the count to 1; stored day today with count 2 makes it 3.
                boolean isDayChanged = cal2.get(Calendar.YEAR) != cal1.get(Calendar.YEAR)
                        || cal2.get(Calendar.DAY_OF_YEAR) != cal1.get(Calendar.DAY_OF_YEAR);
                PreferenceUtils2.putLong("video_reward_ad_day", System.currentTimeMillis());
                if (isDayChanged) {
                    PreferenceUtils2.putInt("video_reward_ad_times", 1);
                } else {
                    int times = PreferenceUtils2.getInt("video_reward_ad_times", 0);
                    PreferenceUtils2.putInt("video_reward_ad_times", times + 1);
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                LogUtils.debug(TAG, "Load reward video ad failed: " + throwable.getMessage());
                // Failure returns to LOADED so show can be retried without another preload.
                state = STATE_LOADED;
            }
        };

        AdManager.getInstance().showRewardAd(activity, adOptions, listener);
    }

    private boolean canLoad(ThirdPartyAdvertInfo info) {
        boolean canLoad = false;

        // Null info, or a per-day limit of zero or less, always forbids loading.
        if (info != null && info.getTimesPerDay() > 0) {

            long nowDay = PreferenceUtils2.getLong("video_reward_ad_day", 0);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(nowDay);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(System.currentTimeMillis());

            // A stored time later than now, such as after the clock was moved back, blocks loading
            // until the clock passes it.
            if (!cal2.before(cal1)) {   // 上次日期 <= 当前日期
                boolean isDayChanged = cal2.get(Calendar.YEAR) != cal1.get(Calendar.YEAR)
                        || cal2.get(Calendar.DAY_OF_YEAR) != cal1.get(Calendar.DAY_OF_YEAR);
                // Year and day of year are compared in the default time zone; the stored default 0
                // falls on an earlier day, so the first check passes. Example with limit 3: on the
                // same day, count 2 allows and count 3 refuses; a new day allows even if the old
                // count was 3.
                if (isDayChanged) {
                    canLoad = true; // 经过了一天
                } else {                    // 还是同一天，判断次数
                    int times = PreferenceUtils2.getInt("video_reward_ad_times", 0);
                    canLoad = times < info.getTimesPerDay();
                }

            } else {    // 上次日期 > 当前日期
                canLoad = false;    // 时间数据有问题，不更新广告
            }
        }
        return canLoad;
    }
}
