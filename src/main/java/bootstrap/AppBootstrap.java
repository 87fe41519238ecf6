/*
 * Startup hooks for the app, run as a single BaseBootstrap instance. The early hook sets up
 * sharing, initializes the wallet with a default city code and starts a background update of the
 * area/school database. The late hook registers routes and starts the news, message, points,
 * inquiry-status and payment-result components. getCallbackClass hands out ApplyFragment's class.
 */
package bootstrap;

import cn.callalin.android.core.config.BaseBootstrap;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyFragment;
import cn.callalin.android.mars.student.refactor.common.manager.AreaSchoolDbUpdater;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.qichetoutiao.lib.ToutiaoInitializer;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.wallet.WalletManager;
import pay.receiver.PayResultReceiver;

public class AppBootstrap extends BaseBootstrap {
    /**
     * City code handed to WalletManager.init in the early hook.
     */
    private final static String DEFAULT_CITY_CODE = "1";

    /**
     * Returns the holder's instance; the holder class is loaded on the first call, so the instance
     * is created lazily and once under JVM class-initialization rules.
     */
    public static AppBootstrap getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AppBootstrap() {
    }

    @Override
    protected void initSdksEarly() {
        //初始化分享组件
        ShareManager.getInstance().init(CallalinConfig.getContext());
        WalletManager.init(DEFAULT_CITY_CODE);
        AreaSchoolDbUpdater.updateInBackground();
    }

    @Override
    protected void initSdksLate() {
        RouteRegistry.init();
        ToutiaoInitializer.init(
                CallalinConfig.getContext());
        //初始化消息中心Sdk
        MessageManager.init();
        //初始化积分系统
        JifenManager.getInstance().register("bdjlsjf");
        JifenManager.getInstance().register("dpjx");
        JifenManager.getInstance().register("dpjl");
        JifenManager.getInstance().register("jxjcjkbd");

        InquiryStatusManager.getInstance().init();

        PayResultReceiver.getInstance().init();
    }

    public Class<ApplyFragment> getCallbackClass() {
        return ApplyFragment.class;
    }


    private static class SingletonHolder {
        private static final AppBootstrap INSTANCE = new AppBootstrap();
    }
}
