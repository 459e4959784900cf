/*
 * Stand-in for Fabric's kit starter (not served by any registry): it starts nothing and sends no
 * crash reports anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
