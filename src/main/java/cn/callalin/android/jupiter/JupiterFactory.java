package cn.callalin.android.jupiter;

import event.EventRegistry;

/**
 * 创建 JupiterManager; 保存上报特征所用的登录凭证
 */
public class JupiterFactory {

    private static final JupiterFactory INSTANCE = new JupiterFactory();

    private volatile String authToken;

    private JupiterFactory() {
    }

    public static JupiterFactory getInstance() {
        return INSTANCE;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * @param registry 该组特征的事件名及说明
     */
    public JupiterManager createManager(String name, JupiterStorage storage, EventRegistry registry) {
        return new JupiterManager(name, storage);
    }
}
