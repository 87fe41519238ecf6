/*
 * Runs the app module's one-time setup in two phases: init for foreground work and initBackground
 * for background work. Each phase is a synchronized static method guarded by its own flag, and the
 * flag is set before any step runs. Once a phase has been entered, later calls return at once,
 * even if a step threw. init registers URL protocol handlers, connects several SDK managers,
 * registers two app hosts with AsteroidManager and adds a JS bridge. initBackground posts device
 * info once. destroy only unregisters the sync receiver and leaves both flags set.
 */
package com.solvino.qichebaojia.lib;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PhoneInfoUtils;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.core.webview.core.ThirdJsBridgeManager;
import cn.callalin.android.core.webview.core.page.AsteroidManager;
import cn.callalin.android.framework.video.lib.api.VideoInitializer;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.Mall;
import cn.callalin.android.qichetoutiao.lib.ToutiaoInitializer;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.app.dna.DnaVideoDownloader;
import com.solvino.qichebaojia.lib.juipter.McJupiterManager;
import com.solvino.qichebaojia.lib.protocol.StartProtocolRegister;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.SyncCloudReceiverManager;

import payment.PaymentHelper;

import java.util.Arrays;
import java.util.Map;

import optimus.OptimusNavigator;

public class ZalvinixInitializer {
    /**
     * Neither flag is ever reset, so each phase runs at most once per process.
     */
    private static boolean initializedForeground = false;
    private static boolean initializedBackground = false;


    public synchronized static void init(){
        if(!initializedForeground) {
            // The flag is set before the work, so an exception partway through leaves the
            // remaining steps undone, and later calls will not retry them.
            initializedForeground = true;
            StartProtocolRegister.register();
            MiniProgramProtocolRegister.register();
            SyncCloudReceiverManager.registerSyncReceiver(CallalinConfig.getContext());
            OptimusNavigator.init(CallalinConfig.getContext());
            ToutiaoInitializer.initForeground(CallalinConfig.getContext());
            PaymentHelper.init(Mall.MONEY);

            // The task codes are passed as a fixed list.
            JifenManager.getInstance().setTaskCodes(Arrays.asList(
                    "fx3pzx",
                    "cy3czxpl",
                    "sczx",
                    "dzpd",
                    "dyzt",
                    "yd3pzx",
                    "txscht",
                    "sssr",
                    "htbjj",
                    "htbtzt",
                    "wdbjj",
                    "czzxpl"
            ));
            // The return value is discarded; the call only obtains the singleton.
            McJupiterManager.getInstance();
            new DnaVideoDownloader().getDnaConfig();

            VideoInitializer.initForeground();

            // App ids map to hosts. Host app19.example serves the pages targeted by
            // MiniProgramProtocolRegister.
            AsteroidManager.getInstance().registerApp(15L, "app15.example");
            AsteroidManager.getInstance().registerApp(19L, "app19.example");


            //注册JS指令
            registerJsBridge();


        }
    }

    /**
     * One handler, for /charge/navigate on the bridge's domain. The three parameters go to
     * McbdUtils.openMap as read, including null for any missing key, and the handler answers the
     * page with an empty string.
     */
    private static void registerJsBridge() {
        JsBridge bridge = new JsBridge("mcbd-global.luban.callalin.cn");
        bridge.registerHandler("/charge/navigate", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> params) {
                String latitude = params.get("latitude");
                String longitude = params.get("longitude");
                String address = params.get("address");
                McbdUtils.openMap(CallalinConfig.getCurrentActivity(), latitude, longitude, address);
                return "";
            }
        });
        // The bridge is added as an init bridge, not called here.
        ThirdJsBridgeManager.getInstance().addInitBridge(bridge);
    }

    /**
     * 执行后台Init操作
     */
    public synchronized static void initBackground(){
        if(!initializedBackground) {
            initializedBackground = true;
            ToutiaoInitializer.initBackground(CallalinConfig.getContext());
            try {
                // The anonymous ApiClient supplies the host and sign key. Its postPhoneInfo is
                // callable only because it is invoked directly on the anonymous instance.
                new ApiClient() {
                    @Override
                    protected String getApiHost() {
                        return "http://info-api.example";
                    }

                    @Override
                    protected String getSignKey() {
                        return "YOUR_SIGN_KEY";
                    }

                    void postPhoneInfo() throws InternalException, ApiException, HttpException {
                        // The second argument to toJSONString turns off pretty printing, so the
                        // body is compact JSON before encryption.
                        httpPostEncrypted("/api/open/info.htm", JSONObject.toJSONString(PhoneInfoUtils.getPhoneInfo(), false));
                    }
                }.postPhoneInfo();
            } catch (Exception e) {
                // Failures are only logged, and since the flag is already set, the phone info is
                // not posted again this process.
                LogUtils.debugThrowable("Exception", e);
            }
        }

    }

    /**
     * After destroy, a later init() skips re-registering the receiver because
     * initializedForeground is still true.
     */
    public synchronized static void destroy(){
        SyncCloudReceiverManager.unRegisterSyncReceiver(CallalinConfig.getContext());
    }

}
