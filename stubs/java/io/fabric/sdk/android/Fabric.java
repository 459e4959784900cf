/*
 * Stand-in for Fabric's kit starter (not served by any registry): it keeps the kits it is handed
 * and sends no crash reports anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric(kits);
    }
}
