/*
 * Holds the fixed strings that navigation and web-view code build on: query-parameter keys,
 * mini-program page paths and the full addresses of web pages. Every member is a compile-time
 * const, so each value is copied into the code that uses it. Most addresses already carry a query
 * string with shareProduct, shareKey and often placeKey. Callers must add further parameters with
 * & or a Uri builder, not with a second ?. Several entries end with a parameter name and an equals
 * sign, and a caller completes them by appending one id or code.
 */
package app.booking

object UrlConstants {

    /**
     * These keys hold the same text as parameters elsewhere: KEY_MY_BOOK matches the literal
     * myBook that the booking navigator appends, and KEY_CITY_CODE matches the cityCode suffix of
     * URL_RUZHU_CITY.
     */
    const val KEY_STUDENT_NAME = "studentName"
    const val KEY_MY_BOOK = "myBook"
    const val KEY_CITY_CODE = "cityCode"

    /**
     * The two mini-program paths below end with an id parameter and =, so the id is appended
     * straight on; the coach path plus 42 ends in coachId=42.
     */
    const val WECHAT_MINI_APP_ID = "YOUR_MINI_PROGRAM_ID"
    // 驾校小程序路径
    const val MINI_PROGRAM_EVTETEC_PATH = "/pages/dejiaxiao/dejiaxiao?evtetecId="
    // 教练小程序路径
    const val MINI_PROGRAM_COACH_PATH = "/pages/decoach/decoach?coachId="

    /**
     * The three share parameters repeat the same page key, a pattern most addresses below follow.
     */
    const val URL_ZLGY = "https://pages.example/campaign.example/jiakaobaodian-zlgy/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-zlgy&placeKey=jiakaobaodian-zlgy"

    /**
     * Joining literals with + is still a constant expression, so const val allows it; the second
     * part begins with ?, so the joined address has exactly one query separator.
     */
    const val URL_GAME_KEY = "https://pages.example/campaign.example/jiaxiaozhijia-game-key/" +
                "?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-game-key&placeKey=jiaxiaozhijia-game-key"

    // 自主预约
    const val URL_MAKE_BOOKING = "https://pages.example/campaign.example/jiakaobaodian-make-booking/" +
            "?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-make-booking&placeKey=jiakaobaodian-make-booking"

    // 邀请教练发布课程
    const val URL_INVITE_LIST = "https://pages.example/campaign.example/jiakaobaodian-list-yqjl/" +
            "?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl"

    /**
     * Unlike its neighbours, this address sets no placeKey, only shareProduct and shareKey.
     */
    const val URL_JIAXIAOZHIJIA_INVITE = "https://pages.example/campaign.example/jiaxiaozhijia-yqjl/" +
            "?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-yqjl"

    // wap
    const val URL_WEB_APP = "https://webpages.example/f89caf0731cf68a275cb57edb14f4b81"

    // 教练邀请
    const val URL_COACH_INVITE =
        "https://pages.example/campaign.example/jiakaobaodian-list-yqjl/invite.html?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl"

    const val URL_JXRZLC =
        "https://pages.example/campaign.example/jiaxiaozhijia-jxrzlc/?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-jxrzlc&placeKey=jiaxiaozhijia-jxrzlc"

    /**
     * Same page path as URL_INVITE_LIST but with a different shareProduct value; URL_COACH_INVITE
     * above points at a sub-page of this path.
     */
    const val URL_COACH_INVITE_LIST =
        "https://pages.example/campaign.example/jiakaobaodian-list-yqjl/?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl"

    /**
     * The trailing menu=false and from=feedback travel with every use of this address, so callers
     * need not add them.
     */
    const val URL_FEEDBACK =
        "https://pages.example/campaign.example/jiakaobaodian-xjts/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-xjts&placeKey=jiakaobaodian-xjts&menu=false&from=feedback"

    /**
     * URL_JQXCJ_OWN and URL_JQXCJ_ACTIVITY_TYPE share this page and add activityType: one fixes it
     * at 1 with own=true, the other leaves the value for the caller to append.
     */
    const val URL_JQXCJ =
        "https://pages.example/campaign.example/jiakaobaodian-jqxcj/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-jqxcj&placeKey=jiakaobaodian-jqxcj"

    // 驾考纠错
    const val URL_ERROR_CORRECTION =
        "https://pages.example/campaign.example/jiaolianbaodian-error-correction/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-error-correction&placeKey=jiaolianbaodian-error-correction&schoolID="

    const val URL_HOME_TOGETHER =
        "https://pages.example/campaign.example/jiakaobaodian-home-together/home.html?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-home-together&placeKey=jiakaobaodian-home-together"

    // 预约去指定教练
    const val URL_BOOKING_COACH =
        "https://pages.example/campaign.example/jiakaobaodian-make-booking/?shareProduct=jiakaobaodian" +
                "&shareKey=jiakaobaodian-make-booking&placeKey=jiakaobaodian-make-booking&myBook=true&coachId="

    /**
     * Unlike the other entries, this is a bare host name with no scheme or path, in the same form
     * as the bridge namespace that AbTestManager registers.
     */
    const val CONTACT_HOST = "elrozo.contact.luban.callalin.cn"

    /**
     * Each later part begins with ? or &, so the three literals join into a valid query without
     * any separator handling.
     */
    const val URL_FRIEND_EVTETEC =
        "https://pages.example/campaign.example/jiakaobaodian-friend-evtetec/" +
                "?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-friend-evtetec" +
                "&placeKey=jiakaobaodian-friend-evtetec"

    // 我的代金券
    const val URL_MY_COUPON =
        "https://pages.example/campaign.example/jiakaobaodian-my-coupon/?shareProduct=jiakaobaodian" +
                "&shareKey=jiakaobaodian-my-coupon&placeKey=jiakaobaodian-my-coupon"

    const val URL_JQXCJ_OWN =
        "https://pages.example/campaign.example/jiakaobaodian-jqxcj/?shareProduct=jiakaobaodian" +
                "&shareKey=jiakaobaodian-jqxcj&placeKey=jiakaobaodian-jqxcj&activityType=1&own=true"

    // 通过activityType跳转
    const val URL_JQXCJ_ACTIVITY_TYPE =
        "https://pages.example/campaign.example/jiakaobaodian-jqxcj/?shareProduct=jiakaobaodian" +
                "&shareKey=jiakaobaodian-jqxcj&placeKey=jiakaobaodian-jqxcj&activityType="

    // 驾培福利站
    const val URL_WELFARE =
        "https://pages.example/campaign.example/jiakaobaodian-welfare/?shareProduct=jiakaobaodian" +
                "&shareKey=jiakaobaodian-welfare&placeKey=jiakaobaodian-welfare"

    const val URL_WXYK =
        "https://pages.example/campaign.example/jiaolianbaodian-wxyk/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-wxyk&placeKey=jiaolianbaodian-wxyk"

    const val URL_RUZHU =
        "https://pages.example/campaign.example/jiakaobaodian-ruzhu/?shareProduct=jiakaobaodian" +
                "&shareKey=jiakaobaodian-ruzhu&placeKey=jiakaobaodian-ruzhu"

    /**
     * The same address as URL_RUZHU plus &cityCode=, so appending 123 gives an address ending in
     * cityCode=123.
     */
    const val URL_RUZHU_CITY =
        "https://pages.example/campaign.example/jiakaobaodian-ruzhu/?shareProduct=jiakaobaodian" +
                "&shareKey=jiakaobaodian-ruzhu&placeKey=jiakaobaodian-ruzhu&cityCode="

    // 学员档案页
    const val URL_STUDENT_ARCHIVES =
        "https://pages.example/campaign.example/jiaxiaozhijia-jlpx/archives.html?shareProduct=jiaxiaozhijia" +
                "&shareKey=jiaxiaozhijia-jlpx-coach&type=student"

    const val URL_XCWD =
        "https://pages.example/campaign.example/jiakaobaodian-xcwd/?shareProduct=jiakaobaodian" +
                "&shareKey=jiakaobaodian-xcwd&placeKey=jiakaobaodian-xcwd"

    // 培训要点
    const val URL_TRAINING_POINTS = "https://pages.example/campaign.example/jiaxiaozhijia-xunlianyaodian/"

    /**
     * No slash comes before the ? here, unlike most page addresses in this object.
     */
    const val URL_JLYQ =
        "https://pages.example/campaign.example/jiakaobaodian-jlyq?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-jlyq&placeKey=jiakaobaodian-jlyq"

    /**
     * Ends in trainFieldId=, so the field id is appended; URL_COURSE works the same way with
     * courseId=.
     */
    const val URL_TRAIN_FIELD = "https://pages.example/campaign.example/jiaxiaozhijia-iteration67/main/train.html" +
            "?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-school&trainFieldId="
    const val URL_COURSE = "https://pages.example/campaign.example/jiaxiaozhijia-iteration67/main/course.html" +
            "?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-course&courseId="
    /**
     * These three gift pages, URL_INTRODUCE and URL_TRAINING_POINTS carry no query string, so the
     * first parameter a caller adds must start with ? rather than &.
     */
    const val URL_GIFT_DETAIL = "https://pages.example/campaign.example/jiaxiaozhijia-gift/detail.html"
    const val URL_GIFT_THANKS = "https://pages.example/campaign.example/jiaxiaozhijia-gift/thanks.html"
    const val URL_GIFT_CREATE = "https://pages.example/campaign.example/jiaxiaozhijia-gift/create.html"
    const val URL_INTRODUCE = "https://pages.example/campaign.example/jiaxiaozhijia-iteration67/main/introduce.html"

    // 抽奖
    const val URL_LOTTERY = "https://pages.example/campaign.example/jiakaobaodian-activity-lottery/?" +
                "shareProduct=jiakaobaodian&shareKey=jiakaobaodian-activity-lottery&placeKey=jiakaobaodian-activity-lottery"

    /**
     * As with URL_LOTTERY, the first literal ends at ? and the second starts the parameters.
     */
    const val URL_INTELLIGENT = "https://pages.example/campaign.example/jiakaobaodian-intelligent/?" +
                "shareProduct=jiakaobaodian&shareKey=jiakaobaodian-intelligent&placeKey=jiakaobaodian-intelligent"

    const val URL_CRYPRINUS_HD = "https://pages.example/campaign.example/jiakaobaodian-cryprinus-hd/?" +
            "shareProduct=jiakaobaodian&shareKey=jiakaobaodian-cryprinus-hd&placeKey=jiakaobaodian-cryprinus-hd"

}
