/*
 * Caches common dp sizes as pixel values in static fields; init() must run before they are read,
 * since until then every field is 0. The dp fields come from Utils.convertDpToPixel, the scaled
 * fields from dimension resources.
 */
package com.torbenia.makeup.utils;

import com.torbenia.makeup.App;
import com.torbenia.makeup.R;

public class DPs {
    public static int dp2;
    public static int dp5;
    public static int dp10;
    public static int dp15;
    public static int dp20;
    public static int dp30;
    public static int dp40;
    public static int dp800;
    public static int dp900;

    public static int scaledDp5;
    public static int scaledDp10;

    public static void init() {
        dp2 = Utils.convertDpToPixel(2);
        dp5 = Utils.convertDpToPixel(5);
        dp10 = Utils.convertDpToPixel(10);
        dp15 = Utils.convertDpToPixel(15);
        dp20 = Utils.convertDpToPixel(20);
        dp30 = Utils.convertDpToPixel(30);
        dp40 = Utils.convertDpToPixel(40);

        dp800 = Utils.convertDpToPixel(800);
        dp900 = Utils.convertDpToPixel(900);

        scaledDp5 = dimen(R.dimen.scaled_5_dp);
        scaledDp10 = dimen(R.dimen.scaled_10_dp);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and turns a nonzero size under one pixel into
     * 1.
     */
    public static int dimen(int id) {
        return App.getContext().getResources().getDimensionPixelSize(id);
    }
}
