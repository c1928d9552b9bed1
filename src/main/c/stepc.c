/*
 * Step recogniser behind id.symerel.stepcounter.StepCWrapper (native library "stepc").
 *
 * StepMonitor feeds one accelerometer sample per call, already divided by the gravity estimate
 * of StepSignalFilter, so the vector length is about 1 at rest. Samples arrive at
 * SENSOR_DELAY_UI, one every 60 ms. Steps are the peaks of the vector length above its slow
 * mean: a peak counts when it rises far enough above the lowest point since the last step and
 * comes at least MIN_GAP samples after it. A walk is only believed after CONFIRM_STEPS steps in
 * a row (no gap longer than MAX_GAP); those steps are then reported together, later ones one by
 * one. Each step is called running when the cadence is high and the swing strong, or when the
 * swing alone is very strong; a batch takes the type of most of its steps.
 */
#include <jni.h>
#include <math.h>

#define SAMPLE_MS 60            /* SENSOR_DELAY_UI */
#define BASE_ALPHA (1.0 / 25)   /* slow mean of the vector length, about 1.5 s */
#define PEAK_MIN 0.12           /* g above the mean */
#define AMP_MIN 0.20            /* g from the lowest point since the last step to the peak */
#define MIN_GAP 4               /* samples: 240 ms, faster than any running cadence */
#define MAX_GAP 33              /* samples: 2 s without a step ends the walk */
#define CONFIRM_STEPS 4
#define RUN_INTERVAL_MS 420     /* about 143 steps a minute and faster */
#define RUN_AMP 0.70            /* g, with the running cadence */
#define RUN_AMP_HIGH 2.20       /* g, running whatever the cadence */

#define TYPE_NONE 0
#define TYPE_WALKING 1
#define TYPE_RUNNING 2

static struct {
    int started;
    long n;              /* samples since reset */
    double mean;         /* slow mean of the vector length */
    double lastDyn;      /* previous length minus mean, for the two-sample smoothing */
    double s1, s2;       /* the last two smoothed values */
    double valley;       /* lowest smoothed value since the last step */
    long lastStep;       /* sample index of the last step, -1 for none */
    double interval;     /* smoothed time between steps, ms */
    int pending;         /* steps of a walk not yet confirmed */
    int pendingRun;      /* how many of them looked like running */
    int confirmed;
} st = { .mean = 1.0, .lastStep = -1 };

static void reset_state(void) {
    st.started = 0;
    st.n = 0;
    st.mean = 1.0;
    st.lastDyn = 0;
    st.s1 = st.s2 = 0;
    st.valley = 0;
    st.lastStep = -1;
    st.interval = 0;
    st.pending = 0;
    st.pendingRun = 0;
    st.confirmed = 0;
}

/* Takes one sample; returns the steps to report now and sets *type. */
static int step_update(double ux, double uy, double uz, int *type) {
    double m = sqrt(ux * ux + uy * uy + uz * uz);
    double d, s;
    int steps = 0;

    *type = TYPE_NONE;
    if (!st.started) {
        st.mean = m;
        st.started = 1;
    }
    st.mean += (m - st.mean) * BASE_ALPHA;
    d = m - st.mean;
    s = (d + st.lastDyn) / 2;
    st.lastDyn = d;
    st.n++;

    /* A walk that has stopped for too long starts over; unconfirmed steps are dropped. */
    if (st.lastStep >= 0 && st.n - st.lastStep > MAX_GAP) {
        st.lastStep = -1;
        st.interval = 0;
        st.pending = st.pendingRun = 0;
        st.confirmed = 0;
    }

    /* The previous sample is a local maximum. */
    if (st.s1 > st.s2 && st.s1 >= s && st.s1 > PEAK_MIN) {
        long at = st.n - 1;
        double amp = st.s1 - st.valley;
        /* After a step, the signal must dip below the mean before the next one. */
        if (amp >= AMP_MIN && (st.lastStep < 0 || (st.valley < 0 && at - st.lastStep >= MIN_GAP))) {
            int running;
            if (st.lastStep >= 0) {
                double gap = (double) (at - st.lastStep) * SAMPLE_MS;
                st.interval = st.interval > 0 ? (st.interval + gap) / 2 : gap;
            }
            running = (st.interval > 0 && st.interval <= RUN_INTERVAL_MS && amp >= RUN_AMP)
                    || amp >= RUN_AMP_HIGH;
            st.lastStep = at;
            st.valley = st.s1;
            if (st.confirmed) {
                steps = 1;
                *type = running ? TYPE_RUNNING : TYPE_WALKING;
            } else {
                st.pending++;
                if (running) st.pendingRun++;
                if (st.pending >= CONFIRM_STEPS) {
                    steps = st.pending;
                    *type = 2 * st.pendingRun > st.pending ? TYPE_RUNNING : TYPE_WALKING;
                    st.pending = st.pendingRun = 0;
                    st.confirmed = 1;
                }
            }
        }
    }
    if (s < st.valley) st.valley = s;
    st.s2 = st.s1;
    st.s1 = s;
    return steps;
}

JNIEXPORT void JNICALL
Java_id_symerel_stepcounter_StepCWrapper_resetStepRecognizer(JNIEnv *env, jobject self) {
    reset_state();
}

JNIEXPORT jobject JNICALL
Java_id_symerel_stepcounter_StepCWrapper_getStepResult(JNIEnv *env, jobject self,
        jdouble ux, jdouble uy, jdouble uz, jobject result) {
    int type;
    int steps;
    jclass cls;

    steps = step_update(ux, uy, uz, &type);
    if (result == NULL) return NULL;
    cls = (*env)->GetObjectClass(env, result);
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, cls, "type", "I"), type);
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, cls, "step", "I"), steps);
    return result;
}
