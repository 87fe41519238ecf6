package cn.callalin.android.mars.student.refactor.common.manager;

/**
 * 记住绑定教练是从哪个入口发起的，提交绑定时一起上报
 */
public class ReferManager {
    private static final ReferManager INSTANCE = new ReferManager();
    private String bindSource;

    private ReferManager() {
    }

    public static ReferManager getInstance() {
        return INSTANCE;
    }

    public String getBindSource() {
        return bindSource;
    }

    public void setBindSource(String bindSource) {
        this.bindSource = bindSource;
    }
}
