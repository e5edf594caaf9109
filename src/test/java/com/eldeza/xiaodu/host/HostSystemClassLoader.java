package com.eldeza.xiaodu.host;

/**
 * The host's system class loader (-Djava.system.class.loader, set in pom.xml and build/start.sh).
 * On Android the system class loader holds no app classes, so java.util.logging finds the
 * handlers that the app's logging configuration names through the thread's context class loader,
 * which the app sets. Here the app's classes are on the JVM class path, and the JDK's LogManager
 * would load them outside Robolectric's sandbox; this loader hands such look-ups to the context
 * class loader first, as Android would.
 */
public final class HostSystemClassLoader extends ClassLoader {
    private static final ThreadLocal<Boolean> ASKING = new ThreadLocal<Boolean>();

    static {
        registerAsParallelCapable();
    }

    public HostSystemClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (context != null && context != this && context != getParent() && ASKING.get() == null
                && !name.startsWith("java.") && fromLogManager()) {
            ASKING.set(Boolean.TRUE);
            try {
                return context.loadClass(name);
            } catch (ClassNotFoundException e) {
                // not the app's: the usual look-up below
            } finally {
                ASKING.remove();
            }
        }
        return super.loadClass(name, resolve);
    }

    private static boolean fromLogManager() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().equals("java.util.logging.LogManager")) {
                return true;
            }
        }
        return false;
    }
}
