/*
 * A process-wide singleton that takes located results, filters and smooths them, and passes them
 * on. handleGpsMessage counts failures and stops the engine after too many. It rebuilds the
 * geofence when a result carries a new fence key, and uses a bounded history of location keys,
 * through mostFrequentKey, to decide which results pass. Each accepted position is blended with
 * the previous one by smoothFactor and delivered through onLocation. start and stop drive the
 * sensor detector and a ticker thread, and stop calls reset to clear per-session state.
 */
package com.baidu.location.engine;

import android.location.Location;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.a.ah;
import com.baidu.location.a.j;
import com.baidu.location.a.r;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// 定位引擎 - 平滑定位结果并分发
public class LocationEngine {
    private static LocationEngine instance = null;
    private ProgressListener cacheStore;
    private ShapeType fixHandler;
    private com.baidu.location.BDLocationListener callbackHandler;
    private final int maxSize = 32;
    public LocationHandler handler = null;
    /**
     * Recent location keys taken from bu(). BoundedList caps it at historySize (7), so old keys
     * fall off as new ones arrive.
     */
    private BoundedList<String> history = null;
    private List pending = Collections.synchronizedList(new ArrayList());
    volatile boolean needUpdate = true;
    boolean started = false;
    boolean hasLocation = false;
    private com.baidu.location.BDLocationListener listener;
    /**
     * Holds the result of the last checkGeoFence call.
     */
    boolean gpsFix;
    SensorMotionDetector sensorDetector = null;
    private SDKTickerRunnable walkThread = null;
    private LocationTimerTask timerTask = null;
    private boolean locating = false;
    String lastDesc;
    private StateObserver observer = null;

    private LocationEngine() {
        this.cacheStore = null;
        this.callbackHandler = null;
        this.handler = null;
        this.fixHandler = null;
        this.sensorDetector = null;
        this.timerTask = null;
        this.gpsFix = false;
        this.locating = false;
        this.callbackHandler = new ReceiverCallback(this);
        this.handler = new LocationHandler(this);
        this.fixHandler = new FixShapeListener(this);
        this.sensorDetector = new SensorMotionDetector(com.baidu.location.f_2.d(), this.fixHandler);
        this.timerTask = new LocationTimerTask(this);
        // historySize and bufferLimit are declared below the constructor, but field initializers
        // run before the constructor body, so these lists get capacities 7 and 20.
        this.history = new BoundedList<>(this.historySize);
        this.wifiHistory = new BoundedList<>(this.bufferLimit);
        this.cacheStore = new ProgressListener(com.baidu.location.f_2.d());
    }

    /**
     * Creates the single instance lazily. The method and the inner block lock the same class
     * monitor.
     */
    public static synchronized LocationEngine getInstance() {
        LocationEngine locationEngine;
        synchronized (LocationEngine.class) {
            if (instance == null) {
                instance = new LocationEngine();
            }
            locationEngine = instance;
        }
        return locationEngine;
    }

    boolean locked = false;
    boolean paused = false;
    int retryCount = 5;
    long timeoutMs = 3000;
    private boolean firstFix = true;
    private int historySize = 7;
    private int bufferLimit = 20;
    private boolean firstBle = true;
    String lastSource = null;
    String currentKey = null;
    String lastCellId = null;
    String lastType = null;
    int lastPrecision = 0;
    /**
     * lastLat and lastLng anchor the smoothing. If either is below 0.1, including the 0 left by
     * reset, it is treated as unset and replaced by the next raw fix.
     */
    double lastLat = 0.0d;
    double lastLng = 0.0d;
    long lastUpdateTime = 0;
    long startTime = 0;
    /**
     * Counts consecutive results of type 63; the eleventh one stops the engine.
     */
    int failCount = 0;
    /**
     * Counts consecutive 161 results that carry no am() value; the fourth one stops the engine.
     */
    private int noFixCount = 0;
    int zeroCount = 0;
    private int badCount = 0;
    private BoundedList<String> wifiHistory = null;
    private int lastCount = 0;
    String lastLocationKey = null;
    GeoFence geoFence = null;
    boolean trusted = false;
    private int lastIndex = -1;
    /**
     * Weight of the previous position in the blend; 0.5 averages the previous fix and the new one.
     */
    double smoothFactor = 0.5d;
    /**
     * When true, handleGpsMessage passes positions through without blending.
     */
    boolean smoothing = false;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Coordinate type that onLocation stamps on results it routes to j.g() instead of to the
     * listener.
     */
    int coordType = 2;
    BDLocation lastLocation = null;

    final String buildWifiKey(com.baidu.location.h.m request) {
        return null;
    }

    // 取历史记录中出现最多的 key，最近几条一致时以最近一条为准
    private String mostFrequentKey() {
        // Counts each key in history, then keeps the first key reached with the highest count, so
        // ties follow HashMap iteration order.
        Map<String, Integer> counts = new HashMap<>();
        int size = this.history.size();
        String maxKey = null;
        try {
            String all = "";
            for (int i = 0; i < size; i++) {
                String curr = this.history.get(i);
                all = all + curr + "|";
                if (!counts.containsKey(curr)) {
                    counts.put(curr, 1);
                } else {
                    counts.put(curr, Integer.valueOf(counts.get(curr).intValue() + 1));
                }
            }
            int maxCount = -1;
            for (String key : counts.keySet()) {
                if (counts.get(key).intValue() > maxCount) {
                    maxCount = counts.get(key).intValue();
                    maxKey = key;
                }
            }
            // Unless the history is full and its majority differs from the current key, the
            // majority wins. The exception is three identical newest entries that differ from the
            // majority, which win instead: [A,A,A,A,B,B,B] with current key A gives B. If the
            // history is full and lastLocationKey is null, equals throws here.
            if (size != this.historySize || this.lastLocationKey.equals(maxKey)) {
                if (maxKey != null) {
                    if (size < 3 || size > this.historySize || !this.history.get(size - 3).equals(this.history.get(size - 1)) || !this.history.get(size - 2).equals(this.history.get(size - 1)) || this.history.get(size - 1).equals(maxKey)) {
                        return maxKey;
                    }
                    return this.history.get(size - 1);
                }
                // An empty history leaves maxKey null, so the current key is kept.
                return this.lastLocationKey;
            }
            // When the history is full and its majority differs from the current key, the key
            // switches only if the three newest entries all equal that majority. [B,B,B,B,A,A,A]
            // with current key A stays A.
            if (!this.history.get(size - 3).equals(maxKey) || !this.history.get(size - 2).equals(maxKey) || !this.history.get(size - 1).equals(maxKey)) {
                maxKey = this.lastLocationKey;
            }
            return maxKey;
        } catch (Exception e) {
            return this.lastLocationKey;
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isLocating() {
        return this.started && this.hasLocation;
    }

    /**
     * A second call while started does nothing. The first call starts the sensors and a fresh
     * ticker thread and marks that no location is held yet.
     */
    public synchronized void start() {
        if (!this.started) {
            this.startTime = System.currentTimeMillis();
            this.sensorDetector.startSensors();
            this.walkThread = new SDKTickerRunnable(this);
            this.walkThread.start();
            this.hasLocation = false;
            this.started = true;
        }
    }

    /**
     * Shuts down in order: sensors, cache reset, then the ticker thread, which has running cleared
     * and is interrupted. reset then clears session state, and j.g() is notified last.
     */
    public synchronized void stop() {
        if (this.started) {
            this.sensorDetector.stopSensors();
            if (this.cacheStore != null) {
                this.cacheStore.reset();
            }
            if (this.walkThread != null) {
                this.walkThread.running = false;
                this.walkThread.interrupt();
                this.walkThread = null;
            }
            reset();
            this.hasLocation = false;
            this.started = false;
            j.g().q();
        }
    }

    /**
     * BoundedList.clear drops only the older half, so the key histories are not emptied: 7 keys
     * leave 4, and 3 or fewer stay as they are.
     */
    private void reset() {
        this.history.clear();
        this.wifiHistory.clear();
        this.startTime = 0L;
        this.failCount = 0;
        this.lastPrecision = 0;
        this.badCount = 0;
        this.lastLocationKey = null;
        this.trusted = false;
        this.currentKey = null;
        this.lastSource = null;
        this.lastCellId = null;
        this.lastType = null;
        this.firstFix = true;
        this.smoothFactor = 0.5d;
        this.lastLng = 0.0d;
        this.lastLat = 0.0d;
        this.zeroCount = 0;
        this.noFixCount = 0;
        this.smoothing = false;
        this.lastCount = 0;
        ah.g().a(false);
        if (this.observer != null) {
            this.observer.onReset();
        }
    }

    public synchronized void flush() {
    }

    /**
     * Latitude goes in as y and longitude as x, matching GeoFence.contains. A missing fence or a
     * null location yields false.
     */
    public boolean checkGeoFence(Location location) {
        if (location == null || this.geoFence == null || !this.geoFence.contains(location.getLatitude(), location.getLongitude())) {
            this.gpsFix = false;
        } else {
            this.gpsFix = true;
        }
        return this.gpsFix;
    }

    // 由起点经纬度、距离(米)和方位角(度)求终点经纬度
    final double[] destinationPoint(double lat, double lng, double distance, double bearing) {
        double[] result = new double[2];
        double latRad = Math.toRadians(lat);
        double lngRad = Math.toRadians(lng);
        double bearingRad = Math.toRadians(bearing);
        double newLat = Math.asin((Math.sin(latRad) * Math.cos(distance / 6378137.0d)) + (Math.cos(latRad) * Math.sin(distance / 6378137.0d) * Math.cos(bearingRad)));
        double newLng = lngRad + Math.atan2(Math.sin(bearingRad) * Math.sin(distance / 6378137.0d) * Math.cos(latRad), Math.cos(distance / 6378137.0d) - (Math.sin(latRad) * Math.sin(newLat)));
        result[0] = Math.toDegrees(newLat);
        result[1] = Math.toDegrees(newLng);
        return result;
    }

    final void onLocation(BDLocation location, int code) {
        // When the new result lacks an address or the two other fields, they are filled from
        // lastLocation before routing.
        if (this.lastLocation != null) {
            if (location.getAddrStr() == null && this.lastLocation.getAddrStr() != null) {
                location.br(this.lastLocation.m());
                location.setAddrStr(this.lastLocation.getAddrStr());
            }
            if (location.h() == null && this.lastLocation.h() != null) {
                location.az(this.lastLocation.h());
            }
            if (location.bo() == null && this.lastLocation.bo() != null) {
                location.by(this.lastLocation.bo());
            }
        }
        // Without an active listener, the result gets coordType and loc type 1 and goes to j.g().f
        // instead.
        if (!this.locating || this.listener == null) {
            location.b(this.coordType);
            location.setLocType(1);
            j.g().f(location);
            return;
        }
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis())));
        // Results without a "2" marker are copied and posted to handler as message 801 instead of
        // being delivered here.
        if (!location.d().contains("2")) {
            com.baidu.location.BDLocation location2 = new com.baidu.location.BDLocation(location);
            Message message = this.handler.obtainMessage(801);
            message.obj = location2;
            message.sendToTarget();
            return;
        }
        // The marker is stripped by dropping the last character, so "ble2" becomes "ble" before
        // the listener sees it.
        String locType = location.d();
        location.g(locType.substring(0, locType.length() - 1));
        this.listener.onReceiveLocation(location);
    }

    /**
     * Adds the message's key to history and replaces the result's key with the dominant one. It
     * then blends the position with the previous one, stamps the time and hands the result to
     * onLocation.
     */
    final void handleLocation(Message msg) {
        BDLocation location = (BDLocation) msg.obj;
        if (this.lastLng < 0.1d || this.lastLat < 0.1d) {
            this.lastLat = location.getLatitude();
            this.lastLng = location.getLongitude();
        }
        this.history.add(location.bu());
        this.lastLocationKey = mostFrequentKey();
        location.e(this.lastLocationKey);
        // The blend runs in micro-degrees. With smoothFactor 0.5, a previous latitude of 39.900000
        // and a new one of 39.900200 give 39.900100, which becomes the new anchor.
        double finalLng = this.lastLng * 1000000.0d * this.smoothFactor + (1.0d - this.smoothFactor) * (location.getLongitude() * 1000000.0d);
        double finalLat = this.lastLat * 1000000.0d * this.smoothFactor + (1.0d - this.smoothFactor) * (location.getLatitude() * 1000000.0d);
        location.setLatitude(finalLat / 1000000.0d);
        location.setLongitude(finalLng / 1000000.0d);
        Date date = new Date();
        location.setTime(this.dateFormat.format(date));
        this.lastLat = location.getLatitude();
        this.lastLng = location.getLongitude();
        onLocation(location, 21);
    }

    final void updateLocation(BDLocation location) {
    }

    final void handleGpsMessage(Message msg) {
        if (this.started) {
            BDLocation location = (BDLocation) msg.obj;
            // Type 161 is the success path and type 63 counts toward failCount. Any other type
            // resets the counter and clears hasLocation.
            if (location.getLocType() != 161) {
                if (location.getLocType() != 63) {
                    this.failCount = 0;
                    this.hasLocation = false;
                } else {
                    this.failCount++;
                    this.hasLocation = false;
                    this.trusted = true;
                    // Up to ten 63 results return here without scheduling the timer; the eleventh
                    // stops the engine.
                    if (this.failCount <= 10) {
                        return;
                    }
                    stop();
                }
            } else {
                // The fence is rebuilt only when f() and an() are present and an() differs from
                // the current fence key. f() is parsed as "lng,lat" pairs separated by '|', so
                // xy[0] is longitude and xy[1] is latitude.
                if (location.f() != null && location.an() != null && (this.geoFence == null || !this.geoFence.getKey().equals(location.an()))) {
                    String[] coors = location.f().split("\\|");
                    Location[] locations = new Location[coors.length];
                    for (int i = 0; i < coors.length; i++) {
                        String[] xy = coors[i].split(",");
                        Location nl = new Location("gps");
                        nl.setLatitude(Double.valueOf(xy[1]).doubleValue());
                        nl.setLongitude(Double.valueOf(xy[0]).doubleValue());
                        locations[i] = nl;
                    }
                    this.geoFence = new GeoFence(location.an(), locations);
                }
                this.failCount = 0;
                if (location.am() != null) {
                    this.zeroCount = 0;
                    this.noFixCount = 0;
                    this.hasLocation = true;
                    location.l(true);
                    // The first fix after a reset seeds the smoothing anchor.
                    if (this.lastLng < 0.1d || this.lastLat < 0.1d) {
                        this.lastLat = location.getLatitude();
                        this.lastLng = location.getLongitude();
                    }
                    if (this.lastLocationKey == null) {
                        this.lastLocationKey = location.bu();
                    }
                    this.currentKey = location.am();
                    this.lastSource = location.ay();
                    this.lastType = location.d();
                    // reset does not clear firstBle, so this one-time re-seed on the first ble
                    // result happens once per engine instance.
                    if ("ble".equals(this.lastType) && this.firstBle) {
                        this.lastLat = location.getLatitude();
                        this.lastLng = location.getLongitude();
                        this.firstBle = false;
                    }
                    this.lastPrecision = location.ah();
                    // A result whose key differs from the dominant key returns here. That skips
                    // the blend, the r.d() hand-off, delivery and timer scheduling. This call does
                    // not add the key to history.
                    if (!location.bu().equals(mostFrequentKey())) {
                        return;
                    }
                    this.lastLocationKey = location.bu();
                    if (!this.smoothing) {
                        double finalLng = this.lastLng * 1000000.0d * this.smoothFactor + (1.0d - this.smoothFactor) * (location.getLongitude() * 1000000.0d);
                        location.setLatitude((this.lastLat * 1000000.0d * this.smoothFactor + (1.0d - this.smoothFactor) * (location.getLatitude() * 1000000.0d)) / 1000000.0d);
                        location.setLongitude(finalLng / 1000000.0d);
                    }
                    this.lastLat = location.getLatitude();
                    this.lastLng = location.getLongitude();
                } else {
                    this.hasLocation = false;
                    this.noFixCount++;
                    // The fourth consecutive result without am() stops the engine.
                    if (this.noFixCount > 3) {
                        stop();
                    }
                }
                if (location.d() != null && !location.d().equals("ble")) {
                    r.d().ac(location);
                }
            }
            // After a stop above, hasLocation is false, so nothing is delivered, but the timer is
            // still scheduled.
            if (this.hasLocation) {
                if (location.getTime() == null) {
                    Date date = new Date();
                    location.setTime(this.dateFormat.format(date));
                }
                BDLocation loc = new BDLocation(location);
                // If the h_2 check fails, the copy gets a trailing "2" so that onLocation delivers
                // it straight to the listener. Otherwise onLocation posts it to the handler.
                if (!com.baidu.location.e.a.h_2.c().h(loc)) {
                    loc.g(loc.d() + "2");
                    onLocation(loc, 21);
                } else {
                    onLocation(loc, 21);
                }
            }
            this.timerTask.schedule();
        }
    }

    final void resume() {
        // Works only while started: marks an update as needed, restarts the timer task and stamps
        // lastUpdateTime.
        if (this.started) {
            this.needUpdate = true;
            this.timerTask.start();
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    public synchronized void clearHistory() {
        // As in reset, this only halves the key history.
        if (this.started) {
            this.history.clear();
        }
    }

    public String getLastKey() {
        return this.lastLocationKey;
    }

    public String getCurrentKey() {
        return this.currentKey;
    }
}
