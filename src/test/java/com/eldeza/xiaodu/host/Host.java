package com.eldeza.xiaodu.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.text.style.ClickableSpan;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.business.DatabaseAccessor;
import com.valvirex.vulture.business.thirdpush.PushNotificationKeeper;
import com.valvirex.vulture.db.helper.DBManager;
import com.valvirex.vulture.service.NemoAppService;
import com.valvirex.vulture.utils.ConfigManager;

import net.http.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import vulture.module.ModuleManager;
import vulture.module.api.ModuleTag;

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
    /** The services that hosts created; forgetLogin ends those of this run of the app. */
    private static final List<ServiceController<? extends Service>> running = new ArrayList<>();
    private static final long STEP = 100;
    private static final int FRAMES = 20;
    private static final int SWIPE_STEPS = 10;
    private static final long SWIPE_STEP_MILLIS = 20;
    private static final long SETTLE_MILLIS = 1000;
    private static final long SCAN_MILLIS = 5000;
    private static final long SCAN_QUIET_MILLIS = 1000;
    /** The points of a picture (of 3 x 3, the middle first) that a hand moving the camera over it brings to the frame's middle in turn. */
    private static final int[] AIMS = {4, 0, 1, 2, 3, 5, 6, 7, 8};
    private int startId;
    private final List<ComponentName> manifestServices = new ArrayList<>();
    private int toastsSeen;
    private ShadowActivity.PermissionsRequest answeredRequest;
    private Bitmap frame;
    /** The surfaces that the host has made for the screens' SurfaceViews. */
    private final Set<SurfaceHolder> surfaces = new HashSet<>();
    private final boolean frames;
    /** Whether waiting also lets the wall clock pass (the start), and not only the main looper's clock (the tests). */
    public boolean realTime;
    /** The photo that the app asked the phone's camera app for while that app is open: scan takes it, back leaves it. */
    private Intent capture;

    /** What {@link #reopen} did: nothing, ended screens, or handed the intent to a copy. */
    private static final int UNCHANGED = 0;
    private static final int ENDED = 1;
    private static final int REOPENED = 2;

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
        frames = !ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        // A view animation runs as on Android, moving on as its window is drawn (draw()) and
        // telling its view at its end, which Robolectric's own runner never does (a pull to
        // refresh ended its spinner's animation and never refreshed).
        ShadowView.setUseRealViewAnimations(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> sound()); // the app's sounds play
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's shared storage, where its camera's photos go
        AndroidCaStore.install();
        registerServices();
        PhoneProviders.install();
        readyPictureDecoding();
    }

    /**
     * Android readies the native graphics' references to Java's classes as its process starts;
     * Robolectric's native graphics ready them at the first PNG decode, where two threads of the
     * app decoding their first PNGs at once raced and aborted the JVM ("JniConstants: Class not
     * found: java/nio/FloatBuffer"). One decode here, on the main thread, readies them first.
     */
    private static void readyPictureDecoding() throws IOException {
        File png = File.createTempFile("picture", ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(png.getPath()); // as the app decodes a picture that it downloaded
        png.delete();
    }

    /**
     * A sound of a second for the media player: at its end a looping sound starts over, as on a
     * phone, in place of Robolectric's restart, which leaves two playback events for each one and so
     * doubles them at each loop until the clock moves on no more.
     */
    private static ShadowMediaPlayer.MediaInfo sound() {
        ShadowMediaPlayer.MediaInfo sound = new ShadowMediaPlayer.MediaInfo();
        sound.events.clear();
        sound.scheduleEventAtOffset(sound.duration, (player, shadow) -> {
            if (player.isLooping()) {
                shadow.setCurrentPosition(0);
                ReflectionHelpers.setField(shadow, "startTime", SystemClock.uptimeMillis());
            }
        });
        return sound;
    }

    /** Makes each service of the manifest bindable by its component and its actions. */
    private void registerServices() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.setUnbindServiceCallsOnServiceDisconnected(false); // as on Android: only a service's crash disconnects
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(MANIFEST)).getElementsByTagName("service");
        for (int i = 0; i < list.getLength(); i++) {
            Element service = (Element) list.item(i);
            String name = service.getAttribute("android:name");
            ComponentName component = new ComponentName(app.getPackageName(),
                    name.startsWith(".") ? app.getPackageName() + name : name);
            manifestServices.add(component);
            IBinder binder = new LazyBinder(component);
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setComponent(component), component, binder);
            NodeList actions = service.getElementsByTagName("action");
            for (int j = 0; j < actions.getLength(); j++) {
                String action = ((Element) actions.item(j)).getAttribute("android:name");
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(action), component, binder);
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                        new Intent(action).setPackage(app.getPackageName()), component, binder);
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(
                        new Intent(action).setComponent(component), component, binder);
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
                ServiceController<? extends Service> controller =
                        Robolectric.buildService(type, new Intent().setComponent(component)).create();
                running.add(controller);
                service = controller.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("service not in the build: " + component.getClassName(), e);
            }
            services.put(component, service);
        }
        return service;
    }

    /**
     * Stores a login reply for the user on the given device, as an earlier run of the app left it
     * (its session the device's security key), and returns the accessor of that user's databases.
     */
    public static DatabaseAccessor storeLogin(UserProfile user, UserDevice device) {
        LoginResponse login = new LoginResponse();
        login.setId(1L);
        login.setSecurityKey(device.getSecurityKey());
        login.setUserProfile(user);
        login.setUserDevice(device);
        DBManager.init(RuntimeEnvironment.getApplication());
        DatabaseAccessor accessor = new DatabaseAccessor();
        accessor.initDbHelper(user.getId());
        accessor.saveLoginResponse(login);
        return accessor;
    }

    /**
     * Forgets what a login leaves process-wide (the services of this run with the threads of their
     * modules, the open databases, the cached server config, the push keeper, the event bus), as the end of the
     * app's process does: a test that logs in calls this after itself, so that the next one logs in
     * afresh in the shared JVM and no thread of this run works on into it.
     */
    public static void forgetLogin() {
        // what the app handed to AsyncTask (a picture made small for the album) reaches its modules while they run
        idle((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR);
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        List<Object> processors = new ArrayList<>();
        for (ServiceController<? extends Service> controller : running) {
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication()) {
                if (controller.get() instanceof NemoAppService) {
                    processors.add(ReflectionHelpers.getField(businessModule(controller.get()), "mProcessor"));
                }
                controller.destroy();
                StaticValueHolder.setValue(null);
            }
        }
        running.clear();
        // The modules' threads that the services' end told to quit finish what they were handling (a
        // login that opens the databases and registers with the push keeper) and end, and so do the
        // requests in flight, whose answers the app handles on HttpClient's threads, before what
        // they work on is forgotten below.
        for (Thread thread : threads) {
            Looper looper = thread instanceof HandlerThread ? ((HandlerThread) thread).getLooper() : null;
            if (looper != null && (boolean) ReflectionHelpers.getField(looper.getQueue(), "mQuitting")) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        idle(ReflectionHelpers.getStaticField(HttpClient.class, "EXECUTOR"));
        // and the business module's timer that repeats the server lookup, which the module's end leaves running
        for (Object processor : processors) {
            Timer lookup = ReflectionHelpers.getField(processor, "mLBSTimer");
            if (lookup != null) {
                lookup.cancel();
            }
        }
        DBManager.release();
        ShadowPhoneCamera.forget();
        ConfigManager.getIns().setServerConfig(null);
        PushNotificationKeeper.getInstance().registerCallback(null);
        // the event bus too: the ended app's screens stay registered on it and took what the next one posted
        ReflectionHelpers.setStaticField(RxBus.class, "sBus", null);
    }

    /** The business module of the app's core service. */
    private static Object businessModule(Service service) {
        ModuleManager modules = ReflectionHelpers.getField(service, "moduleRegistry");
        return modules.getModule(ModuleTag.BUSINESS_MODULE);
    }

    /** Waits until the pool runs none of its tasks. */
    private static void idle(ThreadPoolExecutor pool) {
        while (pool.getActiveCount() > 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits until the app has done what it has in hand: what its business thread was handed (a
     * screen's sync of a device's data), and the requests in flight, whose answers go to that
     * thread in turn. What a party outside (a device) then does on the server reaches the app after
     * those answers, which were taken before it and would otherwise overwrite it.
     */
    public void quiet() throws InterruptedException {
        for (Service service : services.values()) {
            if (service instanceof NemoAppService) {
                Handler business = ReflectionHelpers.getField(businessModule(service), "mBusinessThread");
                for (int round = 0; round < 2; round++) { // the answers handled, and what they asked for
                    CountDownLatch handled = new CountDownLatch(1);
                    if (business.post(handled::countDown)) {
                        handled.await(10, TimeUnit.SECONDS);
                    }
                    idle(ReflectionHelpers.getStaticField(HttpClient.class, "EXECUTOR"));
                }
            }
        }
        idle((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR); // and what a screen loads in the background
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
        return open(className, new Bundle());
    }

    /** Opens an activity by its class name, its intent carrying the given extras. */
    public Activity open(String className, Bundle extras) throws ClassNotFoundException {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            type = Class.forName("com.valvirex.vulture.activity." + className);
        }
        return open(new Intent().setClassName(app.getPackageName(), type.getName()).putExtras(extras), -1);
    }

    /**
     * Sends a broadcast as Android would, to the receivers of the manifest and to those that the
     * app registered, and returns the class names of the receivers that it reached.
     */
    public List<String> send(String action, Bundle extras) {
        Intent intent = new Intent(action).putExtras(extras);
        List<String> reached = new ArrayList<>();
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            reached.add(receiver.getClass().getName());
        }
        app.sendBroadcast(intent);
        settle();
        return reached;
    }

    /**
     * Starts a service as another app would: by the class name of a service in the manifest (full,
     * or its last part), or else by an action that a service of the manifest answers. Returns the
     * service's component, or null when none answers.
     */
    public ComponentName startService(String nameOrAction, Bundle extras) {
        Intent intent = new Intent(nameOrAction).setPackage(app.getPackageName());
        for (ComponentName component : manifestServices) {
            if (component.getClassName().equals(nameOrAction) || component.getClassName().endsWith("." + nameOrAction)) {
                intent = new Intent().setComponent(component);
            }
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            return null;
        }
        ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        service(component).onStartCommand(intent.putExtras(extras), 0, ++startId);
        settle();
        return component;
    }

    /** Puts a picture file in the gallery, as the camera would, and returns its content URI. */
    public Uri picture(String path) {
        Uri uri = PhoneProviders.addPicture(new File(path));
        settle();
        return uri;
    }

    /**
     * Holds the phone's back camera over a picture file, as a person scanning a code does. The
     * screen's SurfaceViews get their surfaces first (a phone has them once the window shows;
     * Robolectric makes none), so that a camera preview on them starts. Each preview frame that the
     * app then asks for shows the picture at half the frame's size, moved on at each frame so that
     * each part of it in turn lies in the middle, until the app has asked for no frame for a second
     * after the last one, or 5 s have passed. Returns the number of frames shown. While the phone's
     * camera app is open (the app asked it for a photo), it takes its photo of the picture instead.
     */
    public int scan(String path) throws InterruptedException, IOException {
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            throw new IllegalArgumentException("no picture in " + path);
        }
        if (capture != null) { // the camera app, held over it, takes its photo
            answerCapture(PhoneApps.photo(capture, picture));
            return 1;
        }
        if (current() != null) {
            makeSurfaces(current().getWindow().getDecorView());
        }
        settle();
        int shown = 0;
        long quiet = 0;
        for (long left = SCAN_MILLIS; left > 0 && quiet < SCAN_QUIET_MILLIS; left -= STEP) {
            Camera.Size size = ShadowPhoneCamera.waiting();
            if (size != null) {
                ShadowPhoneCamera.show(frame(picture, size, AIMS[shown++ % AIMS.length]));
                quiet = 0;
            } else if (shown > 0) {
                quiet += STEP;
            }
            if (!realTime) { // the app decodes on threads of its own, on the wall clock
                Thread.sleep(STEP);
            }
            waitFor(STEP);
        }
        return shown;
    }

    /**
     * Follows a link of the page that a web view on the window on top shows, as a WebView does when
     * a person taps the link (Robolectric's WebView runs no page): it asks its client whether the
     * app takes the address, with the request of a tapped link in the main frame (whose default
     * asks the address form, shouldOverrideUrlLoading(view, url)); if not, it loads the address.
     * Returns the web views shown; the link is followed only when one is, and has a client.
     */
    public List<WebView> link(String url) {
        List<WebView> shown = new ArrayList<>();
        if (root() != null) {
            find(root(), view -> {
                if (view instanceof WebView) {
                    shown.add((WebView) view);
                }
                return false;
            });
        }
        WebViewClient client = shown.size() == 1 ? shadowOf(shown.get(0)).getWebViewClient() : null;
        if (client != null && !client.shouldOverrideUrlLoading(shown.get(0), tapped(url))) {
            shown.get(0).loadUrl(url);
        }
        settle();
        return shown;
    }

    /** The request of a link that a person tapped in a page's main frame, as a WebView hands it to its client. */
    private static WebResourceRequest tapped(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** The camera app goes with its answer, and the screen that asked for the photo comes back with it. */
    private void answerCapture(Instrumentation.ActivityResult answer) {
        Intent asked = capture;
        capture = null;
        shadowOf(current()).receiveResult(asked, answer.getResultCode(), answer.getResultData());
        top().controller.restart().resume();
        settle();
    }

    /** Makes the surfaces of the shown SurfaceViews that have none yet, telling their holders' callbacks as Android does. */
    private void makeSurfaces(View root) {
        find(root, view -> {
            if (view instanceof SurfaceView && surfaces.add(((SurfaceView) view).getHolder())) {
                ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(PixelFormat.RGB_565, view.getWidth(), view.getHeight());
            }
            return false;
        });
    }

    /**
     * A preview frame (NV21) of a phone's back camera, whose sensor is turned a quarter as phones
     * have it (the frame's rows are the upright view's columns, from its right), held over the
     * picture: the picture at half the frame's size on white, with the aimed point of its 3 x 3 in
     * the middle.
     */
    private static byte[] frame(Bitmap picture, Camera.Size size, int aim) {
        int uprightWidth = size.height;
        int uprightHeight = size.width;
        float scale = Math.min(uprightWidth / 2f / picture.getWidth(), uprightHeight / 2f / picture.getHeight());
        Matrix place = new Matrix();
        place.setScale(scale, scale);
        place.postTranslate(uprightWidth / 2f - (aim % 3 * 2 + 1) / 6f * picture.getWidth() * scale,
                uprightHeight / 2f - (aim / 3 * 2 + 1) / 6f * picture.getHeight() * scale);
        Bitmap upright = Bitmap.createBitmap(uprightWidth, uprightHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(upright);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(picture, place, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[uprightWidth * uprightHeight];
        upright.getPixels(pixels, 0, uprightWidth, 0, 0, uprightWidth, uprightHeight);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128); // no colour
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int pixel = pixels[x * uprightWidth + uprightWidth - 1 - y];
                frame[y * size.width + x] = (byte) ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000);
            }
        }
        return frame;
    }

    /** Puts a contact with one mobile number in the contacts, as the contacts app would, and returns its content URI. */
    public Uri contact(String name, String phone) {
        Uri uri = PhoneProviders.addContact(name, phone);
        settle();
        return uri;
    }

    /** Sets the fix that Android's LocationManager reports, from GPS and from the network, and hands it to the listeners. */
    public void location(double latitude, double longitude) {
        ShadowLocationManager manager = shadowOf(app.getSystemService(LocationManager.class));
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(provider.equals(LocationManager.GPS_PROVIDER) ? 5f : 30f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            manager.setProviderEnabled(provider, true);
            manager.simulateLocation(fix);
        }
        settle();
    }

    private Activity open(Intent intent, int requestCode) {
        Class<? extends Activity> type = activityClass(intent);
        Instrumentation.ActivityResult answer = type != null ? null : PhoneApps.answer(intent);
        if (type == null && MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && requestCode >= 0 && current() != null) {
            top().controller.pause().stop(); // the camera app comes over the screen until scan or back
            capture = intent;
            return current();
        }
        if (answer != null && current() != null) {
            // one of the phone's own apps comes over the screen and goes with its answer
            top().controller.pause().stop();
            if (requestCode >= 0) {
                shadowOf(current()).receiveResult(intent, answer.getResultCode(), answer.getResultData());
            }
            top().controller.restart().resume();
            settle();
            return current();
        }
        if (type == null) {
            System.out.println("(no activity in the build answers " + intent + ")");
            return current();
        }
        int reopened = reopen(type, intent);
        if (reopened == REOPENED) {
            settle();
            return current();
        }
        Activity previous = reopened == ENDED ? null : current(); // what is left below the ended screens is stopped
        if (previous != null) {
            top().controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(new Screen(controller, requestCode));
        tellTask();
        controller.create();
        if (!controller.get().isFinishing()) { // one that finished itself while it was created is never shown
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            if (previous != null && current() != previous) {
                previousController(1).stop();
            }
        }
        settle();
        return current();
    }

    /**
     * Follows the activity's launch mode and the intent's flags as Android does in one task: a new
     * task clears the screens before it; a single-task activity, or one asked for with "clear top",
     * ends the screens above its copy, and that copy gets the intent unless it is a standard
     * activity asked for without "single top", which starts anew; a single-top activity on top
     * gets the intent. Returns what it did: nothing, ended screens, or handed the intent to a copy.
     */
    private int reopen(Class<? extends Activity> type, Intent intent) {
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: a standard activity
        }
        int flags = intent.getFlags();
        boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Screen copy = null;
        for (Screen screen : stack) {
            if (screen.controller.get().getClass() == type) {
                copy = screen;
                break;
            }
        }
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        boolean clearTop = copy != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        if (!clearTask && !clearTop && !(singleTop && copy != null && copy == top())) {
            return UNCHANGED;
        }
        boolean keep = !clearTask && singleTop;
        Screen last = clearTask ? stack.peekLast() : copy; // the last screen to end, unless the copy stays
        boolean resumed = true;
        while (!stack.isEmpty() && !(keep && top() == copy)) {
            Screen ended = stack.pop();
            ended.controller.get().finish();
            if (resumed) {
                ended.controller.pause().stop();
            }
            ended.controller.destroy();
            resumed = false;
            if (ended == last) {
                break;
            }
        }
        if (!keep) {
            return ENDED;
        }
        if (resumed) {
            copy.controller.pause().newIntent(intent).resume();
        } else {
            copy.controller.newIntent(intent).restart().resume();
        }
        return REOPENED;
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
     * Runs what is due on the main looper, with the frames that the views ask for (a few at most,
     * the clock moving on a frame each, so that an endless animation ends no wait), and carries out
     * what the app asked of Android meanwhile: started services, started activities, finished
     * activities. A test that paused the choreographer itself gets no frames here, only as it lets
     * time pass.
     */
    public void settle() {
        settle(frames);
    }

    private void settle(boolean withFrames) {
        for (int round = 0; round < 50; round++) {
            tellTask();
            shadowOf(Looper.getMainLooper()).idle();
            for (int frame = 0; withFrames && frame < FRAMES
                    && (boolean) ReflectionHelpers.getField(Choreographer.getInstance(), "mFrameScheduled"); frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
                draw();
            }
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
            // with its request code, and hands them back last first: they open in the order they were started.
            Deque<ShadowActivity.IntentForResult> starts = new ArrayDeque<>();
            Intent startedActivity;
            while ((startedActivity = shadowOf(app).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult next = activity == null ? null
                        : shadowOf(activity).getNextStartedActivityForResult();
                starts.push(new ShadowActivity.IntentForResult(startedActivity, next != null ? next.requestCode : -1));
            }
            for (ShadowActivity.IntentForResult start : starts) {
                // Android's permission prompt is no screen of the app: describe() shows it, tap answers it
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(start.intent.getAction())) {
                    open(start.intent, start.requestCode);
                }
                acted = true;
            }
            for (Screen screen : stack.toArray(new Screen[0])) {
                if (screen.controller.get().isFinishing()) {
                    finish(screen);
                    acted = true;
                }
            }
            acted |= !stack.isEmpty() && turn(top());
            if (!acted) {
                break;
            }
        }
        tellTask();
    }

    /** Tells ActivityManager the running task as it stands, as Android does as soon as an activity is on top. */
    private void tellTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        if (!stack.isEmpty()) {
            task.topActivity = current().getComponentName();
            task.baseActivity = stack.getLast().controller.get().getComponentName();
            task.numActivities = stack.size();
        }
        shadowOf(app.getSystemService(ActivityManager.class))
                .setTasks(stack.isEmpty() ? new ArrayList<>() : Collections.singletonList(task));
    }

    /**
     * Turns the screen as the activity on top asks, as a phone held upright does: landscape when it
     * asks for landscape, else portrait; the activity gets the new configuration, or is made anew
     * when it does not take the change itself.
     */
    private boolean turn(Screen screen) {
        boolean land = screen.controller.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (land == (app.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE)) {
            return false;
        }
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        screen.controller.configurationChange(new android.content.res.Configuration(app.getResources().getConfiguration()));
        return true;
    }

    /**
     * Ends a finishing activity as Android does: when it was on top, it pauses and the one below
     * comes back with its result; what the main looper holds meanwhile runs; then it stops and is
     * destroyed.
     */
    private void finish(Screen finished) {
        boolean wasTop = finished == top();
        stack.remove(finished);
        Activity activity = finished.controller.get();
        boolean shown = wasTop && activity.isResumed(); // one that finished while it was created is only destroyed
        if (shown) {
            finished.controller.pause();
        }
        Activity below = current();
        if (wasTop && below != null) {
            if (finished.requestCode >= 0) {
                shadowOf(below).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            tellTask();
            top().controller.restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (shown) {
            finished.controller.stop();
        }
        finished.controller.destroy();
    }

    /**
     * Draws each shown window that has changed, as a phone's frame does: Robolectric's windows
     * have no surface to draw on, and a view's scroll animation moves on only as it is drawn.
     */
    private void draw() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown() && window.isDirty() && window.getWidth() > 0 && window.getHeight() > 0) {
                if (frame == null || frame.getWidth() < window.getWidth() || frame.getHeight() < window.getHeight()) {
                    frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                }
                draw(window, new Canvas(frame));
            }
        }
    }

    /**
     * Draws a window at the clock's time, as a phone's frame does (ViewRootImpl gives the window its
     * drawing time): a view animation moves on by the time it is drawn at.
     */
    private static void draw(View window, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        window.draw(canvas);
    }

    /**
     * Presses back: the Back key goes down and up on the window on top, the dialog or popup, or
     * else the activity's (its onKeyDown/onKeyUp, whose defaults end in onBackPressed).
     */
    public void back() {
        Activity activity = current();
        View top = root();
        if (capture != null) {
            answerCapture(new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null));
            return;
        } else if (prompt() != null) {
            answer(false);
        } else if (activity != null) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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
            draw();
            settle(false);
        }
        settle();
    }

    /**
     * Taps on the window on top as a finger does: the shown view with the given id name, or else
     * the one showing that text (the clickable view that holds it, or the list row that it is in),
     * or else a link with those words in a text, or an options-menu item with that title. A
     * disabled view takes the tap and does nothing. While Android asks for a permission, "Allow"
     * and "Deny" answer it.
     */
    public boolean tap(String idOrText) {
        if (prompt() != null && (idOrText.equals("Allow") || idOrText.equals("Deny"))) {
            answer(idOrText.equals("Allow"));
            return true;
        }
        View view = find(idOrText);
        if (view != null) {
            click(view, idOrText);
            settle();
            return true;
        }
        if (tapLink(root(), idOrText) || tapMenuItem(idOrText)) {
            settle();
            return true;
        }
        return false;
    }

    /**
     * Presses as a finger does on the view that {@link #tap} would find: down at its centre on the
     * window on top, held for the long-press time (a list's row takes the tap time first), then up.
     */
    public boolean hold(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            return false;
        }
        View root = root();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        waitFor(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + STEP);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return true;
    }

    /**
     * Clicks the view, or the first clickable one that holds it, or the list row that it is in;
     * with none of these, touches it at its centre, for a view that reads touches itself.
     */
    private static void click(View view, String name) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                if (v.isEnabled()) {
                    v.performClick();
                } else {
                    System.out.println("(" + name + " is not enabled)");
                }
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                boolean enabled = list.isEnabled() && v.isEnabled() && !(list.getAdapter() instanceof ListAdapter
                        && !((ListAdapter) list.getAdapter()).isEnabled(position));
                if (enabled) {
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else {
                    System.out.println("(" + name + " is not enabled)");
                }
                return;
            }
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(touch);
            touch.recycle();
        }
    }

    /** Clicks the link (a ClickableSpan in a text that takes taps on its links) whose words are given. */
    private static boolean tapLink(View view, String words) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((TextView) view).getMovementMethod() != null) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (words.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim())) {
                    span.onClick(view);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapLink(group.getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Selects the visible options-menu item of the activity (and its fragments) with that title. */
    private boolean tapMenuItem(String title) {
        Activity activity = current();
        if (activity == null || root() != activity.getWindow().getDecorView()) {
            return false;
        }
        Menu menu = new RoboMenu(activity);
        if (!activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                || !activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            return false;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                if (item.isEnabled()) {
                    activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                } else {
                    System.out.println("(" + title + " is not enabled)");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Swipes a finger across the middle of the window on top, over three fifths of it, towards
     * left, right, up or down (a swipe left shows what lies to the right), then lets the content
     * settle.
     */
    public boolean swipe(String direction) {
        View root = root();
        int dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        int dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
        if (root == null || dx == dy) {
            return false;
        }
        float x = root.getWidth() / 2f - dx * root.getWidth() * 0.3f;
        float y = root.getHeight() / 2f - dy * root.getHeight() * 0.3f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= SWIPE_STEPS; step++) {
            waitFor(SWIPE_STEP_MILLIS);
            x += dx * root.getWidth() * 0.6f / SWIPE_STEPS;
            y += dy * root.getHeight() * 0.6f / SWIPE_STEPS;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    step == SWIPE_STEPS ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        waitFor(SETTLE_MILLIS);
        return true;
    }

    public boolean type(String idName, String text) {
        View view = find(idName);
        if (!(view instanceof TextView)) {
            return false;
        }
        CharSequence typed = text;
        if (((TextView) view).getKeyListener() instanceof NumberKeyListener) { // a number field's keyboard has no letters
            CharSequence accepted = ((NumberKeyListener) ((TextView) view).getKeyListener())
                    .filter(text, 0, text.length(), new SpannableStringBuilder(), 0, 0);
            typed = accepted == null ? text : accepted;
        }
        ((TextView) view).setText(typed);
        settle();
        return true;
    }

    /**
     * Presses Enter on a field as a soft keyboard does (InputMethodService.sendKeyChar('\n')): the
     * field and its window take the focus; when its Enter key carries an editor action, the field's input
     * connection performs that action, else it gets the Enter key's down and up.
     */
    public boolean enter(String idName) {
        View view = find(idName);
        if (!(view instanceof TextView) || !view.onCheckIsTextEditor()) {
            return false;
        }
        if (!view.hasWindowFocus()) { // the window that a person types in has the input focus
            ((ShadowViewRootImpl) Shadow.extract(view.getViewRootImpl())).callWindowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        view.requestFocus();
        EditorInfo editor = new EditorInfo();
        InputConnection connection = view.onCreateInputConnection(editor);
        int action = editor.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((editor.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0 && action != EditorInfo.IME_ACTION_NONE) {
            connection.performEditorAction(action);
        } else {
            for (int keyAction : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                connection.sendKeyEvent(new KeyEvent(now, now, keyAction, KeyEvent.KEYCODE_ENTER, 0, 0,
                        KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            }
        }
        settle();
        return true;
    }

    /**
     * The window on top, which takes the taps: the last shown dialog or popup of the current
     * activity (or one that Android's system layer shows), or else the activity's own window.
     */
    private View root() {
        List<View> windows = windows();
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    /** Android's permission prompt for the current activity's last request, while it is unanswered. */
    private ShadowActivity.PermissionsRequest prompt() {
        Activity activity = current();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        return request == answeredRequest ? null : request;
    }

    /** Answers the permission prompt as a person would, with "Allow" or "Deny". */
    private void answer(boolean allow) {
        ShadowActivity.PermissionsRequest request = prompt();
        answeredRequest = request;
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
        }
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        ReflectionHelpers.setField(current(), "mHasCurrentPermissionsRequest", false); // answered: the activity may ask again
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /**
     * The first shown view on the window on top with the given id name, or else showing that text;
     * {@code <id name or text>#<n>}: the n-th such view, in the order of the layout (a list's rows).
     */
    private View find(String idOrTextAndNumber) {
        View root = root();
        if (root == null) {
            return null;
        }
        String[] parts = idOrTextAndNumber.split("#(?=[1-9][0-9]*$)");
        String idOrText = parts[0];
        int number = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        int[] left = {number};
        View view = id == 0 ? null : find(root, v -> v.getId() == id && onScreen(v) && --left[0] == 0);
        left[0] = number;
        return view != null ? view : find(root, v -> v instanceof TextView && idOrText.contentEquals(((TextView) v).getText()) && onScreen(v) && --left[0] == 0);
    }

    private static View find(View view, Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether a person sees the view (its parents being visible): once laid out, it has a size and
     * lies, at least in part, inside its window, not clipped away by the views that hold it. A web
     * page has the size of its content, which Robolectric's WebView never loads, so a page counts
     * as seen.
     */
    private static boolean onScreen(View view) {
        return !view.isLaidOut() || view instanceof WebView || view.getGlobalVisibleRect(new Rect());
    }

    /**
     * What the screen shows: the activity and each view on the screen with an id name or a text,
     * then the dialog or popup on top, Android's permission prompt, and a toast that appeared.
     */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        if (capture != null) {
            return out.append("screen: the phone's camera app, asked for a photo (scan <file>: of that picture; back: none)\n").toString();
        }
        out.append("screen: ").append(activity == null ? "(none)" : activity.getClass().getName());
        if (activity != null && activity.getTitle() != null) {
            out.append("  title: ").append(activity.getTitle());
        }
        out.append('\n');
        if (activity != null) {
            View decor = activity.getWindow().getDecorView();
            describe(decor, 1, out);
            View top = root();
            if (top != decor) {
                out.append(top.getClass().getName().contains("DecorView") ? "dialog:\n" : "popup:\n");
                describe(top, 1, out);
            }
        }
        ShadowActivity.PermissionsRequest request = prompt();
        if (request != null) {
            out.append("permission asked: ").append(String.join(", ", request.requestedPermissions))
                    .append("\n  Button \"Allow\"\n  Button \"Deny\"\n");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            out.append("toast: \"").append(toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast())
                    .append("\"\n");
        }
        return out.toString();
    }

    /** The texts that a view shows, one after the other. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    out.append(out.length() > 0 ? " " : "").append(text);
                }
            }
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
        String url = view instanceof WebView ? ((WebView) view).getUrl() : null;
        boolean shown = onScreen(view) && (idName != null || (text != null && text.length() > 0) || url != null);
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
            if (url != null) {
                out.append(" page ").append(url);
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

    /**
     * Saves what the screen shows as a PNG: each window of {@link #windows}, bottom first, placed
     * within the screen as the window manager places it by its layout params (its gravity, x and y;
     * a dialog's is the centre, a popup's where it was shown), what lies behind a window that asks
     * for it dimmed by its dim amount.
     */
    public void png(String path) throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new IllegalStateException("no screen");
        }
        View screen = windows.get(0);
        int width = screen.getWidth() > 0 ? screen.getWidth() : 720;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            WindowManager.LayoutParams params = window.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) window.getLayoutParams() : new WindowManager.LayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, width, height), params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            draw(window, canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The shown windows of the current activity, bottom first: its own window, then the dialogs and
     * popups that belong to it (by its window's token or one of theirs) or that Android's system
     * layer shows, in the order WindowManagerGlobal holds them.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        Activity activity = current();
        if (activity == null) {
            return windows;
        }
        View top = activity.getWindow().getDecorView();
        windows.add(top);
        Set<IBinder> tokens = new HashSet<>();
        tokens.add(activity.getWindow().getAttributes().token);
        tokens.add(top.getWindowToken());
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams && window.isShown()) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                if (window != top && (tokens.contains(params.token) || params.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)) {
                    top = window;
                    windows.add(window);
                    tokens.add(window.getWindowToken());
                }
            }
        }
        return windows;
    }
}
