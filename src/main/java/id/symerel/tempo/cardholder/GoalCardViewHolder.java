/*
 * Shows the user's fitness goal label and daily step target on a card whose root opens
 * GoalActivity when tapped. bind reads both values through UserProfileHelper on a background
 * thread via Bolts and stores them on the GoalCardModel. A continuation on the UI thread then
 * copies them into the two texts. If the read fails, neither text changes; a target of zero or
 * less or an empty label leaves that text as it was.
 */
package id.symerel.tempo.cardholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bolts.Task;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.dashboard.cards.items.GoalCardModel;
import id.symerel.tempo.ui.activity.GoalActivity;

import java.util.Locale;
import java.util.concurrent.Callable;

public class GoalCardViewHolder extends BaseViewHolder {
    private TextView stepsText;
    private TextView targetText;

    private Context context;

    public GoalCardViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        targetText = (TextView) itemView.findViewById(R.id.card_goal_target_text);
        stepsText = (TextView) itemView.findViewById(R.id.card_goal_target_steps_text);
        // The tap target is wired once here and does not depend on the bound item.
        itemView.findViewById(R.id.card_goal_target_root).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ActivityUtils.startActivity(context, GoalActivity.class);
            }
        });
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void bind(final Object item) {
        if (item == null || !(item instanceof GoalCardModel)) {
            return;
        }
        final GoalCardModel model = (GoalCardModel) item;

        // The values are written onto the model first, so the UI continuation reads them from its
        // fields.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                model.goal = UserProfileHelper.getFitnessGoalLabel(context);
                model.target = UserProfileHelper.getTargetSteps(context);
                return null;
            }
        }).continueWith(new bolts.Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // A faulted task means the profile read threw; the texts keep their earlier
                // content.
                if (task.isFaulted()) {
                    return null;
                }
                if (model.target > 0) {
                    // Locale.US makes the number format the same on every device locale; a target
                    // of 8000 is passed as the single argument of the x_steps string.
                    stepsText.setText(String.format(Locale.US, context.getString(R.string.x_steps), model.target));
                }
                if (!TextUtils.isEmpty(model.goal)) {
                    targetText.setText(model.goal);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
