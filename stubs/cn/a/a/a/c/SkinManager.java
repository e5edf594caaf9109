// Stand-in for the skin loader library's manager (not served): it keeps the application context
// and, with no skin package installed, stays on the app's own default skin.
package cn.a.a.a.c;

import android.content.Context;

public class SkinManager {

    private static SkinManager instance;

    private Context context;
    private boolean defaultSkin = true;

    private SkinManager() {
    }

    /** The one manager. */
    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    /** Keeps the application context. */
    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Loads the saved skin: none is installed, so the default skin stays. */
    public void load() {
        defaultSkin = true;
    }
}
