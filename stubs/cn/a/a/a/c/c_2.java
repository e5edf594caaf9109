// Stand-in for the skin loader library's manager (not served): it keeps the application context
// and, with no skin package installed, stays on the app's own default skin.
package cn.a.a.a.c;

import android.content.Context;

public class c_2 {

    private static c_2 instance;

    private Context context;
    private boolean defaultSkin = true;

    private c_2() {
    }

    /** The one manager. */
    public static synchronized c_2 j() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** Keeps the application context. */
    public void g(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Loads the saved skin: none is installed, so the default skin stays. */
    public void a() {
        defaultSkin = true;
    }
}
