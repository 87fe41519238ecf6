package cn.callalin.android.synchronization.type;

/**
 * 同步记录的类型
 */
public enum ActionType {
    FAVOR("favor"),
    ERROR("error"),
    ERROR_COUNT("error_count"),
    RIGHT_COUNT("right_count"),
    EXAM("exam"),
    QUESTION_LAST_STATUS("question_last_status");

    private final String type;

    ActionType(String type) {
        this.type = type;
    }

    /** 类型在本地库和同步接口中的值 */
    public String getType() {
        return type;
    }
}
