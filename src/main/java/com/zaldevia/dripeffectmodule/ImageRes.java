package com.zaldevia.dripeffectmodule;

/**
 * Hint images, loaded with Glide.
 */
public final class ImageRes {
    public static final int drip_help = R.drawable.drip_help;
    public static final int bg_help = R.drawable.bg_help;
}
