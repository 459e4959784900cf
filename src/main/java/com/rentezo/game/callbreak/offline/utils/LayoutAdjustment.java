package com.rentezo.game.callbreak.offline.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies sizes and margins, already scaled by the caller, to a view's existing layout params, so
 * the params keep the type that the view's parent gave them.
 */
public class LayoutAdjustment {

    private static LayoutAdjustment layoutAdjustment;

    private LayoutAdjustment() {
    }

    public static LayoutAdjustment getInstance() {
        if (layoutAdjustment == null) {
            layoutAdjustment = new LayoutAdjustment();
        }
        return layoutAdjustment;
    }

    public void setLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public void setLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}
