package com.eldeza.xiaodu.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.business.DatabaseAccessor;
import com.valvirex.vulture.db.helper.DBManager;
import com.valvirex.vulture.utils.ConfigManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The Android host's part for the start and the tests, on Robolectric: the application from the
 * manifest is already created by Robolectric; this class starts activities as Android would (the
 * launcher, then each activity that the app starts, with results handed back), creates the
 * manifest's services when the app binds or starts them and connects their binders, and turns
 * typed commands into taps, typing and back presses. It holds no app logic.
 */
public final class Host {
    private static final String MANIFEST = "src/main/AndroidManifest.xml";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Map<ComponentName, Service> services = new HashMap<>();
    private final Map<ComponentName, IBinder> binders = new HashMap<>();
    private int startId;
    private static final long STEP = 100;
    /** Whether waiting also lets the wall clock pass (the start), and not only the main looper's clock (the tests). */
    public boolean realTime;

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    public Host() throws Exception {
        // Frames come as the clock moves on, as on a phone: an endless view animation then draws
        // frame by frame instead of keeping the main looper's idle loop busy for ever.
        ShadowChoreographer.setPaused(true);
        AndroidCaStore.install();
        registerServices();
    }

    /** Makes each service of the manifest bindable by its component and its actions. */
    private void registerServices() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(MANIFEST)).getElementsByTagName("service");
        for (int i = 0; i < list.getLength(); i++) {
            Element service = (Element) list.item(i);
            String name = service.getAttribute("android:name");
            ComponentName component = new ComponentName(app.getPackageName(),
                    name.startsWith(".") ? app.getPackageName() + name : name);
            IBinder binder = new LazyBinder(component);
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setComponent(component), component, binder);
            NodeList actions = service.getElementsByTagName("action");
            for (int j = 0; j < actions.getLength(); j++) {
                String action = ((Element) actions.item(j)).getAttribute("android:name");
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(action), component, binder);
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                        new Intent(action).setPackage(app.getPackageName()), component, binder);
            }
        }
    }

    /** The binder that the app gets on bindService: the service is created, and bound, on first use. */
    private final class LazyBinder extends Binder {
        private final ComponentName component;

        LazyBinder(ComponentName component) {
            this.component = component;
        }

        private IBinder real() {
            IBinder binder = binders.get(component);
            if (binder == null) {
                binder = service(component).onBind(new Intent().setComponent(component));
                binders.put(component, binder);
            }
            return binder;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return real().queryLocalInterface(descriptor);
        }

        @Override
        public String getInterfaceDescriptor() {
            try {
                return real().getInterfaceDescriptor();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return real().transact(code, data, reply, flags);
        }
    }

    private Service service(ComponentName component) {
        Service service = services.get(component);
        if (service == null) {
            try {
                Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
                service = Robolectric.buildService(type, new Intent().setComponent(component)).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("service not in the build: " + component.getClassName(), e);
            }
            services.put(component, service);
        }
        return service;
    }

    /**
     * Stores a login reply for the user on the given device, as an earlier run of the app left it,
     * and returns the accessor of that user's databases.
     */
    public static DatabaseAccessor storeLogin(UserProfile user, UserDevice device) {
        LoginResponse login = new LoginResponse();
        login.setId(1L);
        login.setUserProfile(user);
        login.setUserDevice(device);
        DBManager.init(RuntimeEnvironment.getApplication());
        DatabaseAccessor accessor = new DatabaseAccessor();
        accessor.initDbHelper(user.getId());
        accessor.saveLoginResponse(login);
        return accessor;
    }

    /**
     * Forgets what a login leaves process-wide (the open databases, the cached server config), as
     * the end of the app's process does: a test that logs in calls this after itself, so that the
     * next one logs in afresh in the shared JVM.
     */
    public static void forgetLogin() {
        DBManager.release();
        ConfigManager.getIns().setServerConfig(null);
    }

    /** Opens the launcher activity of the manifest. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        return open(intent, -1);
    }

    /** Opens an activity by its class name (full, or relative to com.valvirex.vulture.activity). */
    public Activity open(String className) throws ClassNotFoundException {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            type = Class.forName("com.valvirex.vulture.activity." + className);
        }
        return open(new Intent().setClassName(app.getPackageName(), type.getName()), -1);
    }

    private Activity open(Intent intent, int requestCode) {
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            System.out.println("(no activity in the build answers " + intent + ")");
            return current();
        }
        Activity previous = current();
        if (previous != null) {
            top().controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Screen(controller, requestCode));
        controller.setup();
        if (previous != null && current() != previous) {
            previousController(1).stop();
        }
        settle();
        return current();
    }

    private ActivityController<? extends Activity> previousController(int depth) {
        int i = 0;
        for (Screen screen : stack) {
            if (i++ == depth) {
                return screen.controller;
            }
        }
        return null;
    }

    private Class<? extends Activity> activityClass(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                return null;
            }
            name = info.activityInfo.name;
        }
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private Screen top() {
        return stack.peek();
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().controller.get();
    }

    /**
     * Runs what is due on the main looper and carries out what the app asked of Android meanwhile:
     * started services, started activities, finished activities.
     */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean acted = false;
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                ComponentName component = started.getComponent();
                if (component == null) {
                    ResolveInfo info = app.getPackageManager().resolveService(started, 0);
                    component = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                }
                if (component != null) {
                    service(component).onStartCommand(started, 0, ++startId);
                    acted = true;
                }
            }
            Activity activity = current();
            // Robolectric records each start once for all, and a start from an activity once more
            // with its request code.
            Intent startedActivity = shadowOf(app).getNextStartedActivity();
            if (startedActivity != null) {
                ShadowActivity.IntentForResult next = activity == null ? null
                        : shadowOf(activity).getNextStartedActivityForResult();
                open(startedActivity, next != null ? next.requestCode : -1);
                acted = true;
            }
            for (Screen screen : stack.toArray(new Screen[0])) {
                if (screen.controller.get().isFinishing()) {
                    finish(screen);
                    acted = true;
                }
            }
            if (!acted) {
                return;
            }
        }
    }

    /** Ends a finishing activity; when it was on top, the one below comes back with its result. */
    private void finish(Screen finished) {
        boolean wasTop = finished == top();
        stack.remove(finished);
        Activity activity = finished.controller.get();
        if (wasTop) {
            finished.controller.pause().stop();
        }
        finished.controller.destroy();
        Activity below = current();
        if (wasTop && below != null) {
            if (finished.requestCode >= 0) {
                shadowOf(below).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            top().controller.restart().resume();
        }
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        settle();
    }

    /**
     * Lets the given time pass in steps, carrying out what the app asks for on the way. With
     * {@link #realTime} the app's own threads get the same time on the wall clock.
     */
    public void waitFor(long millis) {
        for (long left = millis; left > 0; left -= STEP) {
            long step = Math.min(STEP, left);
            if (realTime) {
                try {
                    Thread.sleep(step);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
        if (millis <= 0) {
            settle();
        }
    }

    /** Taps the view with the given id name, or else the first visible view showing that text. */
    public boolean tap(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            return false;
        }
        view.performClick();
        settle();
        return true;
    }

    public boolean type(String idName, String text) {
        View view = find(idName);
        if (!(view instanceof TextView)) {
            return false;
        }
        ((TextView) view).setText(text);
        settle();
        return true;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String idOrText) {
        View root = root();
        if (root == null) {
            return null;
        }
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        return view != null ? view : findText(root, idOrText);
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the screen shows: the activity, then each visible view with an id name or a text. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("screen: ").append(activity == null ? "(none)" : activity.getClass().getName());
        if (activity != null && activity.getTitle() != null) {
            out.append("  title: ").append(activity.getTitle());
        }
        out.append('\n');
        if (dialog() != null) {
            out.append("dialog:\n");
        }
        View root = root();
        if (root != null) {
            describe(root, 1, out);
        }
        return out.toString();
    }

    private void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String idName = null;
        if (view.getId() != View.NO_ID) {
            try {
                idName = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                idName = null;
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        CharSequence hint = view instanceof EditText ? ((EditText) view).getHint() : null;
        boolean shown = idName != null || (text != null && text.length() > 0);
        if (shown) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (idName != null) {
                out.append(" #").append(idName);
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            if (hint != null && hint.length() > 0) {
                out.append(" hint \"").append(hint).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
    }

    /** Saves what the screen shows as a PNG. */
    public void png(String path) throws Exception {
        View root = root();
        if (root == null) {
            throw new IllegalStateException("no screen");
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
