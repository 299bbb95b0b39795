/*
 * Points the neon screen's loading text at the shared string.
 */
package com.lorrolin.neoneffectsmodule;

public final class DialogResources {
    public static final int loading = R.string.loading;
}
