package city;

import cn.callalin.android.core.utils.PreferenceUtils2;

import com.zenranix.elrozo.android.core.data.SchoolData;

/**
 * 保存当前选择的城市、驾校与绑定的教练，以及用户添加的驾校信息
 */
public class CityManager {
    private static final String PREF_NAME = "mars_city_school";
    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_SCHOOL_ID = "school_id";
    private static final String KEY_ADDED_SCHOOL_INFO = "added_school_info";
    private static final String KEY_STUDENT_COACH_ID = "student_coach_id";

    public static void saveSchoolData(SchoolData schoolData) {
        PreferenceUtils2.putString(PREF_NAME, KEY_CITY_CODE, schoolData.cityCode);
        PreferenceUtils2.putLong(PREF_NAME, KEY_SCHOOL_ID, schoolData.schoolId);
    }

    public static String getCityCode() {
        return PreferenceUtils2.getString(PREF_NAME, KEY_CITY_CODE, null);
    }

    public static long getSelectedSchoolId() {
        return PreferenceUtils2.getLong(PREF_NAME, KEY_SCHOOL_ID, SchoolData.UNREGISTERED_SCHOOL_ID);
    }

    public static void saveAddedSchoolInfo(String addedSchoolInfo) {
        PreferenceUtils2.putString(PREF_NAME, KEY_ADDED_SCHOOL_INFO, addedSchoolInfo);
    }

    public static String getAddedSchoolInfo() {
        return PreferenceUtils2.getString(PREF_NAME, KEY_ADDED_SCHOOL_INFO, null);
    }

    public static void saveStudentCoachId(long studentCoachId) {
        PreferenceUtils2.putLong(PREF_NAME, KEY_STUDENT_COACH_ID, studentCoachId);
    }

    /**
     * The comment topic bound to the student: their coach's id, -1 when none is stored.
     */
    public static long getBoundTopicId() {
        return PreferenceUtils2.getLong(PREF_NAME, KEY_STUDENT_COACH_ID, -1L);
    }
}
