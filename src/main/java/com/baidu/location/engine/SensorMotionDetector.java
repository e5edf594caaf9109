/*
 * Turns accelerometer samples into a still/moving state and into step events with a heading.
 * startSensors registers one listener for the default sensors of type 1 (accelerometer) and type 3
 * (orientation). It also starts a timer that runs a SampleTimerTask every 30 ms after a 500 ms
 * delay; stopSensors undoes both. onSample reads the shared accel and linearAccel arrays and keeps
 * a 31-sample magnitude window for the stillness check plus a 6-sample ring for peak detection. On
 * each step it hands a clamped threshold and a heading to the callback. getState, getStepCount and
 * onSample report nothing until sampleCount reaches 20.
 */
package com.baidu.location.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Timer;

public class SensorMotionDetector {
    Timer updateTimer;
    int warmupCount;
    int sampleCount;
    private boolean registered;
    private final long sampleIntervalMs;
    /**
     * 1 means moving and 0 means still, as set by the window check in onSample.
     */
    volatile int stable;
    /**
     * Bit flags accumulated by setState until resetState sets them to 0.
     */
    private int stateFlags;
    private float[] gravity;
    float[] accel;
    double[] linearAccel;
    private int magnitudeWindow;
    private double[] magnitudes;
    private int magnitudeIndex;
    private double[] recentMagnitudes;
    private int magIndex;
    private long lastStepTime;
    private int stepCount;
    private int stepsSinceCheck;
    private double peakValue;
    private double maxValue;
    private double minValue;
    /**
     * lowThreshold and highThreshold bound the step threshold to [0.5, 0.85].
     */
    private double lowThreshold;
    private double threshold;
    private double highThreshold;
    private double thresholdFactor;
    private int lastState;
    private float magneticDeclination;
    int windowSize;
    int windowIndex;
    double[] window;
    boolean hasWindow;
    public SensorEventListener sensorListener;
    /**
     * Passed to isMoving as the drop (1.6) that a step peak must show.
     */
    private double headingOffset;
    /**
     * Minimum gap between steps, compared against a millisecond clock, so it means 440 ms.
     */
    private int sensorDelayUs;
    SensorManager sensorManager;
    private int sensorDelay;
    private Sensor accelSensor;
    Sensor magSensor;
    private ShapeType callback;

    public SensorMotionDetector(Context context, ShapeType callback) {
        // Delegates with sensor delay 1, then sets the callback that the private constructor had
        // left null.
        this(context, 1);
        this.callback = callback;
    }

    private SensorMotionDetector(Context context, int sensorType) {
        this.accelSensor = null;
        this.magSensor = null;
        this.updateTimer = null;
        this.sampleCount = 0;
        this.registered = false;
        this.sampleIntervalMs = 30L;
        this.callback = null;
        this.stable = 1;
        this.stateFlags = 1;
        this.gravity = new float[3];
        this.accel = new float[]{0.0f, 0.0f, 0.0f};
        this.linearAccel = new double[]{0.0d, 0.0d, 0.0d};
        this.magnitudeWindow = 31;
        this.magnitudes = new double[this.magnitudeWindow];
        this.magnitudeIndex = 0;
        this.recentMagnitudes = new double[6];
        this.magIndex = 0;
        this.lastStepTime = 0L;
        this.stepCount = 0;
        this.stepsSinceCheck = 0;
        this.peakValue = 0.0d;
        this.maxValue = 0.0d;
        this.minValue = 100.0d;
        this.lowThreshold = 0.5d;
        this.threshold = this.lowThreshold;
        this.highThreshold = 0.85d;
        this.thresholdFactor = 0.42d;
        this.lastState = -1;
        this.magneticDeclination = 0.0f;
        this.windowSize = 20;
        this.windowIndex = 0;
        this.window = new double[this.windowSize];
        this.hasWindow = false;
        this.sensorListener = new SensorEventHandler(this);
        this.headingOffset = 1.6d;
        this.sensorDelayUs = 440;
        // A failure while looking up the service or the sensors leaves those fields null, and
        // startSensors then skips them.
        try {
            this.sensorManager = (SensorManager) context.getSystemService("sensor");
            this.sensorDelay = sensorType;
            this.accelSensor = this.sensorManager.getDefaultSensor(1);
            this.magSensor = this.sensorManager.getDefaultSensor(3);
        } catch (Exception e) {
        }
    }

    public synchronized int getState() {
        // Reports 1 (moving) until 20 samples have arrived.
        return this.sampleCount >= 20 ? this.stateFlags : 1;
    }

    public synchronized void resetState() {
        this.stateFlags = 0;
    }

    private synchronized void setState(int i) {
        // Flags are ORed together, so setState(0) leaves them unchanged.
        this.stateFlags |= i;
    }

    public synchronized int getStepCount() {
        return this.sampleCount < 20 ? -1 : this.stepCount;
    }

    public void startSensors() {
        if (!this.registered) {
            // The timer and the registered flag depend only on the accelerometer. Without it, no
            // timer starts and registered stays false, though the orientation sensor is still
            // registered.
            if (this.accelSensor != null) {
                try {
                    this.sensorManager.registerListener(this.sensorListener, this.accelSensor, this.sensorDelay);
                } catch (Exception e) {
                }
                this.updateTimer = new Timer("UpdateData", false);
                SampleTimerTask task = new SampleTimerTask(this);
                this.updateTimer.schedule(task, 500L, this.sampleIntervalMs);
                this.registered = true;
            }
            if (this.magSensor != null) {
                try {
                    this.sensorManager.registerListener(this.sensorListener, this.magSensor, this.sensorDelay);
                } catch (Exception e2) {
                }
            }
        }
    }

    public void stopSensors() {
        if (this.registered) {
            try {
                this.sensorManager.unregisterListener(this.sensorListener);
            } catch (Exception e) {
            }
            // The timer exists only once registered is true, so this runs only after a
            // startSensors call that found an accelerometer.
            this.updateTimer.cancel();
            this.updateTimer.purge();
            this.updateTimer = null;
            this.registered = false;
        }
    }

    // 低通滤波估计重力分量，返回去除重力后的加速度
    final float[] highPass(float x, float y, float z) {
        float[] filteredValues = new float[3];
        // Exponential low-pass filter with weight 0.8 on the old value. Starting from zero, a
        // steady z of 9.8 gives gravity 1.96 and output 7.84 on the first call, and the output
        // shrinks toward 0 as gravity converges.
        this.gravity[0] = (this.gravity[0] * 0.8f) + (0.19999999f * x);
        this.gravity[1] = (this.gravity[1] * 0.8f) + (0.19999999f * y);
        this.gravity[2] = (this.gravity[2] * 0.8f) + (0.19999999f * z);
        filteredValues[0] = x - this.gravity[0];
        filteredValues[1] = y - this.gravity[1];
        filteredValues[2] = z - this.gravity[2];
        return filteredValues;
    }

    // 由加速度幅值判断静止状态并检测步伐，检测到一步时回调步长和航向
    final void onSample() {
        if (this.sampleCount < 20) {
            return;
        }
        long now = System.currentTimeMillis();
        float[] tmpAccel = new float[3];
        // Copies the shared arrays so the rest of this sample reads fixed values.
        System.arraycopy(this.accel, 0, tmpAccel, 0, 3);
        double[] accelCopy = new double[3];
        System.arraycopy(this.linearAccel, 0, accelCopy, 0, 3);
        double magnitude = Math.sqrt((tmpAccel[0] * tmpAccel[0]) + (tmpAccel[1] * tmpAccel[1]) + (tmpAccel[2] * tmpAccel[2]));
        this.magnitudes[this.magnitudeIndex] = magnitude;
        pushMagnitude(magnitude);
        this.stepsSinceCheck++;
        // Tracks the magnitude range since the last step. Because of the else-if, a sample that
        // sets a new maximum is not checked against minValue.
        if (magnitude > this.maxValue) {
            this.maxValue = magnitude;
        } else if (magnitude < this.minValue) {
            this.minValue = magnitude;
        }
        this.magnitudeIndex++;
        // Every 31 samples the window is judged: stable stays 1 unless it is already 0 and the
        // sample variance is below 0.3.
        if (this.magnitudeIndex == this.magnitudeWindow) {
            this.magnitudeIndex = 0;
            if (this.stable != 0 || !(variance(this.magnitudes) < 0.3d)) {
                setState(1);
                this.stable = 1;
            } else {
                setState(0);
                this.stable = 0;
            }
        }
        // A step needs more than 440 ms since the last one and a recent peak found by isMoving.
        if (now - this.lastStepTime > this.sensorDelayUs && isMoving(this.headingOffset)) {
            this.stepCount++;
            this.lastStepTime = now;
            double heading = accelCopy[0];
            // With 1 to 39 samples since the last step, the threshold follows the range: 0.42
            // times its fourth root, clamped to [0.5, 0.85]. A range of 4 gives 0.42 × 1.414 ≈
            // 0.594. Otherwise the threshold falls back to 0.5.
            if (this.stepsSinceCheck >= 40 || this.stepsSinceCheck <= 0) {
                this.threshold = this.lowThreshold;
            } else {
                this.threshold = this.thresholdFactor * Math.sqrt(Math.sqrt(this.maxValue - this.minValue));
                if (this.threshold > this.highThreshold) {
                    this.threshold = this.highThreshold;
                } else if (this.threshold < this.lowThreshold) {
                    this.threshold = this.lowThreshold;
                }
            }
            // The heading is linearAccel[0] plus the declination, wrapped once into 0..360.
            double heading2 = heading + this.magneticDeclination;
            if (heading2 > 360.0d) {
                heading2 -= 360.0d;
            }
            if (heading2 < 0.0d) {
                heading2 += 360.0d;
            }
            // Resets the counters so the next step's range starts from this sample.
            this.stepsSinceCheck = 1;
            this.maxValue = magnitude;
            this.minValue = magnitude;
            // The callback runs only when hasWindow is set; steps are still counted without it.
            if (this.hasWindow) {
                this.callback.onHeadingUpdate(this.threshold, heading2);
            }
        }
    }

    /**
     * Computes the sample variance by dividing by m - 1, which is 30 for the 31-sample window.
     */
    private double variance(double[] values) {
        int m = values.length;
        double accum = 0;
        for (double v : values) {
            accum += v;
        }
        double mean = accum / m;
        double result = 0;
        for (double r : values) {
            result += (r - mean) * (r - mean);
        }
        return result / (m - 1);
    }

    /**
     * Returns true if any of the 20 window entries exceeds 1e-7.
     */
    final boolean hasActivity() {
        int i = 0;
        while (true) {
            if (i >= this.windowSize) {
                return false;
            }
            if (this.window[i] <= 1.0E-7d) {
                i++;
            } else {
                return true;
            }
        }
    }

    private boolean isMoving(double threshold) {
        // True when any of the five previous magnitudes exceeds the newest by more than threshold.
        // Slot (magIndex - 1) holds the newest, and adding 12 keeps indices non-negative. With
        // magIndex 0, the newest is slot 5 and i = 1 reads slot 4.
        for (int i = 1; i <= 5; i++) {
            if (this.recentMagnitudes[((((this.magIndex - 1) - i) + 6) + 6) % 6] - this.recentMagnitudes[((this.magIndex - 1) + 6) % 6] > threshold) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves along the shorter arc. Previous 350 and current 10 give delta -340, adjusted to 20, so
     * alpha 0.5 yields 360; the result is not wrapped.
     */
    final double interpolateAngle(double previous, double current, double alpha) {
        double delta = current - previous;
        if (delta < -180.0d) {
            delta += 360.0d;
        } else if (delta > 180.0d) {
            delta -= 360.0d;
        }
        return (delta * alpha) + previous;
    }

    private void pushMagnitude(double magnitude) {
        // magIndex stays in 0..5 and points at the oldest slot, which the next push overwrites.
        this.recentMagnitudes[this.magIndex % 6] = magnitude;
        this.magIndex++;
        this.magIndex %= 6;
    }
}
