package id.symerel.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.collection.ArrayMap;

import java.util.Map;

import id.symerel.pub.crash.CrashReporter;

/**
 * Creates an instance of StepMonitor which acts as an interface to the
 * underlying step counting software. It registers and unregisters the
 * sensor event listener so it can detect accelerometer data, and
 * notifies step listeners of steps as they are detected.
 */
public class StepMonitor implements SensorEventListener {

    /**
     * A step count detection listener. Once registered, the object will receive
     * step count data from the StepMonitor object.
     */
    public interface StepListener {
        /**
         * Steps have been detected by the StepMonitor.
         * @param steps Number of steps detected.
         * @param stepType Activity type during which steps were detected.
         * @param startTime UNIX timestamp, start step count detection.
         * @param endTime UNIX timestamp, stop step count detection.
         */
        public void onSteps(int steps, int stepType, long startTime, long endTime);
    }

    private Context context;
    private int lastTotalSteps = 0;
    private long lastTimestamp;
    private int sampleCount;
    /**
     * Keyed by hashCode, so a listener with an equal hash replaces the earlier one.
     */
    private Map<Integer, StepListener> listeners;

    private Sensor accelerometer;
    private SensorManager sensorManager;
    private StepSignalFilter recognizer;

    /**
     * Initialize the step detection software. After this call the software is ready to
     * detect steps, but is not yet registered.
     *
     * @param context Context
     */
    public StepMonitor(Context context) {
        this.context = context;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        listeners = new ArrayMap<Integer, StepListener>();

        sampleCount = 0;

        recognizer = new StepSignalFilter();
    }

    /**
     * Reset the step recognizer.
     */
    public void reset() {
        CrashReporter.logTaggedMessage("Tempo.StepMonitor", "Resetting step recognizer");
        sampleCount = 0;
        lastTimestamp = 0;

        try {
            StepCWrapper stepCWrapper = StepCWrapper.getInstance();
            stepCWrapper.resetStepRecognizer();
        } catch (Throwable e) {
            CrashReporter.logTaggedException("Tempo.StepMonitor", e);
        }
    }

    /**
     * Register the step detection software with Android to start receiving accelerometer data,
     * and look for steps.
     */
    public void start() {
        // rate for accelerometer is 2 == SENSOR_DELAY_UI
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        CrashReporter.logTaggedMessage("Tempo.StepMonitor", "start");
    }

    /**
     * Unregister the step detection software to stop receiving accelerometer data
     * and stop detecting steps.
     */
    public void stop() {
        sensorManager.unregisterListener(this);
        CrashReporter.logTaggedMessage("Tempo.StepMonitor", "stop");
        // Clears the shared totals only after updates have stopped arriving.
        StepCWrapper.getInstance().stopStepCounter();
        lastTotalSteps = 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Nothing
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Done first, so this sample is divided by the freshly updated magnitude.
        recognizer.addSample(sensorEvent);

        long timestamp = System.currentTimeMillis();

        // Normalize vector so we have g == 1.
        double ux = -sensorEvent.values[0] / recognizer.getSmoothedMagnitude();
        double uy = -sensorEvent.values[1] / recognizer.getSmoothedMagnitude();
        double uz = -sensorEvent.values[2] / recognizer.getSmoothedMagnitude();

        if (0 == lastTimestamp) {
            lastTimestamp = timestamp;
        }

        // If it's been more than 4 seconds since the last processed sample,
        // reset the step counter.
        if ((timestamp - lastTimestamp) > 4000) {
            reset();
            return;
        }

        // Skip the first 20 samples after a reset.
        if (sampleCount++ < 20) return;

        int tmpTotalSteps = 0;
        int tmpStepType;
        int tmpLastSampleSteps = 0;

        // Analyze this sample with the step detection software.
        StepCWrapper stepCWrapper = StepCWrapper.getInstance();
        stepCWrapper.startStepCounter(ux, uy, uz);

        tmpStepType = stepCWrapper.getStepType();
        tmpTotalSteps = stepCWrapper.getTotalSteps();

        // Getting the step count for this sample iteration.
        tmpLastSampleSteps = tmpTotalSteps - lastTotalSteps;

        if (tmpLastSampleSteps > 0) {
            // Times are passed in whole seconds. Listeners run on the sensor callback's thread.
            notifyListeners(tmpLastSampleSteps, tmpStepType, lastTimestamp/1000, timestamp/1000);
            // Updated only on a positive difference, so a lower total never fires.
            lastTotalSteps = tmpTotalSteps;
        }

        lastTimestamp = timestamp;
    }

    public void removeListener(StepListener listener) {
        if (listener != null) { // Breaks if key is null.
            // Must use the same hashCode key as addListener.
            listeners.remove(Integer.valueOf(listener.hashCode()));
        }
    }

    public void addListener(StepListener listener) {
        if (listener != null) { // Breaks for null listeners.
            listeners.put(listener.hashCode(), listener);
        }
    }

    private void notifyListeners(int steps, int stepType, long startTime, long endTime) {
        if (listeners != null && !listeners.isEmpty()) {
            for (StepListener listener : listeners.values()) {
                if (listener != null) {
                    listener.onSteps(steps, stepType, startTime, endTime);
                }
            }
        }
    }
}
