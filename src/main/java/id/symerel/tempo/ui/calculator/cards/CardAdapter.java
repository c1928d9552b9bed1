/*
 * Adapter for the calculator screen that builds holders through its own CardFactory. Each time a
 * card is bound, it slides up from 500 px below its place, using an easing that overshoots
 * slightly before settling.
 */
package id.symerel.tempo.ui.calculator.cards;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class CardAdapter extends id.symerel.tempo.dashboard.cards.adapter.CardAdapter {
    private CardFactory factory = new CardFactory();

    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        return factory.createCard(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Animate in the new card
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_Y, 500F, 0F);
        yAnimator.setInterpolator(new OvershootEase(0.5F));
        yAnimator.setDuration(500);
        yAnimator.start();
    }


    public static class OvershootEase implements Interpolator {

        private float tension;

        OvershootEase(float tension) {
            this.tension = tension;
        }

        /**
         * Eases toward 1 with a back-swing: with tension 0.5, t = 0 gives 0, t = 0.8 gives 1.008
         * and t = 1 gives 1, so the slide passes its resting place by about 4 px before returning.
         */
        @Override public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * ((tension + 1) * t + tension) + 1.0f;
        }
    }
}
