package location;

import cn.callalin.android.saturn.sdk.model.SchoolInfo;

import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;

/**
 * 社区使用的用户驾校
 */
public class QuestionDbHelper {

    /**
     * The school saved in the user's settings; null when none is saved.
     */
    public static SchoolInfo getSchoolInfo() {
        UserSettings settings = MyApplication.getInstance().getAppModule();
        return settings.hasSchool() ? new SchoolInfo(settings.getSchoolCode()) : null;
    }
}
