package id.symerel.stepcounter;

import android.hardware.SensorEvent;

/**
 * Keeps an estimate of the gravity magnitude from accelerometer samples.
 * The estimate is updated from each block of 200 samples whose mean
 * deviation is small compared to their average.
 */
class StepSignalFilter {
    /**
     * Fixed block of 200 magnitudes. The estimate changes only when the block is full.
     */
    double[] buffer = new double[200];
    int bufferIndex;

    private double smoothedMagnitude;

    public StepSignalFilter() {
        reset();
    }

    public void addSample(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double mag = Math.sqrt(x * x + y * y + z * z);

        buffer[bufferIndex] = mag;

        bufferIndex = bufferIndex + 1;
        if (bufferIndex == 200) {
            bufferIndex = 0;
            double average = 0.0;
            double deviation = 0.0;

            // average calculation
            for (int i = 0; i < 200; i++) {
                average += buffer[i];
            }

            average = average / 200;

            // following is required to calculate the deviation
            for (int i = 0; i < 200; i++) {
                deviation += Math.abs(buffer[i] - average);
            }

            deviation = deviation / 200;

            // Accepts the block only when the mean absolute deviation is under 5% of the mean. For
            // example, a mean of 9.8 needs a deviation below 0.49.
            if (deviation < average / 20) {
                smoothedMagnitude = (float) average;
            }
        }
    }

    public void reset() {
        bufferIndex = 0;
        // Starting estimate used until a steady block has been seen.
        smoothedMagnitude = 9.56789;
    }

    /**
     * @return Smoothed magnitude in SI units of SensorManager.SENSOR_ACCELEROMETER
     */
    public double getSmoothedMagnitude() {
        return smoothedMagnitude;
    }

}
