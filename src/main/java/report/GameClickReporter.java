package report;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 小游戏点击统计: 游戏名、类型、入口和它在列表中的行列 (从 1 开始)
 */
public class GameClickReporter {

    public void report(String gameName, String gameType, int source, short row, short column) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("gameName", gameName);
        properties.put("gameType", gameType);
        properties.put("source", source);
        properties.put("row", row);
        properties.put("column", column);
        OortBridgeUtils.onEvent("cmgame", "game_click", properties, 0L);
    }
}
