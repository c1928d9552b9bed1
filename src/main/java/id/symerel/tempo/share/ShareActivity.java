/*
 * Shows a card summing up one day's steps, calories, distance and places, and lets the user save
 * it as an image or send it to other apps. onCreate binds the views, builds the editing bottom
 * sheet and starts a Bolts task chain that alternates background loads with view updates to fill
 * the card. The sheet's listener switches stat rows on and off and renames the card, and its state
 * callback stores an edited name. Saving and sharing both check storage permission, then copy the
 * card view into a bitmap, write it off the main thread, and either confirm the save or open a
 * target dialog. A permanently denied request can go through the system settings screen and resume
 * the same action.
 */
package id.symerel.tempo.share;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalriren.core.model.StoryLine;
import com.zalriren.core.model.UserProfile;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import app.data.TempoRepository;
import app.util.PackageUtils;

import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.callback.Callback;
import id.symerel.pub.dialog.ConfirmDialog;
import id.symerel.pub.ui2.SnackbarUtils;
import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.ui.customview.RainbowTextView;
import id.symerel.pub.ui.customview.progress.CircularProgressBar;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.MediaScanUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.pub.util.ViewUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.dialog.ShareTargetDialog;
import id.symerel.tempo.format.SpanFormatter;
import id.symerel.tempo.permission.PermissionMessages;
import id.symerel.tempo.permission.PermissionRationale;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.ui.activity.HomeActivity;
import id.symerel.tempo.ui.customview.ShareOptionsSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Handles its own clicks; onClick picks the action by view id for the back, download, edit and
 * share buttons and the card body.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both the view whose drawing cache becomes the saved image and the tap target that closes an
     * expanded sheet.
     */
    private View contentRoot;
    private CircularProgressBar stepsProgressBar;
    private ImageView progressImage;

    private TextView totalStepsText;
    private TextView caloriesText;
    private TextView distanceText;
    private TextView placesText;

    private View caloriesLayout;
    private View distanceLayout;
    private View placesLayout;

    private TextView profileDate;
    private RainbowTextView profileName;

    private ShareOptionsSheet bottomSheet;

    // package names of installed apps to share to
    private List<String> targetPackages;

    /**
     * True only after the user typed a non-empty name in the sheet; it decides whether sheet state
     * changes write the name back.
     */
    private boolean nameEdited;
    /**
     * Set in resolveDateFromIntent when the source is 3; it makes back open HomeActivity instead
     * of the default behaviour.
     */
    private boolean fromNotification;

    /**
     * Anchor for the snackbar that confirms a saved image.
     */
    private View topLayout;

    /**
     * resolveDateFromIntent reads source back. It logs 1, 2 and 3 as separate entry points,
     * and 3 also marks the screen as opened from the notification. Both extra keys must match the
     * ones read there.
     */
    public static void launch(Context context, long date, int source) {
        Bundle extra = new Bundle();
        extra.putLong("extra_date", date);
        extra.putInt("extra_from_intent", source);
        ActivityUtils.startActivityWithExtras(context, ShareActivity.class, extra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        topLayout = findViewById(R.id.share_top_layout);
        contentRoot = findViewById(R.id.share_content_root);
        // captureContentBitmap reads contentRoot's drawing cache, which has to be enabled before
        // it can be built.
        contentRoot.setDrawingCacheEnabled(true);

        stepsProgressBar = contentRoot.findViewById(R.id.share_steps_progress_bar);
        progressImage = contentRoot.findViewById(R.id.share_progress_image);

        caloriesLayout = contentRoot.findViewById(R.id.share_info_calories_layout);
        distanceLayout = contentRoot.findViewById(R.id.share_info_distance_layout);
        placesLayout = contentRoot.findViewById(R.id.share_info_places_layout);

        profileDate = contentRoot.findViewById(R.id.share_profile_date);
        profileName = contentRoot.findViewById(R.id.share_profile_name);

        totalStepsText = contentRoot.findViewById(R.id.share_total_steps_text);
        caloriesText = contentRoot.findViewById(R.id.share_cals_text);
        distanceText = contentRoot.findViewById(R.id.share_distance_text);
        placesText = contentRoot.findViewById(R.id.share_places_text);

        findViewById(R.id.share_back_btn).setOnClickListener(this);
        findViewById(R.id.share_download_btn).setOnClickListener(this);
        findViewById(R.id.share_edit_btn).setOnClickListener(this);
        contentRoot.setOnClickListener(this);

        View shareToBtn = findViewById(R.id.share_to_btn);
        shareToBtn.setOnClickListener(this);

        ViewUtils.attachPressEffect(shareToBtn);

        // Creates bottomSheet, which the view steps queued by loadContent later fill with the
        // loaded name and profile image.
        setupBottomSheet();
        loadContent();
        ((TextView) contentRoot.findViewById(R.id.share_title_text))
                .setText(RemoteConfigManager.getString("share_title"));
    }

    /**
     * Fills the card in one chain where each loading step hands its result to a following step
     * that updates views. Loading steps are passed Task.BACKGROUND_EXECUTOR and view steps
     * Task.UI_THREAD_EXECUTOR, so keep that pairing when adding steps.
     */
    private void loadContent() {
        // Resolved once and captured by the story-line step, so the header date and the stats
        // refer to the same day.
        final long date = resolveDateFromIntent();

        // Bolts continueWith runs each step whether or not the one before it faulted, so the
        // profile and story-line view steps test isFaulted themselves.
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return DateHelper.formatDate(ShareActivity.this, date, true);
            }
        }).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(@NonNull Task<String> task) throws Exception {
                profileDate.setText(task.getResult());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, String>() {
            @Override
            public String then(@NonNull Task<Void> task) throws Exception {
                return UserProfileHelper.getTempName(ShareActivity.this);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                // An empty or missing temp name shows the default string on the card but passes an
                // empty string to the sheet, so its name field starts blank instead of holding the
                // placeholder.
                StringBuilder nameBuilder = new StringBuilder();
                if (task != null && !TextUtils.isEmpty(task.getResult())) {
                    nameBuilder.append(task.getResult());
                }

                boolean isDefaultName = TextUtils.isEmpty(nameBuilder.toString());
                String name = isDefaultName ? getString(R.string.default_share_name_text) :
                        nameBuilder.toString();
                profileName.setText(name);
                profileName.applyRainbow();

                bottomSheet.setName(isDefaultName ? "" : name);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, UserProfile>() {
            @Override
            public UserProfile then(@NonNull Task<Void> task) throws Exception {
                return TempoRepository.getInstance().getUserProfile();
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<UserProfile, Void>() {
            @Override
            public Void then(Task<UserProfile> task) throws Exception {
                // Falls back to the male image when there is no task or task.isFaulted() is true.
                boolean isMale = task == null || task.isFaulted() || UserProfileHelper.isMale(task.getResult());
                @DrawableRes int imageRes = isMale ? R.drawable.male_img : R.drawable.female_img;
                bottomSheet.setProfileImage(imageRes);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, StoryLine>() {
            @Override
            public StoryLine then(@NonNull Task<Void> task) throws Exception {
                // Uses the date captured above, so the stats come from the same day the header
                // shows.
                return TempoRepository.getInstance().getStoryLine(date);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<StoryLine, Void>() {
            @Override
            public Void then(Task<StoryLine> task) throws Exception {
                // A failed story-line load leaves the progress bar, step count, image and stat
                // texts as the layout set them.
                if (task == null || task.isFaulted()) {
                    return null;
                }
                StoryLine storyLine = task.getResult();
                ShareActivity activity = ShareActivity.this;
                int targetSteps = UserProfileHelper.getTargetSteps(activity);
                int totalSteps = storyLine.getTotalSteps();

                // The bar is capped at the target: with a target of 10000, 12500 steps fill the
                // bar to 10000 while the counter still runs to 12500.
                stepsProgressBar.setMaxValue(targetSteps);
                stepsProgressBar.animateProgress(totalSteps <= targetSteps ? totalSteps : targetSteps, 400L);
                animateStepCount(storyLine.getTotalSteps());

                // Reaching the target shows the trophy, at least half of it by integer division
                // (5000 of 10000, or 4999 of 9999) shows the running image, and anything less the
                // walking image.
                @DrawableRes int drawable = R.drawable.running_big;
                if (totalSteps >= targetSteps) {
                    drawable = R.drawable.trophy_big;
                } else if (totalSteps >= targetSteps / 2 || totalSteps >= targetSteps / 2) {
                    drawable = R.drawable.running_big;
                } else {
                    drawable = R.drawable.walking_big;
                }
                progressImage.setImageResource(drawable);
                // Calories are truncated to a whole number; distance is divided by 1000 before
                // formatKilometers, so 2500 becomes 2.5.
                caloriesText.setText(SpanFormatter.formatCalories(activity, (int) storyLine.getTotalCalories()));
                distanceText.setText(SpanFormatter.formatKilometers(activity,
                        (float) (storyLine.getTotalDistance() / 1000.0)));
                placesText.setText(SpanFormatter.formatPlaces(activity, storyLine.getTotalPlaces()));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Rebuilds targetPackages on each share from four fixed package names, in this check order;
     * the list is empty, not null, when none is installed. shareFile hands it to the dialog, so
     * this has to run first.
     */
    private void detectShareTargets() {
        targetPackages = new ArrayList<>();
        if (PackageUtils.isInstalled(this, "com.instagram.android")) {
            targetPackages.add("com.instagram.android");
        }
        if (PackageUtils.isInstalled(this, "com.whatsapp")) {
            targetPackages.add("com.whatsapp");
        }
        if (PackageUtils.isInstalled(this, "com.facebook.katana")) {
            targetPackages.add("com.facebook.katana");
        }
        if (PackageUtils.isInstalled(this, "jp.naver.line.android")) {
            targetPackages.add("jp.naver.line.android");
        }
    }

    /**
     * Without storage permission this only starts the request, whose grant callback calls back
     * here; with it, the card is captured on the calling thread and only the file write moves to
     * the background.
     */
    private void shareToApps() {
        if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            requestStoragePermission(true);
        } else {
            showUncancelableProgress();
            // This step runs detectShareTargets and returns the save task itself, so the next step
            // receives a task wrapping the save task and has to unwrap it.
            saveBitmap(this, captureContentBitmap()).continueWith(new Continuation<File, Task<File>>() {
                @Override
                public Task<File> then(Task<File> task) throws Exception {
                    detectShareTargets();
                    return task;
                }
            }).continueWith(new Continuation<Task<File>, Void>() {
                @Override
                public Void then(Task<Task<File>> task) throws Exception {
                    // Progress is hidden in every case; the image is shared only when neither the
                    // outer task nor the wrapped save faulted, and a failed save ends without a
                    // message.
                    hideProgress();
                    if (task != null && !task.isFaulted()) {
                        if (task.getResult() != null && !task.getResult().isFaulted()) {
                            shareFile(task.getResult().getResult());
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Same permission gate as shareToApps with share set to false; success shows a snackbar on
     * topLayout, while a fault or a null file shows an error toast.
     */
    private void saveImageToGallery() {
        if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            requestStoragePermission(false);
        } else {
            showUncancelableProgress();
            final ShareActivity activity = this;
            saveBitmap(this, captureContentBitmap()).continueWith(new Continuation<File, Void>() {
                @Override
                public Void then(Task<File> task) throws Exception {
                    hideProgress();
                    if (task != null && !task.isFaulted() && task.getResult() != null) {
                        SnackbarUtils.showSnackbar(activity, topLayout,
                                activity.getString(R.string.image_saved_to_gallery));
                    } else {
                        ToastUtils.showShortToast(activity, activity.getString(R.string.error_saving_img));
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Starts the sheet hidden with ids 1, 2 and 3 all selected, matching the three stat rows that
     * onShareTargetSelected maps as 1 calories, 2 distance and 3 places.
     */
    private void setupBottomSheet() {
        bottomSheet = new ShareOptionsSheet(findViewById(R.id.share_bottom_sheet));

        List<Integer> ids = new ArrayList<>();
        ids.add(1);
        ids.add(2);
        ids.add(3);

        ShareSelection selection = new ShareSelection.Builder()
                .setIds(ids)
                .setSelectedFlag(true)
                .build();

        bottomSheet.setShareTarget(selection);
        bottomSheet.hide();
        bottomSheet.setHideable(true);
        bottomSheet.setListener(new ShareOptionsSheet.ShareListener() {
            @Override
            public void onNameChanged(CharSequence name) {
                // Clearing the name restores the default text and resets nameEdited, so the state
                // callback stops writing and the last stored name stays.
                if (TextUtils.isEmpty(name)) {
                    profileName.setText(getString(R.string.default_share_name_text));
                    nameEdited = false;
                } else {
                    profileName.setText(name);
                    nameEdited = true;
                }
                profileName.applyRainbow();
            }

            @Override
            public void onShareTargetSelected(ShareSelection shareTarget) {
                // For example, selected ids 1 and 3 show calories and places and hide distance; a
                // null or empty list hides all three rows.
                List<Integer> targets = shareTarget.getSelectedIds();
                if (targets == null || targets.isEmpty()) {
                    caloriesLayout.setVisibility(View.GONE);
                    distanceLayout.setVisibility(View.GONE);
                    placesLayout.setVisibility(View.GONE);
                } else {
                    caloriesLayout.setVisibility(targets.contains(1) ? View.VISIBLE : View.GONE);
                    distanceLayout.setVisibility(targets.contains(2) ? View.VISIBLE : View.GONE);
                    placesLayout.setVisibility(targets.contains(3) ? View.VISIBLE : View.GONE);
                }
            }
        });

        // On every sheet state change the shown name is stored as the temp name in the background,
        // but only while nameEdited is true; loadContent reads it back with getTempName on the
        // next open.
        bottomSheet.addCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if (nameEdited) {
                            UserProfileHelper.setTempName(ShareActivity.this, profileName.getText().toString());
                        }
                        return null;
                    }
                });
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An expanded sheet is closed first; only when it is not expanded does a notification
        // launch go to HomeActivity and finish.
        if (bottomSheet.isExpanded()) {
            bottomSheet.hide();
        } else if (fromNotification) {
            HomeActivity.launch(this, false);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the card body only closes an expanded sheet, and the edit button only expands a
        // sheet that is not already expanded; the share button hides any visible sheet before
        // sharing.
        switch (view.getId()) {
            case R.id.share_edit_btn:
                if (!bottomSheet.isExpanded()) {
                    bottomSheet.expand();
                }
                break;
            case R.id.share_back_btn:
                onBackPressed();
                break;
            case R.id.share_download_btn:
                saveImageToGallery();
                TempoLogger.logClickEvent("click_save_share");
                break;
            case R.id.share_to_btn:
                if (!bottomSheet.isHidden()) {
                    bottomSheet.hide();
                }
                shareToApps();
                break;
            case R.id.share_content_root:
                if (bottomSheet.isExpanded()) {
                    bottomSheet.hide();
                }
                break;
        }
    }

    /**
     * Counts the text up from 0 to toValue over 400 ms, matching the 400 ms progress bar animation
     * started alongside it.
     */
    private void animateStepCount(int toValue) {
        ValueAnimator stepsAnimator = ValueAnimator.ofInt(0, toValue);
        stepsAnimator.setDuration(400);
        stepsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (totalStepsText != null) {
                    totalStepsText.setText(String.valueOf(value));
                }
            }
        });
        stepsAnimator.start();
    }

    /**
     * NotificationManager.cancel removes only a notification posted with id 1003 and no tag; a
     * missing manager is skipped.
     */
    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(1003);
        }
    }

    /**
     * Logs how this activity was opened; when opened from the notification,
     * cancels that notification.
     *
     * @return date to show on this activity
     */
    private long resolveDateFromIntent() {
        Intent intent = getIntent();
        // The current time is the fallback when there is no intent or it carries no extra_date.
        long date = System.currentTimeMillis();
        if (intent != null) {
            // A missing source reads as -1 and is logged as unknown; the date is still read below.
            int source = intent.getIntExtra("extra_from_intent", -1);
            switch (source) {
                case 1:
                    TempoLogger.logClickEvent("click_share_home");
                    break;
                case 2:
                    TempoLogger.logClickEvent("click_share_history");
                    break;
                case 3:
                    this.fromNotification = true;
                    cancelNotification();
                    TempoLogger.logClickEvent("click_notif_pm");
                    break;
                default:
                    TempoLogger.logClickEvent("unknown");
            }
            if (intent.hasExtra("extra_date")) {
                date = intent.getLongExtra("extra_date", date);
            }
        }
        return date;
    }

    /**
     * Copies the cached bitmap before destroyDrawingCache, which releases the cache's own bitmap;
     * it relies on the cache enabled in onCreate.
     */
    private Bitmap captureContentBitmap() {
        contentRoot.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(contentRoot.getDrawingCache(true));
        contentRoot.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Wraps the background write in a TaskCompletionSource so a null file becomes a faulted task;
     * the result is set before the media scan, so continuations can start while the scan is still
     * being requested.
     */
    private Task<File> saveBitmap(final Context context, final Bitmap bitmap) {
        final TaskCompletionSource<File> tcs = new TaskCompletionSource<>();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                File shareImgFile = ShareImageFiles.saveImage(context, bitmap);
                if (shareImgFile != null) {
                    tcs.setResult(shareImgFile);
                    MediaScanUtils.scanMediaFiles(context, new String[]{shareImgFile.toString()});
                } else {
                    tcs.setError(new Exception("Error saving bitmap"));
                }
                return null;
            }
        });
        return tcs.getTask();
    }

    /**
     * share chooses which action is rerun after a grant. A plain denial only logs; when the system
     * will no longer show the prompt, the settings dialog offers to continue there.
     */
    private void requestStoragePermission(final boolean share) {
        AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                .rationale(new PermissionRationale(getString(R.string.storage_permission_rationale_for_share)))
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (share) {
                            shareToApps();
                        } else {
                            saveImageToGallery();
                        }
                        TempoLogger.logPermissionRequest("group_storage", true);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (AndPermission.hasAlwaysDeniedPermission(ShareActivity.this, data)) {
                            showPermissionSettingsDialog(ShareActivity.this, data, share);
                        }
                        TempoLogger.logPermissionRequest("group_storage", false);
                    }
                })
                .start();
    }

    /**
     * Passes the saved file, the targets found by detectShareTargets and the sheet's current
     * selection to the dialog.
     */
    private void shareFile(File file) {

        ShareTargetDialog dialog = new ShareTargetDialog(this);
        dialog.setImageFile(file);
        dialog.setTargets(targetPackages);
        dialog.setContentSource(bottomSheet.getShareTarget());
        DialogUtils.showDialog(dialog);
    }

    /**
     * Joins one readable message per denied permission with newlines into the description's format
     * placeholder; Continue opens the settings screen and Cancel does nothing.
     */
    private void showPermissionSettingsDialog(Context context, List<String> permissions,
                                              final boolean sharing) {

        List<String> permissionsNeeded = PermissionMessages.getPermissionMessages(context, permissions);
        String description = String.format(Locale.US, getString(R.string.set_permissions_on_settings_desc),
                TextUtils.join("\n", permissionsNeeded));
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setTitle(getString(R.string.string_permission_needed));
        builder.setDescription(description);
        builder.setLeftText(getString(R.string.string_cancel));
        builder.setRightText(getString(R.string.string_continue));
        builder.setCallback(new Callback() {
            @Override
            public void onAccept() {
                requestPermissionAgain(sharing);
            }

            @Override
            public void onReject() {
            }
        });
        DialogUtils.showDialog(builder.build());
    }

    /**
     * On return from the settings screen, storage access is checked again and the original action
     * runs only if it was granted; otherwise nothing happens.
     */
    private void requestPermissionAgain(final boolean sharing) {
        Setting settingRequest = AndPermission.with(this).runtime().setting();
        settingRequest.onComeback(new Setting.Action() {
            @Override
            public void onAction() {
                if (AndPermission.hasPermissions(ShareActivity.this, Permission.Group.STORAGE)) {
                    if (sharing) {
                        shareToApps();
                    } else {
                        saveImageToGallery();
                    }
                }
            }
        });
        settingRequest.start();
    }
}
