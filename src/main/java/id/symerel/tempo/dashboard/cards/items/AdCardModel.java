/*
 * Card model carrying the banner ad to show; type 10 selects the ad layout and AdViewHolder in
 * MainCardFactory.
 */
package id.symerel.tempo.dashboard.cards.items;

import app.ads.loader.BannerAd;

/**
 * Adview card model
 */
public class AdCardModel extends CardModel {
    public BannerAd bannerAd;

    public AdCardModel(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
