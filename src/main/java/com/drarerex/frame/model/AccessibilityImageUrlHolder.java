/*
 * An immutable record of an image's address, its alt text and a decorative flag, read by the
 * accessibility image loader.
 */
package com.drarerex.frame.model;

/**
 * An image's address with what accessibility services say about it: its alt text, or nothing
 * when it is only decorative.
 */
public class AccessibilityImageUrlHolder {

    private final String url;

    private final String altText;

    /**
     * When true, the loader clears the content description and hides the image from accessibility
     * services, so altText is not used.
     */
    private final boolean decorative;

    public AccessibilityImageUrlHolder(String url, String altText, boolean decorative) {
        this.url = url;
        this.altText = altText;
        this.decorative = decorative;
    }

    public String getUrl() {
        return url;
    }

    public String getAltText() {
        return altText;
    }

    public boolean isDecorative() {
        return decorative;
    }
}
