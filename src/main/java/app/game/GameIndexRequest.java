/*
 * Fetches the game index endpoint with no query parameters and delivers the response, parsed as
 * MainEntity, to the caller's callback through a CallbackDispatcher.
 */
package app.game;

import cn.callalin.android.framework.lib.base.RubikBaseRequest;
import cn.callalin.android.framework.lib.base.SimpleApiCallback;
import cn.callalin.android.framework.lib.model.MainEntity;

import java.util.Map;

public class GameIndexRequest extends RubikBaseRequest<MainEntity> {

    @Override
    protected String initURL() {
        return "/api/open/game/index.htm";
    }

    @Override
    protected void initParams(Map<String, String> map) {
        // 无参数

    }

    @Override
    public void load(SimpleApiCallback<MainEntity> defaultCallback) {
        // MainEntity.class tells the dispatcher which type to parse the response into.
        requestAsync(new CallbackDispatcher<MainEntity>(defaultCallback, MainEntity.class));
    }
}
