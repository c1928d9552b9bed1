/*
 * Writes a bitmap to a Tempo Images folder under external storage through BitmapFileUtils and
 * returns its file, which ShareActivity treats as a failed save when null.
 */
package id.symerel.tempo.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import id.symerel.pub.util.BitmapFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareImageFiles {

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMdd");
    private static final String TEMP_IMG_PREFIX = "TEMPO-SHARE-";

    public static String getImageDirectory() {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append("Tempo").append(File.separator).append("Tempo Images");
        return pathBuilder.toString();
    }

    /**
     * The name holds only the day, as TEMPO-SHARE- plus yyyyMMdd plus .jpg, so every save made on
     * one day uses the same file name.
     */
    private static String createFileName() {
        return String.format("%s%s.%s", TEMP_IMG_PREFIX, FORMAT.format(new Date()), "jpg");
    }

    public static File saveImage(Context context, Bitmap bitmap) {
        return BitmapFileUtils.saveBitmapToFile(context, getImageDirectory(), createFileName(), bitmap);
    }
}
