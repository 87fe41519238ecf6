package cn.callalin.android.saturn.core.utils;

/**
 * 帖子类型码：普通帖 100，PK 帖 103（带车系列表的帮选车），求助帖 105（提问）
 */
public class TopicTypes {

    public static final int NORMAL = 100;
    public static final int PK = 103;
    public static final int HELP = 105;

    public static boolean isNormal(int topicType) {
        return topicType == NORMAL;
    }

    public static boolean isPk(int topicType) {
        return topicType == PK;
    }

    public static boolean isHelp(int topicType) {
        return topicType == HELP;
    }
}
