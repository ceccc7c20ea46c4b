/*
 * A banner size in dp with a display name. With the two-argument constructor the name stays null,
 * and TMBannerAdView prints null in its no-fill message.
 */
package com.tapdaq.sdk.model;

public class TMAdSize {
    public String name;
    public float width;
    public float height;

    public TMAdSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public TMAdSize(String name, float width, float height) {
        this(width, height);
        this.name = name;
    }
}
