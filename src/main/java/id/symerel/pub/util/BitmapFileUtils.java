/*
 * Saves a bitmap as a JPEG file, first creating the target directory with any missing parents.
 */
package id.symerel.pub.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapFileUtils {

    /**
     * Empty paths are ignored; whether mkdirs succeeds is not checked, and errors are swallowed.
     */
    public static void ensureDirectory(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        try {
            File tmpDir = new File(dir);
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
        } catch (Exception ignored) {
        }
    }

    public static File saveBitmapToFile(
            Context context, String filePath, String fileName, Bitmap bitmap) {

        if (context == null || bitmap == null || TextUtils.isEmpty(filePath)) {
            return null;
        }

        final File image = new File(filePath, fileName);

        // The directory has to exist before the stream opens, or FileOutputStream fails.
        ensureDirectory(filePath);

        // The stream is closed on every path, including a failed compress or flush.
        try (FileOutputStream outStream = new FileOutputStream(image)) {
            // Writes JPEG at quality 100 whatever the file name's extension says; the method
            // returns the file on success and null on any failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            return image;
        } catch (Exception e) {
            return null;
        }
    }
}
