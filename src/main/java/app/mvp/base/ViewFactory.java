/*
 * Creates a dynamic proxy for a view interface, so a presenter can keep calling view methods after
 * the real view is gone. Every call goes to one handler, which answers Object's methods itself and
 * gives each interface method the default value of its return type.
 */
package app.mvp.base;

import java.lang.reflect.Proxy;

/**
 * Builds a stand-in for a view interface whose calls do nothing: used by BasePresenter.getView()
 * once the real view is gone. Methods return null, false or zero.
 */
public final class ViewFactory {

    private ViewFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(Class<T> viewClass) {
        // The proxy implements viewClass alone and is loaded by viewClass's loader, so viewClass
        // must be an interface.
        return (T) Proxy.newProxyInstance(viewClass.getClassLoader(), new Class<?>[]{viewClass},
                (proxy, method, args) -> {
                    // Of Object's methods only equals, hashCode and toString reach a proxy
                    // handler, so the default branch serves toString.
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return viewClass.getName() + "(detached)";
                        }
                    }
                    Class<?> type = method.getReturnType();
                    // Reference types, boxed ones included, and void get null.
                    if (!type.isPrimitive() || type == void.class) {
                        return null;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == char.class) {
                        return (char) 0;
                    }
                    if (type == long.class) {
                        return 0L;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    if (type == double.class) {
                        return 0d;
                    }
                    if (type == byte.class) {
                        return (byte) 0;
                    }
                    if (type == short.class) {
                        return (short) 0;
                    }
                    // Only int is left here. Each primitive needs its own boxed type, because
                    // returning an Integer 0 from a long method would throw ClassCastException
                    // when the proxy unboxes it.
                    return 0;
                });
    }
}
