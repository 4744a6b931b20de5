/*
 * Checks the utils package under Robolectric: saved permission flags and queries, the
 * map-to-string format, media and image files, fonts chosen from attributes, and the dp values set
 * up when App starts.
 */
package com.torbenia.makeup.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.torbenia.makeup.App;
import com.torbenia.makeup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void appSettingsKeepsFlagsPerTypeAndQueriesWithTheirDefault() {
        assertFalse(AppSettings.isPermissionAsked("CAMERA"));
        AppSettings.setPermissionAsked("CAMERA");
        assertTrue(AppSettings.isPermissionAsked("CAMERA"));
        assertFalse(AppSettings.isPermissionAsked("STORAGE"));

        // Null clears the saved queries, so the getter falls back to its built-in defaults, which
        // parse into 13 entries.
        AppSettings.setQueriesString(null);
        String defaults = AppSettings.getQueriesString();
        assertEquals(13, HashMapUtils.stringToMap(defaults).size());
        // One entry is the name, #KEY_VALUE_SPLITTER#, then the query URL ending in ';'; a stored
        // string comes back unchanged.
        AppSettings.setQueriesString("Bun#KEY_VALUE_SPLITTER#http://localhost/videos;");
        assertEquals("Bun#KEY_VALUE_SPLITTER#http://localhost/videos;", AppSettings.getQueriesString());
        AppSettings.setQueriesString(null);
        assertEquals(defaults, AppSettings.getQueriesString());
    }

    @Test
    public void hashMapUtilsRoundTripsAndRejectsAnEntryWithoutSplitter() {
        HashMap<String, String> queries = new HashMap<>();
        queries.put("Bun Hair Styles", "http://localhost/videos?search=Bun;");
        queries.put("Ombre Nail Art", "http://localhost/videos?search=Ombre;");
        assertEquals(queries, HashMapUtils.stringToMap(HashMapUtils.mapToString(queries)));

        // The second entry, after #ENTRY_SPLITTER#, lacks the key splitter, and that must raise
        // rather than be skipped.
        assertThrows(RuntimeException.class,
                () -> HashMapUtils.stringToMap("Bun#KEY_VALUE_SPLITTER#url;#ENTRY_SPLITTER#no splitter"));
    }

    @Test
    public void fileUtilsMakesDistinctFilesAndSavesPngOrJpeg() throws IOException {
        Context context = App.getContext();
        File first = FileUtils.getOutputMediaFile(context);
        File second = FileUtils.getOutputMediaFile(context, "png");
        assertTrue(first.exists() && second.exists());
        // Two calls in a row must give two distinct files that both exist; the second takes the
        // given extension.
        assertNotEquals(first, second);
        assertTrue(second.getName().endsWith(".png"));
        assertTrue(FileUtils.createImageFile().exists());
        // The expected result is null, not a thrown exception.
        assertNull("createTempFile needs a three-letter prefix", FileUtils.createImageFile("ab"));

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String png = FileUtils.saveImage("thumb.png", bitmap);
        // A bare name lands in the app's files directory, and the absolute path is returned.
        assertEquals(new File(context.getFilesDir(), "thumb.png").getAbsolutePath(), png);
        // PNG files begin with byte 0x89 and JPEG files with 0xFF, so the first byte shows which
        // format was written.
        assertEquals(0x89, firstByte(png));
        // An absolute path is used as given; because it ends in .jpg, JPEG is expected even though
        // .png also appears in the name.
        String jpeg = FileUtils.saveImage(new File(context.getCacheDir(), "thumb.png.jpg").getAbsolutePath(), bitmap);
        assertEquals(0xFF, firstByte(jpeg));
    }

    /**
     * Returns the file's first byte as 0 to 255, or -1 for an empty file.
     */
    private static int firstByte(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return in.read();
        }
    }

    @Test
    public void fontUtilsPicksFontsByAttributeAndName() {
        Context context = App.getContext();
        AttributeSet one = Robolectric.buildAttributeSet().addAttribute(R.attr.fontType, "1").build();
        AttributeSet two = Robolectric.buildAttributeSet().addAttribute(R.attr.fontType, "2").build();
        Typeface first = FontUtils.getTypeface(context, one);
        assertNotNull(first);
        // fontType values 1 and 2 must give different Typeface objects, and a null attribute set
        // gives null.
        assertNotSame(first, FontUtils.getTypeface(context, two));
        assertNull(FontUtils.getTypeface(context, null));

        assertNotNull(FontUtils.getPrimaryTypeface());
        assertThrows(RuntimeException.class, () -> FontUtils.getTypeface("missing"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void appInitialisesDpsByDensityAndDimens() {
        // hdpi has a density of 1.5, so 10 dp is 15 px and 900 dp is 1350 px; 5 dp is 7.5, which
        // is expected as 8.
        assertEquals(15, DPs.dp10);
        assertEquals(1350, DPs.dp900);
        assertEquals(8, DPs.scaledDp5);
        assertEquals(15, DPs.scaledDp10);
    }
}
