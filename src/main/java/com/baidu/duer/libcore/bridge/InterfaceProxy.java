/*
 * Wraps an implementation in a JDK dynamic proxy for one interface, while the static store holds
 * the implementation only through a weak reference. The proxy's handler keeps just the
 * implementation's toString() as a key and looks the target up on each call, so the proxy does not
 * keep the implementation alive. Implementations whose toString() values are equal share one store
 * entry, with the later registration replacing the earlier one.
 */
package com.baidu.duer.libcore.bridge;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class InterfaceProxy implements Serializable{
    
    public static <T>T newProxy(Class<T> tClass, T impl){
        MyHandle myHandle = new MyHandle(impl.toString());
        Object obj = 
                Proxy.newProxyInstance(impl.getClass().getClassLoader(),new Class[]{tClass}, myHandle);
        // Registered after the proxy is built; the handler reads this entry on every interface
        // call, using the same toString() key.
        ProxyStore.callBack.put(impl.toString(), new WeakReference<>((Object)impl));
        return (T)obj;
    }
    
    private static class ProxyStore{
        /**
         * Shared static map from toString() key to weak reference; entries are only added or
         * overwritten, never removed.
         */
        private static HashMap<String, WeakReference<Object>> callBack = 
                new HashMap<String, WeakReference<Object>>();
    }
    
    private static class MyHandle implements InvocationHandler, Serializable{
        
        String generator;
        MyHandle(String generator){
            super();
            this.generator = generator;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if(method.getDeclaringClass()!=Object.class){
                // Once impl has been collected, interface calls return null, or the zero value of
                // a primitive return type, instead of being forwarded.
                if(ProxyStore.callBack.get(generator).get()!=null)
                    return method.invoke(ProxyStore.callBack.get(generator).get(), args);
                else
                    return defaultValue(method.getReturnType());
            }else{
                // Object methods such as equals, hashCode and toString run on this handler, not on
                // the implementation.
                return method.invoke(this,args);
            }
        }

        /**
         * Maps a return type to its zero value: int gives 0, boolean gives false, and String or
         * void give null.
         */
        private static Object defaultValue(Class<?> type){
            if(!type.isPrimitive() || type == void.class) return null;
            if(type == boolean.class) return false;
            if(type == char.class) return '\0';
            if(type == byte.class) return (byte)0;
            if(type == short.class) return (short)0;
            if(type == int.class) return 0;
            if(type == long.class) return 0L;
            if(type == float.class) return 0f;
            return 0d;
        }
    }
}
