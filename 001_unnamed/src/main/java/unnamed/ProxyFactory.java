/* Views a WebView boundary object (an InvocationHandler) as one of the boundary interfaces, through a dynamic proxy. */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
    private ProxyFactory() {
    }

    public static Object create(Class<?> type, InvocationHandler handler) {
        if (handler == null) return null;
        return Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
