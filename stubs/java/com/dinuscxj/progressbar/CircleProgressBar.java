/*
 * Stand-in for the circle progress bar view (not served by any registry): a plain view, since the
 * game screens only declare arrays of this type.
 */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
