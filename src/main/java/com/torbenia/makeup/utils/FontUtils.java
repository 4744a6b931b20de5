/*
 * Loads typefaces from the fonts asset folder and caches each by its asset path in a static table,
 * so each font file is read once and the same Typeface is reused. A font is picked by a fontType
 * XML attribute or by file name.
 */
package com.torbenia.makeup.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.torbenia.makeup.App;
import com.torbenia.makeup.R;

import java.util.Hashtable;

public class FontUtils {

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(Context context, AttributeSet attrs) {
        return getTypeface(context, attrs, 0);
    }

    public static Typeface getTypeface(Context context, AttributeSet attrs, int defFont) {
        int fontType = defFont;
        if (attrs != null) {
            // The TypedArray must be recycled after reading, as done below.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Font);
            fontType = ta.getInt(R.styleable.Font_fontType, defFont);
            ta.recycle();
        }


        String res = null;
        // Only values 1 and 2 name a font; any other value, including the default 0, leaves res
        // null and the method returns null.
        switch (fontType) {
            case 1:
                res = "fonts/BLKCHCRY.ttf";
                break;
            case 2:
                res = "fonts/fontawesome-webfont.ttf";
                break;
        }

        Typeface tf = null;
        if (res != null) {
            if (!cache.containsKey(res)) {
                Typeface t = Typeface.createFromAsset(context.getAssets(), res);
                cache.put(res, t);
            }
            tf = cache.get(res);
        }
        return tf;
    }


    public static Typeface getTypeface(String fontName) {
        // For example "helvetica_regular" maps to fonts/helvetica_regular.ttf; createFromAsset
        // throws if that asset does not exist.
        String fontPath = "fonts/" + fontName + ".ttf";
        if (!cache.containsKey(fontPath)) {
            Typeface t = Typeface.createFromAsset(App.getContext().getAssets(), fontPath);
            cache.put(fontPath, t);
        }
        return cache.get(fontPath);
    }


    public static Typeface getPrimaryTypeface() {
        return getTypeface("helvetica_regular");
    }

}
