/*
 * Names the drip screen layout and its custom tab item.
 */
package com.zaldevia.dripeffectmodule;

public final class LayoutRes {
    public static final int drip_activity = R.layout.drip_activity;
    public static final int tab_item = R.layout.tab_item;
}
