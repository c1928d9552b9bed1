/*
 * Opens an email app with a prefilled feedback message. sendFeedback supplies the fixed recipient
 * list, a subject carrying the app's version code, and a body that leaves blank lines for the user
 * above a block of device details. sendFeedbackEmail then adds each non-empty field to a mailto
 * intent and starts it.
 */
package id.symerel.pub.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.util.PackageUtils;

public class FeedbackUtils {
    private static final String[] feedbackRecipients = new String[]{"feedback@mail.example"};

    public static void sendFeedbackEmail(
            Context context,
            String[] toEmails, String[] ccEmails, String[] bccEmails,
            String subject, String emailText) {
        // SENDTO with a bare mailto: URI limits the handlers to email apps, and NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("mailto:"));

        // Null or empty arrays and strings are left out of the intent rather than added as empty
        // extras.
        if (toEmails != null && toEmails.length > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, toEmails);
        }

        if (ccEmails != null && ccEmails.length > 0) {
            intent.putExtra(Intent.EXTRA_CC, ccEmails);
        }

        if (bccEmails != null && bccEmails.length > 0) {
            intent.putExtra(Intent.EXTRA_BCC, bccEmails);
        }

        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if (!TextUtils.isEmpty(emailText)) {
            intent.putExtra(Intent.EXTRA_TEXT, emailText);
        }

        // When no email app can handle the intent, the exception is swallowed and nothing happens.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * @return device info like manufacturer, model, language, screen size, etc
     */
    private static String buildDeviceInfo(Context context) {
        int[] wh = StatusBarUtils.getScreenSize(context);
        // The seven leading newlines leave room for the user's message above the details. The last
        // line lists a tag for the step-counter feature and one for each granted permission group,
        // location and storage, and is just the label when none apply.
        return "\n\n\n\n\n\n\n" +
                "Below is your device information, it helps us understand your feedback" + "\n" +
                "--------------------------------------------------" + "\n" +
                "Manufacturer: " + Build.MANUFACTURER + "\n" +
                "Model: " + Build.MODEL + "\n" +
                "Language: " + StatusBarUtils.getLanguage() + "\n" +
                "Dimens: " + wh[0] + " x " + wh[1] + "\n" +
                "Android: " + Build.VERSION.SDK_INT + "\n" +
                "PMSN:" +
                (context.getPackageManager().hasSystemFeature("android.hardware.sensor.stepcounter") ? " SCS," : "") +
                (com.yanzhenjie.permission.AndPermission.hasPermissions(context, com.yanzhenjie.permission.Permission.Group.LOCATION) ? " LP," : "") +
                (com.yanzhenjie.permission.AndPermission.hasPermissions(context, com.yanzhenjie.permission.Permission.Group.STORAGE) ? " SP" : "");
    }

    private static String buildFeedbackSubject(Context context) {
        return "Tempo Feedback - V" + PackageUtils.getVersionCode(context);
    }

    public static void sendFeedback(Context context) {
        sendFeedbackEmail(context,
                feedbackRecipients,
                null,
                null,
                buildFeedbackSubject(context),
                buildDeviceInfo(context));
    }
}
