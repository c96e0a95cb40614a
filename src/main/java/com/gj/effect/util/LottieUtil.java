/*
 * Changes the density Lottie converts sizes with by writing its private static Utils.dpScale field
 * through reflection.
 */
package com.gj.effect.util;

import android.content.Context;

import com.airbnb.lottie.utils.Utils;

import java.lang.reflect.Field;

/**
 * Lottie 按它第一次读到的屏幕密度把动画的尺寸换成像素（Utils.dpScale，之后不再读）。
 * setDensity 让之后解析的动画按给定的密度换算，restoreDensity 换回 context 的屏幕密度。
 */
public class LottieUtil {

    public static void setDensity(Context context, float density) {
        setDpScale(density);
    }

    public static void restoreDensity(Context context) {
        setDpScale(context.getResources().getDisplayMetrics().density);
    }

    private static void setDpScale(float density) {
        try {
            Field field = Utils.class.getDeclaredField("dpScale");
            field.setAccessible(true);
            // Null target because the field is static.
            field.setFloat(null, density);
        } catch (Exception e) {
            LogUtil.d("LottieUtil", "dpScale: " + e);
        }
    }
}
