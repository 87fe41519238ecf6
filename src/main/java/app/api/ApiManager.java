/*
 * Hands out one shared ApiManager whose getService lazily builds a single SchoolApi proxy through
 * ProxyFactory with double-checked locking; the volatile field lets other threads see the fully
 * built proxy.
 */
package app.api;

public class ApiManager {

    /**
     * 单例类。
     * 使用静态内部类的懒加载延迟初始化变量，同时支持多线程。
     */
    static class SingletonHolder {
        static ApiManager instance = new ApiManager();
    }

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return SingletonHolder.instance;
    }

    private volatile SchoolApi api;

    public SchoolApi getService() {
        if (api == null) {
            synchronized (SchoolApi.class) {
                if (api == null) {
                    api = new ProxyFactory().create(SchoolApi.class);
                }
            }
        }
        return api;
    }

}
