/*
 * Creates uniquely named image files and writes bitmaps to disk. Each creator builds a name
 * prefix, picks an app-specific external directory and calls File.createTempFile, which inserts
 * random characters between prefix and suffix; any exception is printed and null returned, so
 * callers must check for null. saveImage returns the written file's absolute path, or null on
 * failure.
 */
package com.torbenia.makeup.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.torbenia.makeup.App;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    public static File getOutputMediaFile(Context context) {
        return getOutputMediaFile(context, "jpg");
    }

    public static File getOutputMediaFile(Context context, String extension) {
        File image = null;
        try {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Yields a name shaped like JPEG_yyyyMMdd_HHmmss_<random>.<extension>; the prefix
            // stays JPEG_ even for other extensions.
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = context.getExternalFilesDir(null);
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    "." + extension,         /* suffix */
                    storageDir      /* directory */
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }


    public static File createImageFile() {
        File image = null;
        try {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            // Unlike getOutputMediaFile, uses the Pictures subfolder rather than the root of the
            // external files directory.
            File storageDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }


    /**
     * The given name is the prefix as is; createTempFile rejects prefixes shorter than three
     * characters, which here ends in a null return.
     */
    public static File createImageFile(String imageFileName) {
        File image = null;
        try {
            File storageDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public static String saveImage(String filename, Bitmap bitmap) {
        File file;
        // A name containing a slash is taken as a full path; a bare name goes into the app's
        // internal files directory.
        if (filename.contains("/"))
            file = new File(filename);
        else
            file = new File(App.getContext().getFilesDir(), filename);
        if (file.exists()) {
            file.delete();
        }
        String path = null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a .png suffix selects PNG, which ignores the quality of 90; every other name is
            // written as JPEG.
            if (filename.endsWith(".png"))
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            else
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
