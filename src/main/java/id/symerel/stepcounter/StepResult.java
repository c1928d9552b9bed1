/*
 * Holds one native result: a step count and its walking, running or none type.
 */
package id.symerel.stepcounter;

public class StepResult {
    public static final int STEP_TYPE_NONE = 0;
    public static final int STEP_TYPE_WALKING = 1;
    public static final int STEP_TYPE_RUNNING = 2;

    public int type;
    public int step;
}
