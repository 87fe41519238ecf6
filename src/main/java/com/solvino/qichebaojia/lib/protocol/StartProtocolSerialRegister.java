package com.solvino.qichebaojia.lib.protocol;

import android.content.Context;
import android.net.Uri;

import navigation.ProtocolHub;
import navigation.UrlRouter;

import cn.callalin.android.core.utils.ParseUtils;

import com.solvino.qichebaojia.lib.app.common.image.ImageListActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

/**
 * Routes of a car serial: its detail page and its image list.
 */
class StartProtocolSerialRegister {

    static void register() {
        // 车系详情
        UrlRouter.add("http://car.nav.callalin.cn/car-serial/view", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                long serialId = ParseUtils.parseLong(uri.getQueryParameter("serialId"), -1L);
                if (serialId <= 0) {
                    return false;
                }
                SerialDetailActivity.launch(context, serialId, 0, StartProtocolRegister.getFrom(uri),
                        BaseEntrancePageStarter.entrancePage1(uri));
                return true;
            }
        });

        // 车系图片
        UrlRouter.add("http://car.nav.callalin.cn/car-serial/list-images", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                long serialId = ParseUtils.parseLong(uri.getQueryParameter("serialId"), -1L);
                if (serialId <= 0) {
                    return false;
                }
                SerialEntity serial = new SerialEntity();
                serial.setId(serialId);
                serial.setName(uri.getQueryParameter("serialName"));
                ImageListActivity.launch(context, serial, BaseEntrancePageStarter.entrancePage1(uri));
                return true;
            }
        });
    }
}
