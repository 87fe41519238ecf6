/*
 * Holds the fixed label text for the app's screens as string constants, grouped into nested
 * classes by topic, so views take display text from one place. The classes hold no state and no
 * methods. Each field is a static final String initialised with a literal, so it is a compile-time
 * constant and Java inlines its value into the code that reads it. Changing a label therefore
 * needs every class that uses it to be recompiled.
 */
package com.zenranix.elrozo.android.main.config;

public class UiStrings {

    /**
     * 主页导航标签
     */
    public static final class MainTabs {
        /**
         * Each value is plain text with no format placeholders, so it can be set on a view
         * directly without formatting.
         */
        public static final String enroll = "报名";
        public static final String drivingTreasury = "驾考宝典";
        public static final String discover = "发现";
        public static final String buyCar = "买车";
        public static final String mine = "我的";
    }

    /**
     * 科目类型
     */
    public static final class SubjectTypes {
        public static final String subject2 = "科二";
        public static final String subject3 = "科三";
        public static final String subject1 = "科一";
        public static final String subject4 = "科四";
        public static final String license = "拿本";
        public static final String certificate = "资格证";
        public static final String nationalExam = "全国试题";
        public static final String localExam = "地方试题";
    }

    /**
     * 内容分类
     */
    public static final class ContentTabs {
        public static final String featured = "精选";
        public static final String shortVideo = "小视频";
        public static final String news = "资讯";
        public static final String community = "社区";

    }

    /**
     * 需要寻找的内容
     */
    public static final class FindTypes {
        public static final String findCoach = "找教练";
        public static final String findDrivingSchool = "找驾校";
        public static final String findSparringPartner = "找陪练";
    }

    /**
     * 考试课程记录
     */
    public static final class RecordTypes {
        public static final String dataStatistics = "数据统计";
        public static final String examRecord = "考试记录";
    }

    /**
     * 灯光操作相关
     */
    public static final class LightOperations {
        public static final String voiceSimulation = "语音模拟";
        public static final String newLighting = "新规灯光";
        public static final String lightOperation = "灯光操作";
    }

    /**
     * 指导类型
     */
    public static final class GuideTypes {
        public static final String relatedRegulations = "相关法规";
        public static final String iconQuickRef = "图标速记";
    }

    /**
     * 申请类型
     */
    public static final class ApplyTypes {
        public static final String scoreSheetApplication = "成绩单申请";
        public static final String otherApplication = "其他方式申请";
    }

    /**
     * 场地类型
     */
    public static final class PlaceTypes {
        public static final String registrationPoint = "报名点";
        public static final String examField = "考场";
        public static final String trainingField = "训练场";
    }

    /**
     * 排序选项
     */
    public static final class SortOptions {
        /**
         * Holds the same text as RankCategories.comprehensiveRanking; the two are separate
         * constants, so editing one leaves the other unchanged.
         */
        public static final String comprehensiveSort = "综合排行";
        public static final String mostPopularSort = "最受欢迎排行";
        public static final String distance = "距离";
        public static final String price = "价格";
    }

    /**
     * 排行分类
     */
    public static final class RankCategories {
        /**
         * Shares its text with SortOptions.comprehensiveSort, so comparing a displayed label by
         * value cannot tell the two apart.
         */
        public static final String comprehensiveRanking = "综合排行";
        public static final String passRateRanking = "合格率排行";
    }

    /**
     * 状态类型
     */
    public static final class StatusTypes {
        /**
         * These labels are only text; nothing here links them to any status value or state
         * machine, so a new status needs its own constant.
         */
        public static final String finished = "已完成";
        public static final String cancelled = "已取消";
        public static final String inProgress = "进行中";
    }

    /**
     * 模拟类型
     */
    public static final class SimulationItems {
        public static final String lightSimulation = "灯光模拟";
        public static final String subject2Route = "科二线路";
        public static final String subject3Route = "科三线路";
    }

}
