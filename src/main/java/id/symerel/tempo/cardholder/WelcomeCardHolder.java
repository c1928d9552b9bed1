/*
 * Shows a welcome card with no bound data; bind does nothing, and the root's click listener takes
 * taps without acting on them.
 */
package id.symerel.tempo.cardholder;

import android.view.View;

import id.symerel.tempo.R;

public class WelcomeCardHolder extends BaseViewHolder {

    public WelcomeCardHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.card_welcome_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void bind(Object obj) {
    }
}
