/*
 * Builds a dynamic proxy for an annotated service interface and routes each call to an
 * ApiMethodHandler parsed from that method, cached so annotation parsing happens once per method
 * while it stays cached.
 */
package app.api;

import android.util.LruCache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyFactory {

    private final LruCache<Method, ApiMethodHandler> methodCache = new LruCache<>(50);

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        // 验证有效性
        GuidePopupChecker.validateServiceInterface(service);
        // 获取到服务类的所在的类加载器
        final ClassLoader classLoader = service.getClassLoader();
        // 新建动态代理
        return (T) Proxy.newProxyInstance(classLoader, new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // If the method is a method from Object then defer to normal invocation.
                        if (method.getDeclaringClass() == Object.class) {
                            // Object methods such as toString or hashCode run against this
                            // anonymous handler object rather than the proxy, so they never reach
                            // HTTP dispatch.
                            return method.invoke(this, args);
                        }
                        return getHandler(method).invoke(args);
                    }
                });
    }

    private ApiMethodHandler getHandler(Method method) {
        // The lock makes lookup and insert one step; at most 50 handlers are kept, and an evicted
        // method is parsed again on its next call.
        synchronized (methodCache) {
            ApiMethodHandler handler = methodCache.get(method);
            if (handler == null) {
                ApiMethodHandler.MethodInfo methodInfo = new ApiMethodHandler.MethodInfo(method);
                handler = methodInfo.parse();
                methodCache.put(method, handler);
            }
            return handler;
        }
    }
}
