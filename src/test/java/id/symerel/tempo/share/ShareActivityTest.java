/*
 * Robolectric tests of the share screen. open() starts ShareActivity for the current time with
 * extra_from_intent 1 and waits until the calories text is filled, which marks the card as loaded.
 * Storage permissions are granted before each test because saving writes under external storage.
 * The first test checks the card's values and the edits made in the sheet. The second saves the
 * card, checks the file's leading bytes, and then follows the share dialog to the system chooser
 * to check the FileProvider content URI it carries.
 */
package id.symerel.tempo.share;

import app.data.TempoRepository;
import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import id.symerel.tempo.R;
import id.symerel.tempo.dialog.ShareTargetDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share card: rendered, edited in the sheet, saved as a JPEG and offered to other apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Unlike the plain sleep loops in the other tests, each round idles the main looper first,
        // so posted UI work runs between checks. The loop allows up to 500 rounds of 10 ms.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }

    private ShareActivity open() throws Exception {
        // extra_from_intent is 1 here; the History screen opens Share with 2.
        Intent intent = new Intent(app, ShareActivity.class)
                .putExtra("extra_date", System.currentTimeMillis()).putExtra("extra_from_intent", 1);
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Waiting on a non-empty calories text keeps the assertions from reading the card before
        // its data arrives.
        waitUntil(() -> ((TextView) share.findViewById(R.id.share_cals_text)).getText().length() > 0);
        return share;
    }

    private File todaysImage() {
        // The name carries today's date as yyyyMMdd, so a day formatted as 20240305 gives
        // Tempo/Tempo Images/TEMPO-SHARE-20240305.jpg. It must match the name the activity writes
        // on the same day.
        return new File(Environment.getExternalStorageDirectory(), "Tempo/Tempo Images/TEMPO-SHARE-"
                + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".jpg");
    }

    @Before
    public void grantStorage() {
        // Runs before each test, so the permissions are in place before any activity opens and
        // tries to save.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void cardShowsTheDayAndTheSheetEditsNameAndRows() throws Exception {
        ShareActivity share = open();
        TextView name = share.findViewById(R.id.share_profile_name);
        assertEquals(share.getString(R.string.default_share_name_text), name.getText().toString());
        // The steps row shows the repository's plain total for today, with no formatting.
        assertEquals(String.valueOf(TempoRepository.getInstance().getTodayStepCount()),
                ((TextView) share.findViewById(R.id.share_total_steps_text)).getText().toString());

        ((EditText) share.findViewById(R.id.share_profile_name_input)).setText("Rani");
        // The input updates the card's name view at once, with no looper idle, so the binding is
        // synchronous.
        assertEquals("Rani", name.getText().toString());

        share.findViewById(R.id.share_option_select_all).performClick(); // unbinds the rows
        // Together with the select-all tap above, this leaves the calories row hidden while the
        // distance row stays visible.
        share.findViewById(R.id.share_option_select_calories).performClick();
        assertEquals(View.GONE, share.findViewById(R.id.share_info_calories_layout).getVisibility());
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_info_distance_layout).getVisibility());
    }

    @Test
    public void saveWritesTheJpegAndShareOffersItThroughTheFileProvider() throws Exception {
        final ShareActivity share = open();
        share.findViewById(R.id.share_download_btn).performClick();
        final File image = todaysImage();
        // Saving runs asynchronously, so the test waits for a non-empty file before reading it.
        waitUntil(() -> image.length() > 0);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(image)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, which shows the file was written as a JPEG.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);

        share.findViewById(R.id.share_to_btn).performClick();
        // Sharing first shows the app's own target dialog, and its "more" entry leads on to the
        // system chooser.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareTargetDialog);
        Dialog targets = ShadowDialog.getLatestDialog();
        targets.findViewById(R.id.share_target_more).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertNotNull("no chooser: the manifest must declare the .fileprovider FileProvider", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the stream is read
        // from the inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI under the authority package + ".fileprovider" whose
        // path ends with the saved file's name. The assertion message above ties a missing chooser
        // to the manifest declaration.
        assertEquals("content", stream.getScheme());
        assertEquals(share.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(image.getName()));
    }
}
