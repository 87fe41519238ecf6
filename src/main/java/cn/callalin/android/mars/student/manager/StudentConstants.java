/*
 * Groups string constants shared across the student module: broadcast action names, intent extra
 * keys, a hint text and two default avatar URLs. Every field is public static final and set from a
 * string literal, so each is a compile-time constant that Java inlines into callers. Changing a
 * value therefore requires rebuilding every class that uses it.
 */
package cn.callalin.android.mars.student.manager;

public class StudentConstants {
    /**
     * Every action shares one dotted prefix that keeps it distinct from other apps' actions, and a
     * sender and its receiver must use the same constant for the broadcast to match.
     */
    public static final class BroadcastActions {
        public static final String ACTION_REFRESH_BIND_COACH = "cn.callalin.android.mars.student.ACTION_REFRESH_BIND_COACH";
        public static final String ACTION_BIND_COACH_CHANGED = "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED";
        public static final String ACTION_CHOOSE_APPLY_FILTER = "cn.callalin.android.mars.student.ACTION_CHOOSE_APPLY_FILTER";
        public static final String ACTION_CHOOSE_SCHOOL_SUCCESS = "cn.callalin.android.mars.student.ACTION_CHOOSE_SCHOOL_SUCCESS";
        public static final String ACTION_CURRENT_STUDENT_COACH_ID_CHANGED = "cn.callalin.android.mars.student.ACTION_CURRENT_STUDENT_COACH_ID_CHANGED";
        public static final String ACTION_CITY_CHANGED = "cn.callalin.android.mars.student.ACTION_CITY_CHANGED";
        public static final String ACTION_COMMENT_SEND_SUCCESS = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS";
        public static final String ACTION_COMMENT_SENDING = "cn.callalin.android.mars.student.ACTION_COMMENT_SENDING";
        public static final String ACTION_COMMENT_SEND_FAIL = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL";
        public static final String ACTION_BIND_COACH_LOAD_SUCCESS = "cn.callalin.android.mars.student.ACTION_BIND_COACH_LOAD_SUCCESS";
        public static final String ACTION_START_TRAIN_SUCCESS = "cn.callalin.android.mars.student.ACTION_START_TRAIN_SUCCESS";
        public static final String ACTION_STOP_TRAIN_SUCCESS = "cn.callalin.android.mars.student.ACTION_STOP_TRAIN_SUCCESS";
        public static final String ACTION_DELETE_ORDER = "cn.callalin.android.mars.student.ACTION_DELETE_ORDER";
        public static final String ACTION_REFRESH_ORDER = "cn.callalin.android.mars.student.ACTION_REFRESH_ORDER";
        public static final String ACTION_CANCEL_INQUIRY_PRICE = "cn.callalin.android.mars.student.ACTION_CANCEL_INQUERY_PRICE";

    }

    /**
     * Unlike the actions, these extra keys carry no prefix, since they only need to be unique
     * among the extras of one intent.
     */
    public static final class ExtraKeys {
        public static final String EXTRA_STUDENT_COACH_ID = "student_coach_id";
        public static final String EXTRA_OP = "op";
        public static final String EXTRA_PRICE_CHOOSE_SCHOOL = "action_price_choose_success_extra_school";

    }

    /**
     * This user-facing hint is a Java literal rather than an Android string resource, so it shows
     * the same text whatever the device language.
     */
    public static final String BIND_COACH_REQUIRED_HINT = "开启训练需要绑定教练，请绑定教练";

    //学员头像默认的
    public static final String DEFAULT_AVATAR_ORANGE = "http://avatar.example/default-avatar/niming_icon_chengse.png";
    /**
     * There are two default avatar variants, orange and blue, and this class leaves the choice
     * between them to callers.
     */
    public static final String DEFAULT_AVATAR_BLUE = "http://avatar.example/default-avatar/niming_icon_lanse.png";
}
