/*
 * Turns any observer object into a GenericLifecycleObserver. An object that already has that type
 * is returned as it is. Otherwise a constructor is chosen: first from a per-class cache, then from
 * a generated adapter class named after the object's class or one of its superclasses, and last
 * the reflective fallback. The chosen constructor is cached for that class and invoked with the
 * object. The cache is a plain static HashMap that every call shares.
 */
package android.arch.lifecycle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class Lifecycling {
    private static Constructor<? extends GenericLifecycleObserver> fallbackConstructor;

    private static Map<Class, Constructor<? extends GenericLifecycleObserver>> constructorCache;

    static {
        try {
            // Resolved once, when the class loads; it takes the raw observer as an Object, so it
            // can wrap any class that has no adapter.
            fallbackConstructor = ReflectiveGenericLifecycleObserver.class.getDeclaredConstructor(Object.class);
        } catch (NoSuchMethodException e) {
        }

        constructorCache = new HashMap<>();
    }

    @Nullable
    private static Constructor<? extends GenericLifecycleObserver> findAdapterConstructor(Class<?> klass) {
        Package aPackage = klass.getPackage();
        String pkgName = aPackage == null ? "" : aPackage.getName();
        String canonicalName = klass.getCanonicalName();
        // Anonymous and local classes have no canonical name, so they get no adapter search,
        // superclasses included, and end up on the fallback.
        if (canonicalName == null) {
            return null;
        }

        // The package prefix is stripped and the remaining dots are replaced. For example,
        // a.b.Outer.Inner in package a.b becomes Outer_Inner_LifecycleAdapter and is loaded as
        // a.b.Outer_Inner_LifecycleAdapter.
        final String adapterName = adapterNameFor(pkgName.isEmpty() ? canonicalName : canonicalName.substring(pkgName.length() + 1));
        try {
            String qualifiedName = pkgName.isEmpty() ? adapterName : pkgName + "." + adapterName;
            Class<?> aClass = Class.forName(qualifiedName);
            return (Constructor<? extends GenericLifecycleObserver>) aClass.getDeclaredConstructor(klass);
        } catch (ClassNotFoundException e) {
            // With no adapter for this class, the search repeats on the superclass; it stops with
            // null once the chain passes Object.
            Class<?> superclass = klass.getSuperclass();
            if (superclass == null) {
                return null;
            }
            return findAdapterConstructor(superclass);
        } catch (NoSuchMethodException e) {
            // An adapter class that exists but has no constructor taking exactly this class is a
            // hard error, not a reason to use the fallback.
            throw new RuntimeException(e);
        }
    }

    static String adapterNameFor(String s) {
        return s.replace(".", "_") + "_LifecycleAdapter";
    }

    @NonNull
    static GenericLifecycleObserver createObserver(Object object) {
        boolean isObserver = object instanceof GenericLifecycleObserver;

        if (isObserver) {
            return (GenericLifecycleObserver) object;
        }

        try {
            Class<?> klass = object.getClass();
            Constructor<? extends GenericLifecycleObserver> constructor = constructorCache.get(klass);
            if (constructor != null) {
                return constructor.newInstance(object);
            }
            constructor = findAdapterConstructor(klass);

            if (constructor == null) {
                constructor = fallbackConstructor;
            } else {
                // Only adapter constructors are made accessible here; generated adapters may not
                // be public.
                if (!constructor.isAccessible())
                    constructor.setAccessible(true);
            }

            // Fallback choices are cached too, so the adapter search runs once per class, not once
            // per observer.
            constructorCache.put(klass, constructor);

            return constructor.newInstance(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
