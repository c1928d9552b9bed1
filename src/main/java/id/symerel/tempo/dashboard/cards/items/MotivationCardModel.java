/*
 * Card model for the motivation card, type 9, with static helpers that build its content: a
 * spanned sentence from the user's fitness goal and step target, and a random pick from four
 * images.
 */
package id.symerel.tempo.dashboard.cards.items;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import id.symerel.tempo.R;
import id.symerel.tempo.history.ClickableLinkSpan;
import id.symerel.tempo.helper.UserProfileHelper;

import java.util.Locale;
import java.util.Random;

/**
 * View model for motivation card
 */
public class MotivationCardModel extends CardModel {
    public CharSequence headline;
    public CharSequence body;
    public int imageRes;

    public MotivationCardModel(CharSequence headline, CharSequence body, int imageRes) {
        this.headline = headline;
        this.body = body;
        this.imageRes = imageRes;
    }

    public static CharSequence buildMotivationText(Context context) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        
        int linkColor = ContextCompat.getColor(context, R.color.primary_light);

        // today's goal is: {your goal preference}
        String goal = UserProfileHelper.getFitnessGoalLabel(context);
        spannable.append(context.getString(R.string.today_goal_is));
        spannable.append(" ").append(goal);
        ClickableLinkSpan goalSpan = new ClickableLinkSpan(null, linkColor);
        // The span is counted back from the end so it covers only the goal just appended: with a
        // builder 25 chars long and a goal of 10, chars 15 to 25 are marked.
        spannable.setSpan(goalSpan, spannable.length() - goal.length(), spannable.length(), 0);

        // and walk {x steps}
        String stepCount = String.valueOf(UserProfileHelper.getTargetSteps(context));
        // The step target is turned into a string and inserted into the x_steps resource through
        // String.format with Locale.US.
        String desc = String.format(Locale.US, context.getString(R.string.x_steps), stepCount);
        spannable.append(" ").append(context.getString(R.string.string_and)).append(" ");
        spannable.append(context.getString(R.string.string_walk)).append(" ").append(desc);
        ClickableLinkSpan walkSpan = new ClickableLinkSpan(null, linkColor);
        // Same end-relative span as for the goal, so it marks only the formatted step phrase, not
        // the and and walk words before it.
        spannable.setSpan(walkSpan, spannable.length() - desc.length(), spannable.length(), 0);

        return spannable;
    }

    public static int pickRandomImage() {
        Random r = new Random();
        // nextInt(4) gives 0 to 3, one index per entry in imgArray, so the bound has to change
        // with the array size.
        int nextInt = r.nextInt(4);

        int[] imgArray = {
                R.drawable.running_big,
                R.drawable.cycling_big,
                R.drawable.be_healthier_img,
                R.drawable.lose_weight_img
        };

        return imgArray[nextInt];
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
