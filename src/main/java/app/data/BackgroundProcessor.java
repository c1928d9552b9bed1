/*
 * Process-wide singleton that wires app startup hooks and drives a background message handler.
 * init stores the Application in a static field, registers a foreground listener that passes the
 * resuming intent to notification click handling, and adds the app's job creator to JobManager.
 * startProcessing lazily creates one HandlerThread plus a CollectorHandler on its looper and sends
 * message code 1001; stopProcessing sends code 1002 only if a handler already exists. init must
 * run before startProcessing, because the handler is built with the static application.
 */
package app.data;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.evernote.android.job.JobManager;
import com.zalriren.core.impl.CollectorHandler;

import app.job.AppJobCreator;
import id.symerel.pub.AppLifecycleTracker;
import id.symerel.pub.firebase.messaging.NotificationIntents;

public class BackgroundProcessor {
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Static so getApplication works without an instance; it stays null until init runs.
     */
    private static Application application;

    public static Context getApplication() {
        return application;
    }

    public static BackgroundProcessor getInstance() {
        return BackgroundProcessor.Holder.instance;
    }

    public void init(Application application) {
        BackgroundProcessor.application = application;
        AppLifecycleTracker.getInstance(application).addListener(new AppLifecycleTracker.ForegroundListener() {
            @Override
            public void onForeground(Intent intent) {
                NotificationIntents.handleClickAction(BackgroundProcessor.getApplication(), intent);
            }

            @Override
            public void onBackground(long duration) {
            }
        });

        JobManager.create(application).addJobCreator(new AppJobCreator());
    }

    public void startProcessing() {
        // The thread and handler are built once; later calls reuse them and only resend the start
        // message.
        if(handler == null) {
            handlerThread = new HandlerThread("process-thread");
            handlerThread.start();

            handler = new CollectorHandler(application, handlerThread.getLooper());
        }

        handler.sendEmptyMessage(1001);
    }

    /**
     * Before any startProcessing call there is no handler, so this does nothing.
     */
    public void stopProcessing() {
        if(handler != null) {
            handler.sendEmptyMessage(1002);
        }
    }

    private BackgroundProcessor() {

    }

    public boolean isEnabled() {
        return AppLifecycleTracker.getInstance(application).isBackground();
    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance call.
     */
    private static class Holder {
        static BackgroundProcessor instance = new BackgroundProcessor();
    }
}
