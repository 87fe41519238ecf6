package cn.callalin.android.synchronization.data;

/**
 * 同步记录的操作
 */
public enum Action {
    ADD("add"),
    DELETE("delete"),
    UPDATE("update");

    private final String action;

    Action(String action) {
        this.action = action;
    }

    /** 操作在本地库和同步接口中的值 */
    public String getAction() {
        return action;
    }
}
