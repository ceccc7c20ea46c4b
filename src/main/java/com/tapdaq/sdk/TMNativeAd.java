/*
 * A TMAd that also carries its native format and title. Gson rebuilds it from JSON by setting
 * these private fields by name.
 */
package com.tapdaq.sdk;

import com.tapdaq.sdk.model.ads.TMAd;

public class TMNativeAd extends TMAd
{
	private CreativeType creativeType;
	private String title;

	public TMNativeAd(String advertiserId, String promotionId, String creativeId, CreativeType creativeType, String title) {
		super(advertiserId, promotionId, creativeId);
		this.creativeType = creativeType;
		this.title = title;
	}

	public CreativeType getCreativeType() {
		return creativeType;
	}

	public String getTitle() {
		return title;
	}
}
