package com.torbenia.makeup.utils;

import com.torbenia.makeup.App;

public class Utils {

    /**
     * Converts dp to whole pixels by the display's density.
     */
    public static int convertDpToPixel(int dp) {
        return Math.round(dp * App.getContext().getResources().getDisplayMetrics().density);
    }
}
