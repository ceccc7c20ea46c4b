/*
 * Identifies a served ad by advertiser, promotion and creative id. TMFrequencyTracker keys its
 * counts on the creative id alone, so ads sharing that id share one count.
 */
package com.tapdaq.sdk.model.ads;

public class TMAd {
    private String advertiserId;
    private String promotionId;
    private String creativeId;

    public TMAd(String advertiserId, String promotionId, String creativeId) {
        this.advertiserId = advertiserId;
        this.promotionId = promotionId;
        this.creativeId = creativeId;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
