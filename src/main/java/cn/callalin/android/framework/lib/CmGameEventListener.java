/*
 * Forwards each ar call to Analytics as two events: "点击-" plus the game name, then the fixed
 * "点击游戏".
 */
package cn.callalin.android.framework.lib;

/**
 * cm游戏事件监听
 */
public class CmGameEventListener implements com.cmcm.cmgame.b_2 {

    @Override
    public void ar(String gameId, String gameName) {
        cn.callalin.android.framework.lib.Analytics.onEvent("点击-" + gameName);
        Analytics.onEvent("点击游戏");
    }

}
