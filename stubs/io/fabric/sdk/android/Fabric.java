/*
 * Stand-in for Fabric's kit loader (io.fabric.sdk.android), which starts crash-reporting kits.
 * This plain stand-in starts nothing and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    /**
     * Does nothing with the context or the kits.
     */
    public static void with(Context context, Object... kits) {
    }
}
