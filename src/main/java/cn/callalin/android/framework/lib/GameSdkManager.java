/*
 * Starts the ad SDK and then the game SDK, and only in the main process on a supported device. One
 * eager instance is shared through getInstance. The static volatile init flag makes repeat calls
 * from GameRoutes and RubikFramework return early.
 */
package cn.callalin.android.framework.lib;

import android.content.Context;
import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.ProcessUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.gamelist.GameConfig;

/**
 * 游戏sdk初始化管理
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GameSdkManager {

    private static GameSdkManager instance = new GameSdkManager();

    public static GameSdkManager getInstance() {
        return instance;
    }

    /**
     * Static and volatile, so any thread sees true once it is set; nothing resets it to false.
     */
    private volatile static boolean init;

    public void initIfNeed(Context context) {
        // This fast path skips locking once initialization has begun.
        if (init) {
            return;
        }
        if (ProcessUtils.isMainProcess() && RubikFramework.getInstance().isSupportedDevice()) {
            synchronized(this) {
                // The flag is set before initialization runs, so if initGameSdk throws, later
                // calls still return early and do not retry.
                init = true;
                initGameSdk(context);
            }
        }
    }

    /**
     * The ad SDK is initialized first. GameConfig is then filled from the app's string resources
     * and handed to the game library with the context from CallalinConfig, not the context
     * argument.
     */
    private void initGameSdk(Context context) {
        if (RubikFramework.getInstance().isSupportedDevice()) {
            initAdSdk(context);
            GameConfig config = new GameConfig();
            config.setAppId(context.getString(R.string.rubik__game_app_id));
            config.setAppHost(context.getString(R.string.rubik__game_app_host));
            GameConfig.TtInfo ttInfo = new GameConfig.TtInfo();
            ttInfo.setRewardVideoId(context.getString(R.string.rubik__game_reward_video_id));
            ttInfo.setFullVideoId(context.getString(R.string.rubik__game_full_video_id));
            ttInfo.setBannerId(context.getString(R.string.rubik__game_banner_id));
            ttInfo.setInterstitialId(context.getString(R.string.rubik__game_inter_id));
            ttInfo.setInterstitialEndId(context.getString(R.string.rubik__game_inter_end_id));
            config.setTtInfo(ttInfo);
            // The CmGameImageLoader from this package and the debug flag from CallalinConfig are
            // handed over together with the config.
            com.cmcm.cmgame.a_2.fYg.a(CallalinConfig.getContext(), config, new CmGameImageLoader(), CallalinConfig.isDebug());
            com.cmcm.cmgame.a_2.fYg.aUv();
        }
    }

    /**
     * 广告sdk初始化
     */
    private void initAdSdk(Context context) {
        // The device check is repeated here, so this method does nothing on unsupported devices
        // even when called on its own.
        if (RubikFramework.getInstance().isSupportedDevice()) {
            TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                    .appId(context.getString(R.string.rubik__ad_app_id))
                    .useTextureView(false)
                    .appName(AppUtils.getAppName())
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(false)
                    .debug(CallalinConfig.isDebug())
                    .directDownloadNetworkType(4)
                    .supportMultiProcess(false)
                    .build();
            TTAdSdk.init(context, ttAdConfig);
        }
    }
}
