/*
 * Accumulates step counts from a native recognizer in library stepc, shared through one eagerly
 * built instance. Each startStepCounter call passes one acceleration sample to getStepResult under
 * a lock and adds any steps found to walking, running and total tallies. stopStepCounter zeroes
 * those tallies.
 */
package id.symerel.stepcounter;

import id.symerel.pub.crash.CrashReporter;

public class StepCWrapper {
    static {
        System.loadLibrary("stepc");
    }

    /**
     * Guards counter updates in both start and stop; the getters read without it.
     */
    private static final Object lock = new Object();
    // Member static instance for Singleton.
    private static StepCWrapper instance = new StepCWrapper();

    private int walkingSteps = 0;
    private int runningSteps = 0;
    private int totalSteps = 0;
    /**
     * stopStepCounter clears neither deltaStep nor stepType, so they keep their last nonzero-step
     * values.
     */
    private int deltaStep = 0;
    private int stepType = StepResult.STEP_TYPE_NONE;

    public native void resetStepRecognizer();

    public native StepResult getStepResult(double ux, double uy, double uz, StepResult result);

    public static StepCWrapper getInstance() { return instance;}

    public int getDeltaStep() { return deltaStep; }

    public int getRunningSteps() {
        return runningSteps;
    }

    public int getStepType() {  return stepType;}

    public int getTotalSteps() {
        return totalSteps;
    }

    public int getWalkingSteps() {
        return walkingSteps;
    }

    public void startStepCounter(double ux, double uy, double uz) {
        synchronized (lock) {
            StepResult res = new StepResult();
            try {
                // If the native call throws, res stays the fresh StepResult with step 0, so
                // nothing is counted.
                res = getStepResult(ux, uy, uz, res);
            } catch (Throwable e) {
                CrashReporter.logTaggedException("Tempo.StepCWrapper", e);
            }
            if (res.step != 0) {
                if (res.type == StepResult.STEP_TYPE_WALKING) {
                    walkingSteps += res.step;
                    stepType = StepResult.STEP_TYPE_WALKING;
                } else if (res.type == StepResult.STEP_TYPE_RUNNING) {
                    runningSteps += res.step;
                    stepType = StepResult.STEP_TYPE_RUNNING;
                }
                // The total also counts steps of other types. For example, type NONE with step 2
                // adds 2 here but to neither walking nor running.
                totalSteps += res.step;
                deltaStep = res.step;
            }
        }
    }

    public void stopStepCounter() {
        synchronized (lock) {
            runningSteps = 0;
            walkingSteps = 0;
            totalSteps = 0;
        }
    }
}
