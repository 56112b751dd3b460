/*
 * Android helpers: screen size from the display metrics, dp-to-px conversion, and a short toast.
 */
package com.lansara.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class Utils {

    /**
     * The screen's width and height in px, in the current orientation.
     */
    public static int[] getScreenWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
