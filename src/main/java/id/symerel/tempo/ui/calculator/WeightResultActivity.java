/*
 * Shows the calculation results as two cards in a RecyclerView: a BMI card and a daily-calorie
 * card. onCreate sets up the title bar, list and adapter, then reads the activity level from the
 * intent. loadResults then builds the cards in the background from the repository profile and
 * hands them to the adapter on the UI thread. Building the results also records that the first
 * calculator run is done. Tapping the BMI card opens WeightMainActivity and closes this screen.
 */
package id.symerel.tempo.ui.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;
import app.data.TempoRepository;

import com.zalriren.core.model.UserProfile;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.RoundingUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.calc.CalorieCalculator;
import id.symerel.tempo.dashboard.cards.CardActionListener;
import id.symerel.tempo.list.decoration.ItemSpacingDecoration;
import id.symerel.tempo.list.contract.ExpandableItem;
import id.symerel.tempo.helper.AppStateHelper;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.ui.calculator.cards.BmiData;
import id.symerel.tempo.ui.calculator.cards.CardAdapter;
import id.symerel.tempo.ui.calculator.cards.TdeeData;
import id.symerel.tempo.ui.weight.WeightMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class WeightResultActivity extends BaseActivity {
    /**
     * Taken from the extra set by WeightLoadingActivity, and -1 if it is missing. It is used as
     * the activity level in the calorie calculation.
     */
    private int activeLevel;

    private RecyclerView recyclerView;
    private CardAdapter adapter;

    private void loadResults() {
        final Context c = this;
        Task.callInBackground(new Callable<List<ExpandableItem>>() {
            @Override
            public List<ExpandableItem> call() {
                // Recorded as soon as the background work starts, before the profile is read.
                AppStateHelper.setFirstCalculatorDone(c);
                UserProfile profile = TempoRepository.getInstance().getUserProfile();

                int currentUnit = UserProfileHelper.getUnitPreference(c);
                // Passed through roundTo with 1. This same value feeds both the BMI card and the
                // calorie estimate.
                float weightKg = RoundingUtils.roundTo(profile.getWeight(), 1);

                List<ExpandableItem> items = new ArrayList<>();

                BmiData bmiData = new BmiData();
                bmiData.weightKg = weightKg;
                // Height is divided by 100, so 175 becomes 1.75. The calorie calculation below
                // receives the undivided value.
                bmiData.heightM = profile.getHeight() / 100f;
                bmiData.unitSystem = currentUnit;
                bmiData.setListener(new CardActionListener() {
                    @Override
                    public void onItemClick(int position, ExpandableItem item) {
                        // Runs on tap. c is this activity, so finish closes the result screen
                        // after starting the main weight screen.
                        ActivityUtils.startActivity(c, WeightMainActivity.class);
                        finish();
                    }
                });
                items.add(bmiData);

                // Takes the rounded weight, the raw height, the age worked out from the birthday,
                // the sex and the activity level from the intent.
                int calories = CalorieCalculator.calculateDailyCalories(weightKg,
                        profile.getHeight(),
                        DateHelper.getAge(profile.getBirthday()),
                        profile.getSex(),
                        activeLevel);
                // Added after the BMI card, so the list shows BMI first and calories second.
                TdeeData tdeeData = new TdeeData(calories);
                items.add(tdeeData);

                return items;
            }
        }).continueWith(new Continuation<List<ExpandableItem>, Void>() {
            @Override
            public Void then(Task<List<ExpandableItem>> task) {
                // Items are applied only for a non-null task where isFaulted() is false; otherwise the
                // adapter keeps its contents.
                if (task != null && !task.isFaulted()) {
                    adapter.replaceItems(task.getResult(), true);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void readActiveLevel() {
        Intent i = getIntent();
        if (i == null) return;
        activeLevel = i.getIntExtra("extra_active_level", -1);
    }

    private void setupRecycler() {
        TitleBar titleBar = findViewById(R.id.body_result_title);
        titleBar.bindToActivity(this);

        recyclerView = findViewById(R.id.body_result_rv);
        adapter = new CardAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this, R.dimen.home_recycler_list_horizontal_divider,
                R.dimen.home_recycler_list_horizontal_divider));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_result);

        // setupRecycler must run first so the adapter exists when the continuation calls
        // replaceItems. readActiveLevel must come before loadResults so the background task sees
        // the level.
        setupRecycler();
        readActiveLevel();
        loadResults();
    }
}
