/*
 * Shows a banner ad from an AdCardModel inside a card, covering it with a loading overlay whose
 * flash view sweeps sideways until the ad reports loaded or failed. bind registers one AdListener
 * per holder on the model's bannerAd. It attaches the ad's view and sizes the container to the ad
 * height plus 6 dp. It then marks the holder loaded and starts the flash. Both listener callbacks
 * call hideLoading, which cancels the flash animator and hides the overlay. The flash animator is
 * built only once the item has a width, either at once or after the next global layout pass.
 */
package id.symerel.tempo.cardholder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import id.symerel.pub.util.ViewUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.dashboard.cards.items.AdCardModel;

public class AdViewHolder extends BaseViewHolder {

    private ObjectAnimator flashAnimator;
    private ViewGroup adContainer;
    private View movingFlash;
    private CardView loadingLayout;
    private Context context;
    /**
     * Set once the AdView has been added, so later binds return early and never add the same view
     * to the container again.
     */
    private boolean adLoaded;
    /**
     * Created on the first bind and kept, so this holder registers a single listener on the
     * model's bannerAd.
     */
    private AdListener adListener;

    public AdViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        adContainer = (ViewGroup) itemView.findViewById(R.id.card_ad_view_container);
        loadingLayout = (CardView) itemView.findViewById(R.id.card_ad_view_loading_layout);
        movingFlash = itemView.findViewById(R.id.card_ad_view_moving_flash);
    }

    /**
     * The sweep runs from minus the item width to plus the item width, so with width 0 before
     * layout it would have no range; it then waits for one global layout pass. For a 1080 px wide
     * item the flash moves from -1080 to 1080 over 1500 ms and repeats.
     */
    private void startFlashAnimation() {
        loadingLayout.setVisibility(View.VISIBLE);
        if (itemView.getWidth() <= 0) {
            ViewUtils.onGlobalLayoutOnce(itemView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    flashAnimator = ObjectAnimator.ofFloat(movingFlash, View.TRANSLATION_X, -itemView.getWidth(), itemView.getWidth());
                    flashAnimator.setDuration(1500L);
                    // Repeats without end. Only hideLoading cancels it.
                    flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    if (!flashAnimator.isStarted() && !flashAnimator.isRunning()) {
                        flashAnimator.start();
                    }
                }
            });
        } else {
            flashAnimator = ObjectAnimator.ofFloat(movingFlash, View.TRANSLATION_X, -itemView.getWidth(), itemView.getWidth());
            flashAnimator.setDuration(1500L);
            flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
            if (!flashAnimator.isStarted() && !flashAnimator.isRunning()) {
                flashAnimator.start();
            }
        }
    }

    /**
     * flashAnimator is still null if an ad callback arrives before the animator was built; only
     * the overlay is hidden then.
     */
    private void hideLoading() {
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void bind(Object item) {
        if (!(item instanceof AdCardModel)) {
            return;
        }
        if (adLoaded) {
            return;
        }
        final AdCardModel data = (AdCardModel) item;
        // The listener is added before adLoaded is set, and later binds return above, so
        // registration happens at most once for this holder.
        if (adListener == null) {
            adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.d("AdViewHolder", "onAdFailedToLoad: ");
                    hideLoading();
                }

                @Override
                public void onAdLoaded() {
                    Log.d("AdViewHolder", "onAdLoaded: ");
                    hideLoading();
                }
            };
            data.bannerAd.addListener(adListener);
        }

        AdView adView = data.bannerAd.getAdView();
        // The ad size is converted to pixels for this context's screen density.
        int adHeight = adView.getAdSize().getHeightInPixels(context);

        ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
        // The container gets 6 dp beyond the ad height; a 50 dp banner at density 2 gives 100 px
        // plus 12 px, so 112 px.
        lp.height = adHeight + ViewUtils.dpToPx(context, 6);
        adContainer.setLayoutParams(lp);

        // Index 0 puts the ad ahead of any children the container already holds.
        adContainer.addView(adView, 0);
        adLoaded = true;
        startFlashAnimation();
    }
}
