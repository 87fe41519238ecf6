/*
 * Registers two deep-link handlers with UrlRouter. One opens RubikMainActivity and the other
 * starts a game by its gameId query parameter. Both handlers first check the supported device
 * range from RubikFramework, then start the game SDK through GameSdkManager if it is not running
 * yet.
 */
package cn.callalin.android.framework.lib;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.framework.lib.main.RubikMainActivity;

import navigation.ProtocolHub;
import navigation.UrlRouter;

class GameRoutes {

    static void registerRoutes() {
        UrlRouter.register("https://rubik.nav.callalin.cn/game/main", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String link) {
                // Any exception is swallowed and the handler still returns true, so the link
                // counts as handled even on an unsupported device or after a failure.
                try {
                    if (RubikFramework.getInstance().isSupportedDevice()) {
                        GameSdkManager.getInstance().initIfNeed(context);
                        RubikMainActivity.launch(context);
                    }
                } catch (Exception e) {
                    // ignore
                }
                return true;
            }
        });
        UrlRouter.register("https://rubik.nav.callalin.cn/game/startGame", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String link) {
                try {
                    if (RubikFramework.getInstance().isSupportedDevice()) {
                        GameSdkManager.getInstance().initIfNeed(context);
                        // For example, ".../game/startGame?gameId=abc" yields "abc"; a link
                        // without gameId does nothing beyond SDK setup.
                        Uri srcUri = Uri.parse(link);
                        String gameId = srcUri.getQueryParameter("gameId");
                        if (gameId != null) {
                            com.cmcm.cmgame.a_2.fYg.yt(gameId);
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
                return true;
            }
        });
    }

}
