package com.solvino.qichebaojia.lib.protocol;

import android.content.Context;
import android.net.Uri;

import navigation.ProtocolHub;
import navigation.UrlRouter;

import cn.callalin.android.core.utils.ParseUtils;

import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity;

/**
 * Routes of a serial's car parameters.
 */
class StartProtocolCarRegister {

    static void register() {
        // 车系参数配置
        UrlRouter.add("http://car.nav.callalin.cn/car-parameter/serial/detail", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                long serialId = ParseUtils.parseLong(uri.getQueryParameter("serialId"), -1L);
                if (serialId <= 0) {
                    return false;
                }
                ConfigurationActivity.launch(context, serialId, StartProtocolRegister.getFrom(uri),
                        BaseEntrancePageStarter.entrancePage1(uri));
                return true;
            }
        });
    }
}
