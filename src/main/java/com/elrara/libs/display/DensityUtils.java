package com.elrara.libs.display;

import android.content.Context;

/**
 * Converts between dp and pixels for the screen's density.
 */
public class DensityUtils {

    /**
     * Rounded to the nearest pixel, e.g. 10 dp at density 3.0 gives 30 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of down: 1 dp at density 1.5 gives 2 px,
        // not 1.
        return (int) (dp * density + 0.5f);
    }
}
