/*
 * Shared string keys for intent extras and bundle arguments, so senders and receivers use the same
 * names. The values are the actual keys, so changing one breaks any bundle still built or read
 * with the old name.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

public class IntentKeys {
    /**
     * Same value as CorrectionNameActivity.EXTRA_ID, so a bundle built with either constant reads
     * the same.
     */
    public static final String ID = "id";
    public static final String COACH_ID = "coachId";
    public static final String EVTETEC_ID = "evtetecId";
    public static final String EVTETEC_NAME = "evtetecName";
    public static final String ID_LIST = "idList";
    public static final String PAGE = "page";
    public static final String LIMIT = "limit";
    public static final String TARGET_ID = "targetId";
    public static final String MODEL = "model";
    public static final String TYPE = "type";
    public static final String CITY_CODE = "cityCode";
    public static final String CITY_NAME = "cityName";
    public static final String SELECT_COUNTY = "selectCounty";
    public static final String SELECT_CAR_TYPE = "selectCarType";
    public static final String LIST = "list";
    public static final String SUBJECT = "subject";
    public static final String QUESTION_ID = "questionId";
    public static final String ANSWER_VALUE = "answerValue";
    public static final String SHOW_COACH_INFO = "showCoachInfo";
    public static final String FROM_LAUNCH_PAGE = "fromLaunchPage";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String TARGET_INQUIRY_TYPE = "targetInquiryType";
    public static final String IS_ADVISER = "isAdviser";
    public static final String REFER = "refer";
    public static final String INQUIRY_TARGET_TYPE = "inquiryTargetType";
}
