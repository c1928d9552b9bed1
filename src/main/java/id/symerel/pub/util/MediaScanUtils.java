/*
 * Asks the media scanner to index the given file paths so that media apps can find them.
 */
package id.symerel.pub.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanUtils {

    public static void scanMediaFiles(Context context, String[] filePaths) {
        // Null or empty lists return early; otherwise null MIME types let the scanner infer each
        // type from its extension, and the completion callback ignores its result.
        if (filePaths == null || filePaths.length == 0) {
            return;
        }
        //context is a Context object
        MediaScannerConnection.scanFile(context,
                filePaths,
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }
}
