package android.utils.core;

/**
 * The one runtime object of the app process.
 */
public final class AppRuntime {

    private static final AppRuntime INSTANCE = new AppRuntime();

    private AppRuntime() {
    }

    public static AppRuntime getInstance() {
        return INSTANCE;
    }
}
