/*
 * Shows the user's weight records as a sorted list and lets them add, edit, replace and delete
 * entries, with database work in background tasks and list updates continued on the UI thread.
 * Until a first calculator result exists, it forwards to the intro screen instead. New entries
 * come from InputWeightDialog: a background lookup for a record at the same timestamp either saves
 * the entry directly or, through ReplaceConfirmTask and ReplaceConfirmListener, asks before
 * overwriting. After an add or edit, a result dialog carrying a preloaded banner may appear,
 * capped per day by counters kept in the ads preferences.
 */
package id.symerel.tempo.ui.weight;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.loader.BannerAd;
import app.ads.loader.BannerFactory;
import app.data.TempoRepository;

import bolts.Continuation;
import bolts.Task;

import com.google.android.gms.ads.AdListener;
import com.zalriren.core.model.WeightRecord;

import id.symerel.pub.SettingsDefaults;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.callback.Callback;
import id.symerel.pub.dialog.ConfirmDialog;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.prefs.SharedPrefs;
import id.symerel.pub.tasks.TaskUtils;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.RoundingUtils;
import id.symerel.pub.util.ViewUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.history.adapter.SortableAdapter;
import id.symerel.tempo.dashboard.cards.CardActionListener;
import id.symerel.tempo.dashboard.cards.items.WeightRecordModel;
import id.symerel.tempo.list.contract.ExpandableItem;
import id.symerel.tempo.dialog.EditWeightDialog;
import id.symerel.tempo.dialog.InputWeightDialog;
import id.symerel.tempo.helper.AppStateHelper;
import id.symerel.tempo.helper.UnitConverter;
import id.symerel.tempo.helper.UserProfileHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

public class WeightMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built lazily by setupInputDialog on the first add-button tap and reused afterwards;
     * ReplaceConfirmListener also dismisses it.
     */
    InputWeightDialog inputDialog;
    SortableAdapter weightAdapter;

    private View emptyView;
    private RecyclerView recyclerView;
    private TempoRepository weightDao;

    /**
     * Unit preference read in the setupData background task; addRecord and toStoredUnit use it, so
     * it holds the default 0 until that task has run.
     */
    private int unitType;
    private BannerAd bannerAd;
    private WeightInputResultDialog resultDialog;

    private CardActionListener itemListener;

    /**
     * Paired with hintTexts by index: showResultDialog draws one random index below
     * praiseTexts.length and uses it in both arrays, so hintTexts must be at least as long.
     */
    private int[] praiseTexts = new int[]{R.string.string_good_job, R.string.great_job, R.string.nice_one};
    private int[] hintTexts = new int[]{R.string.making_progress, R.string.log_daily, R.string.log_weight_tips};
    /**
     * Set by the banner listener; showResultDialog shows its dialog only after a banner has
     * loaded.
     */
    private boolean adLoaded;

    /**
     * When no first calculator result exists, the user is sent to the intro with this intent's
     * extras, and the method returns before any layout is set. initViews must run before
     * setupData, because the data continuation fills weightAdapter and toggles recyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppStateHelper.hasFirstCalculator(this)) {
            Bundle extras = getIntent() == null ? null : getIntent().getExtras();
            ActivityUtils.startActivityWithExtras(this, WeightIntroActivity.class, extras);
            finish();
            return;
        }
        setContentView(R.layout.activity_weight_main);

        initViews();
        setupData();
        loadBannerAd();
    }

    private void updateEmptyView() {
        setListVisible(weightAdapter.getItemCount() > 0);
    }

    /**
     * Resets the daily counter to 0 whenever the stored last-show time is not today, then returns
     * it; the default time 0 is never today, so a first call reads 0. Example: a count of 3 saved
     * yesterday reads 0 today.
     */
    private int getTodayAdCount() {
        SharedPrefs prefs = PrefsRegistry.getAdsPref();
        long date = prefs.getLong(this, "weight_input_result_ad_time", 0L);
        if (!DateUtils.isToday(date)) {
            prefs.putInt(this, "weight_input_result_ad_daily_cnt", 0);
        }
        return prefs.getInt(this, "weight_input_result_ad_daily_cnt", 0);
    }

    /**
     * itemListener is assigned before the load starts because createWeightItem attaches it to each
     * item. The background task loads every stored record, rounds each weight for the user's unit
     * and wraps it in a list item. The continuation then fills the adapter on the UI thread, or
     * shows the empty view when the load faulted or returned nothing.
     */
    private void setupData() {
        weightDao = TempoRepository.getInstance();
        // onItemClick opens the edit dialog for the tapped record, and both save and delete are
        // reached from that dialog.
        itemListener = new CardActionListener() {
            @Override
            public void onItemClick(int pos, ExpandableItem item) {
                if (!(item instanceof WeightRecordModel)) {
                    return;
                }
                final WeightRecordModel model = (WeightRecordModel) item;

                EditWeightDialog dialog = new EditWeightDialog(WeightMainActivity.this);
                dialog.setEntry(model.weightRecord);
                dialog.setListener(new EditWeightDialog.EditWeightListener() {
                    @Override
                    public void onSave(WeightRecord record) {
                        if (record == null) {
                            return;
                        }
                        updateRecord(record, model);
                        TempoLogger.logClickEvent("weight_tracker_edit");
                    }

                    @Override
                    public void onDelete(Long id) {
                        deleteRecord(id, model);
                        TempoLogger.logClickEvent("weight_tracker_delete");
                    }
                });
                DialogUtils.showDialog(dialog);
            }
        };
        Task.callInBackground(new Callable<List<ExpandableItem>>() {
            @Override
            public List<ExpandableItem> call() {
                AppStateHelper.setWeightTrackerUsed(getApplicationContext());
                unitType = UserProfileHelper.getUnitPreference(WeightMainActivity.this);
                List<ExpandableItem> items = new ArrayList<>();
                List<WeightRecord> records = weightDao.getAllWeightRecords();
                for (WeightRecord record : records) {
                    items.add(createWeightItem(record.getId(), record.getTimestamp(), UnitConverter.roundForUnit(record.getWeight(), unitType), record.getNotes(), unitType));
                }
                return items;
            }
        }).continueWith(new Continuation<List<ExpandableItem>, Void>() {
            @Override
            public Void then(Task<List<ExpandableItem>> task) {
                if (task == null || task.isFaulted() || task.getResult().isEmpty()) {
                    setListVisible(false);
                } else {
                    weightAdapter.replaceItems(task.getResult(), true);
                    setListVisible(true);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The save callback first looks up, in the background, a record with exactly the same
     * timestamp. If one exists, the new record takes its id so that saving overwrites that row, a
     * replace confirmation is posted, and the task yields false, which leaves the input dialog
     * open. Otherwise the dialog closes and addRecord stores the entry.
     */
    private void setupInputDialog() {
        inputDialog = new InputWeightDialog(this);
        inputDialog.setListener(new InputWeightDialog.InputWeightListener() {
            @Override
            public void onSave(final WeightRecord record) {
                Task.callInBackground(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        WeightRecord recordAtSameTime = weightDao.getWeightRecordAt(record.getTimestamp());
                        if (recordAtSameTime != null) {
                            record.setId(recordAtSameTime.getId());
                            showReplaceConfirm(record);
                            return false;
                        }
                        return true;
                    }
                }).continueWith(new Continuation<Boolean, Void>() {
                    @Override
                    public Void then(Task<Boolean> task) {
                        if (!TaskUtils.isTaskReady(task)) {
                            return null;
                        }
                        boolean newAdded = task.getResult();
                        if (newAdded) {
                            DialogUtils.dismissDialog(inputDialog);
                            addRecord(record);
                        }

                        // The add event is logged on either branch, with weight_has_note set to
                        // "1" when the notes are non-empty and "0" otherwise.
                        Bundle params = new Bundle();
                        String hasNote = TextUtils.isEmpty(record.getNotes()) ? "0" : "1";
                        params.putString("weight_has_note", hasNote);
                        TempoLogger.logEventWithParams("a_weight_tracker_add", params);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.weight_title_bar);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                ActivityUtils.startActivity(WeightMainActivity.this, WeightStatisticsActivity.class);
            }
        });

        View addBtn = findViewById(R.id.weight_add_btn);
        addBtn.setOnClickListener(this);
        ViewUtils.attachPressEffectScaled(addBtn, 0.8f, 0.95f);

        emptyView = findViewById(R.id.weight_main_empty_view);
        recyclerView = findViewById(R.id.weight_main_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_space_8dp);
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);
        weightAdapter = new SortableAdapter(this);
        recyclerView.setAdapter(weightAdapter);
    }

    /**
     * Example: with the banner enabled and a daily max of 2, a count of 2 already shown today
     * returns false.
     */
    private boolean shouldShowAd() {
        if (!SettingsDefaults.isWeightInputBannerEnabled()) {
            return false;
        }
        int dailyMax = SettingsDefaults.getWeightInputBannerDailyMax();
        return getTodayAdCount() < dailyMax;
    }

    /**
     * Creates and loads at most one banner per activity instance, and only if ads are allowed when
     * onCreate runs; adLoaded then reflects the load outcome.
     */
    private void loadBannerAd() {
        if (!shouldShowAd() || bannerAd != null) {
            return;
        }
        AdListener bannerListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoaded = false;
            }
        };
        bannerAd = BannerFactory.createBanner(this, 4,
                SettingsDefaults.getWeightInputBannerUid(), bannerListener);
        bannerAd.loadAd();
    }

    /**
     * Called after an add or edit, and shows the dialog only while ads are still allowed today and
     * the banner has loaded. The dialog is built once and reused; its listeners resume the banner
     * on show and pause it on dismiss.
     */
    private void showResultDialog() {
        if (!shouldShowAd() || !adLoaded) {
            return;
        }
        if (resultDialog == null) {
            resultDialog = new WeightInputResultDialog(this);
            resultDialog.setAd(bannerAd);
            resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (bannerAd != null) {
                        bannerAd.pause();
                    }
                }
            });
            resultDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (bannerAd != null) {
                        bannerAd.resume();
                    }
                    resultDialog.startAnimation();
                }
            });
        }

        String title;
        String subTitle;
        // The first_weight_record flag stays -1 until the background write below sets it to 1, so
        // only the first dialog shown uses the first-record text.
        boolean firstRecord = PrefsRegistry.getAdsPref().getInt(this, "first_weight_record", -1) == -1;
        if (firstRecord) {
            title = getString(R.string.awesome);
            subTitle = getString(R.string.first_weight_record_desc);
        } else {
            // One index picks both strings; for example, index 1 gives great_job with log_daily.
            int random = new Random().nextInt(praiseTexts.length);
            title = getString(praiseTexts[random]);
            subTitle = getString(hintTexts[random]);
        }
        resultDialog.showResult(title, subTitle, true);
        TempoLogger.logShowEvent("weight_ads_dialog_fill");

        // The counter increment reads through getTodayAdCount, so a count left from an earlier day
        // is reset before 1 is added; the show time is stored alongside it.
        TaskUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                SharedPrefs prefs = PrefsRegistry.getAdsPref();
                prefs.putInt(WeightMainActivity.this, "weight_input_result_ad_daily_cnt", getTodayAdCount() + 1);
                prefs.putLong(WeightMainActivity.this, "weight_input_result_ad_time", System.currentTimeMillis());
                prefs.putInt(WeightMainActivity.this, "first_weight_record", 1);
            }
        });
    }

    /**
     * Creates the input dialog on first use, then sets it to the start of today and the unit read
     * by setupData.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.weight_add_btn) {
            if (inputDialog == null) {
                setupInputDialog();
            }
            inputDialog.setTimeAndUnit(DateHelper.getStartOfToday(), unitType);
            TempoLogger.logClickEvent("click_weight_add");
        }
    }

    /**
     * Runs on the UI thread, posted by showReplaceConfirm from the background save check, and
     * builds the Cancel/Yes dialog for overwriting a record at the same time.
     */
    class ReplaceConfirmTask implements Runnable {
        final WeightMainActivity activity;
        final WeightRecord record;

        ReplaceConfirmTask(WeightMainActivity activity, WeightRecord record) {
            this.activity = activity;
            this.record = record;
        }

        @Override
        public void run() {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.replace_weight_confirm_title));
            builder.setDescription(activity.getString(R.string.replace_weight_confirm_desc));
            builder.setLeftText(activity.getString(R.string.string_cancel));
            builder.setRightText(activity.getString(R.string.string_yes));
            builder.setCallback(new ReplaceConfirmListener(this));
            DialogUtils.showDialog(builder.build());
        }
    }

    /**
     * onAccept looks up the list item with the record's timestamp and updates it. updateRecord
     * does nothing when no item is found, but the input dialog is dismissed either way.
     */
    class ReplaceConfirmListener implements Callback {
        final ReplaceConfirmTask task;

        ReplaceConfirmListener(ReplaceConfirmTask task) {
            this.task = task;
        }

        @Override
        public void onAccept() {
            task.activity.updateRecord(task.record,
                    task.activity.weightAdapter.findByTimestamp(task.record.getTimestamp()));
            DialogUtils.dismissDialog(task.activity.inputDialog);
        }

        @Override
        public void onReject() {
            // Do nothing.
        }
    }

    /**
     * Posts the confirmation to the UI thread because the caller runs inside a background task.
     */
    private void showReplaceConfirm(final WeightRecord record) {
        TaskUtils.runAsyncOnUiThread(new ReplaceConfirmTask(this, record), WeightMainActivity.class.getSimpleName());
    }

    /**
     * Saves the record and returns its id; when the record's timestamp falls today, the
     * repository's current weight is also set to this value. Callers convert the record to the
     * stored unit first.
     */
    private long insertRecord(WeightRecord record) {
        long newRecordId = weightDao.saveWeightRecord(record);
        if (DateUtils.isToday(record.getTimestamp())) {
            weightDao.updateWeight(record.getWeight());
        }
        return newRecordId;
    }

    private void setListVisible(final boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * The list item is built from the entered weight, rounded via RoundingUtils.roundTo, before
     * toStoredUnit converts the record in place. The item therefore keeps the display value while
     * the database gets the converted one. The item starts without an id and receives the id
     * returned by insertRecord.
     */
    private void addRecord(final WeightRecord record) {
        Task.callInBackground(new Callable<WeightRecordModel>() {
            @Override
            public WeightRecordModel call() {
                float roundedWeight = RoundingUtils.roundTo(record.getWeight(), 1);
                WeightRecordModel item = createWeightItem(null, record.getTimestamp(), roundedWeight, record.getNotes(), unitType);
                toStoredUnit(record);
                long newRecordId = insertRecord(record);
                item.weightRecord.setId(Long.valueOf(newRecordId));
                return item;
            }
        }).continueWith(new Continuation<WeightRecordModel, Void>() {
            @Override
            public Void then(Task<WeightRecordModel> task) {
                if (!TaskUtils.isTaskReady(task)) {
                    return null;
                }
                WeightRecordModel item = task.getResult();
                item.setListener(itemListener);

                weightAdapter.addSorted(item);
                // Hides the empty view once the first item is in the adapter.
                updateEmptyView();
                showResultDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Converts the record's weight in place from the user's unit. It must run only once per
     * record, since a second call would convert the already-converted value again.
     */
    private void toStoredUnit(WeightRecord record) {
        float weight = record.getWeight();
        float convertedWeight = UnitConverter.convertWeightUnit(weight, unitType);
        record.setWeight(convertedWeight);
    }

    /**
     * A null id selects the constructor without an id, as used for new entries; in both cases
     * itemListener is attached so that taps open the edit dialog.
     */
    private WeightRecordModel createWeightItem(Long id, long timestamp, float weight, String notes, int unitType) {
        WeightRecordModel item;
        if (id != null)
            item = new WeightRecordModel(id, timestamp, weight, notes, unitType);
        else
            item = new WeightRecordModel(timestamp, weight, notes, unitType);
        item.setListener(itemListener);
        return item;
    }

    /**
     * The model's record gets the new time, weight and note before toStoredUnit runs, so the list
     * keeps display-unit values while insertRecord saves the converted record. A null model, as
     * when no list item matches, makes this a no-op.
     */
    private void updateRecord(final WeightRecord record, final WeightRecordModel model) {
        if (model == null) {
            return;
        }
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                model.weightRecord.setTime(record.getTimestamp());
                model.weightRecord.setWeight(record.getWeight());
                model.weightRecord.setNote(record.getNotes());
                toStoredUnit(record);
                insertRecord(record);
                return null;
            }
        }).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                // The continuation refreshes the item and may show the result dialog without
                // checking the task's outcome.
                weightAdapter.updateItem(model);
                showResultDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void deleteRecord(final Long id, final WeightRecordModel model) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // The row is deleted first; the item leaves the list only after the task continues
                // on the thread given by Task.UI_THREAD_EXECUTOR.
                weightDao.deleteWeightRecord(id.longValue());
                return null;
            }
        }).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                weightAdapter.removeItem(model);
                updateEmptyView();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Releases the banner when the activity is destroyed; bannerAd stays null when ads were not
     * allowed at creation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
