/*
 * Carries analytics fields for an ad event. One constructor fills only network, format and
 * placement tag. The other fills advertiser, promotion and creative ids and a frequency count from
 * an ad, plus a size.
 */
package com.tapdaq.sdk.model.analytics;

import android.content.Context;

import com.tapdaq.sdk.analytics.TMFrequencyTracker;
import com.tapdaq.sdk.model.TMAdSize;
import com.tapdaq.sdk.model.ads.TMAd;

public class TMStatsData {
    private String network;
    private String ad_format;
    private String placement_tag;

    private TMAdSize ad_size;
    private String creative_id;
    private String advertiser_id;
    private String promotion_id;

    private int frequency_count;

    public TMStatsData(String network, String ad_format, String placement_tag) {
        this.network = network;
        this.ad_format = ad_format;
        this.placement_tag = placement_tag;
    }

    public TMStatsData(Context context, TMAd ad, TMAdSize adSize) {
        if (ad != null) {
            this.advertiser_id = ad.getAdvertiserId();
            this.promotion_id = ad.getPromotionId();
            this.creative_id = ad.getCreativeId();
            // The frequency count is read through a tracker built on the given context, so context
            // is used only when ad is non-null.
            this.frequency_count = new TMFrequencyTracker(context).getFrequencyCount(ad);
        }

        // A null size becomes 0 by 0, so ad_size is never null after this constructor.
        this.ad_size = adSize != null ? adSize : new TMAdSize(0.0F, 0.0F);
    }
}
