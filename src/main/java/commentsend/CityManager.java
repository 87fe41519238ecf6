package commentsend;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.Date;

public class CityManager {

    private static final String PREFS_NAME = "comment_send";
    private static final String KEY_LAST_SEND_TIME = "last_send_time";

    public static void saveLastSendTime(Date date) {
        prefs().edit().putLong(KEY_LAST_SEND_TIME, date.getTime()).apply();
    }

    static long getLastSendTime() {
        return prefs().getLong(KEY_LAST_SEND_TIME, 0);
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
