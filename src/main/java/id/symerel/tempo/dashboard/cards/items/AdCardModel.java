package id.symerel.tempo.dashboard.cards.items;

import app.ads.loader.BannerAd;

/**
 * Adview card model
 */
public class AdCardModel extends CardModel {
    public BannerAd adView;

    public AdCardModel(BannerAd adView) {
        this.adView = adView;
    }

    @Override
    public int getItemType() {
        // Type 10 maps to AdViewHolder in MainCardFactory.
        return 10;
    }
}
