/*
 * Offers a bottom-anchored list of apps for sharing an image file and logs which target was
 * chosen. setTargets hides the buttons for apps that are not in the given list, and setImageFile
 * must supply the file before a button is tapped. Tapping a button dismisses the dialog, logs the
 * event on a background task, then wraps the file in a FileProvider content URI and starts an
 * ACTION_SEND intent. That intent is limited to the tapped app's package, or left open for the
 * "more" button. setContentSource adds a description of the shared content to the logged event.
 */
package id.symerel.tempo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;

import bolts.Task;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.share.ShareSelection;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ShareTargetDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Used as a set of package names; the stored value 1 is never read, only whether a key is
     * present.
     */
    private Map<String, Integer> shareTargets;
    private File imageFile;
    private ShareSelection contentSource;

    private View instagramButton, whatsappButton, facebookButton, lineButton;

    public ShareTargetDialog(Context context) {
        super(context, R.style.MaterialDialog);
        setContentView(R.layout.dialog_share_target);
        // Makes the dialog span the screen width, sit at the bottom and use the bottom slide
        // animation; the window is checked because getWindow can return null.
        final Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialogAnim);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.context = getContext();
        // Identify the buttons for each share target
        instagramButton = findViewById(R.id.share_target_instagram);
        whatsappButton = findViewById(R.id.share_target_whatsapp);
        facebookButton = findViewById(R.id.share_target_facebook);
        lineButton = findViewById(R.id.share_target_line);

        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        findViewById(R.id.share_target_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each app button passes its fixed package name, and "more" passes null so no package is
        // set and the chooser lists every app that accepts the intent.
        switch (view.getId()) {
            case R.id.share_target_instagram:
                shareImageTo(imageFile, "com.instagram.android");
                break;
            case R.id.share_target_whatsapp:
                shareImageTo(imageFile, "com.whatsapp");
                break;
            case R.id.share_target_facebook:
                shareImageTo(imageFile, "com.facebook.katana");
                break;
            case R.id.share_target_line:
                shareImageTo(imageFile, "jp.naver.line.android");
                break;
            case R.id.share_target_more:
                shareImageTo(imageFile, null);
                break;
        }
    }

    private void updateTargetVisibility() {
        // A null or empty map returns early, so every button keeps its current visibility. An
        // empty list therefore leaves all buttons shown instead of hiding them all.
        if (shareTargets == null || shareTargets.isEmpty()) return;
        instagramButton.setVisibility(shareTargets.get("com.instagram.android") != null ? View.VISIBLE : View.GONE);
        whatsappButton.setVisibility(shareTargets.get("com.whatsapp") != null ? View.VISIBLE : View.GONE);
        facebookButton.setVisibility(shareTargets.get("com.facebook.katana") != null ? View.VISIBLE : View.GONE);
        lineButton.setVisibility(shareTargets.get("jp.naver.line.android") != null ? View.VISIBLE : View.GONE);
    }

    public void setImageFile(File file) {
        this.imageFile = file;
    }

    public void setTargets(List<String> shares) {
        // A fresh map replaces the old one on each call, and duplicate names collapse into one
        // key.
        shareTargets = new ArrayMap<>();
        for (String s : shares) {
            shareTargets.put(s, 1);
        }
        updateTargetVisibility();
    }

    public void setContentSource(ShareSelection contentSource) {
        this.contentSource = contentSource;
    }

    private void shareImageTo(File file, String packageName) {
        // Dismisses before logging and sharing, so the dialog is gone even when the share fails.
        DialogUtils.dismissDialog(this);
        logShareTarget(packageName);

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The authority is the app package name plus ".fileprovider" and must match the
            // provider this app declares. A null file fails here, the share does not start and an
            // error toast is shown.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                    file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // TextUtils.isEmpty is true for both null and "", so either value leaves the package
            // unset.
            if (!TextUtils.isEmpty(packageName)) {
                shareIntent.setPackage(packageName);
            }
            // A chooser wraps the intent even when a package is set, which shows only that app's
            // share activities.
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.string_share_to)));
        } catch (Exception ex) {
            // Any failure, including a null file or a targeted app that is not installed, ends
            // here with a short error toast.
            ToastUtils.showShortToast(context, context.getString(R.string.string_error));
        }
    }

    private void logShareTarget(final String target) {
        // Runs on a bolts background thread, so contentSource is read when the task runs, not when
        // the button was tapped.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Bundle params = new Bundle();
                params.putString("share_target", target);
                // Describe which content was shared
                StringBuilder shareContent = new StringBuilder();
                // With no content source, share_content is left out and only share_target is
                // logged.
                if (contentSource != null) {
                    List<Integer> selectedIds = contentSource.getSelectedIds();
                    int size = selectedIds.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            // Each id is replaced by its label. For ids [1, 3] the value is
                            // "Cals,Places". An id outside 1 to 3 adds no text but still gets its
                            // comma, so [1, 5] gives "Cals,".
                            int id = selectedIds.get(i);
                            switch (id) {
                                case 1:
                                    shareContent.append("Cals");
                                    break;
                                case 2:
                                    shareContent.append("Distance");
                                    break;
                                case 3:
                                    shareContent.append("Places");
                                    break;
                            }
                            if (i < size - 1) {
                                shareContent.append(",");
                            }
                        }
                    } else {
                        // A source with no selected ids is logged as "Empty" rather than as an
                        // empty string.
                        shareContent.append("Empty");
                    }
                    params.putString("share_content", shareContent.toString());
                }
                // Logs the a_event_share event with the target package, which is null for the
                // "more" button, and the content description.
                TempoLogger.logEventWithParams("a_event_share", params);
                return null;
            }
        });
    }
}
