/*
 * Checks that the places list reflects stored places and that rows are removed through a
 * confirmation dialog. The test saves places through the repository singleton, builds the
 * activity, and then polls the rendered rows with waitUntil and texts from SettingsScreensTest
 * until their text sequence matches. Deletions go through confirmDelete, which opens each row's
 * dialog and confirms it by the button's label.
 */
package id.symerel.tempo.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalriren.core.model.Place;
import com.zalriren.core.model.PlaceType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.data.OwnDatabase;
import app.data.TempoRepository;
import id.symerel.tempo.R;

import static id.symerel.tempo.ui.activity.SettingsScreensTest.findByText;
import static id.symerel.tempo.ui.activity.SettingsScreensTest.texts;
import static id.symerel.tempo.ui.activity.SettingsScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;

/** Settings → Places: the home, work and school slots, the other stored places, then the add row. */
@RunWith(RobolectricTestRunner.class)
public class PlacesActivityTest {

    /**
     * JUnit only applies rule fields that are public, around each test method; the repository
     * writes below rely on the database it provides.
     */
    @Rule
    public final OwnDatabase ownDatabase = new OwnDatabase();

    /**
     * Taps the row's right-hand icon, then finds Delete by its label in the latest dialog. The row
     * index counts RecyclerView children, that is, the rows currently laid out.
     */
    private static void confirmDelete(RecyclerView rows, int row) {
        rows.getChildAt(row).findViewById(R.id.preference_right_img).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findByText(dialog, rows.getContext().getString(R.string.string_delete)).performClick();
    }

    @Test
    public void listsRootSlotsThenPlacesRemovesAPlaceAndClearsHome() throws Exception {
        TempoRepository repo = TempoRepository.getInstance();
        // Saves three distinct ids with three different types: one of PlaceType.unkown, the home
        // slot, and a user place.
        repo.savePlace(new Place(701, -6.20, 106.80, "Park", "Jl. Taman 3", PlaceType.unkown));
        repo.savePlace(new Place(702, -6.21, 106.81, "Home", "Jl. Melati 1", PlaceType.home));
        repo.savePlace(new Place(703, -6.22, 106.82, "Gym", "Jl. Otot 4", PlaceType.user));

        PlacesActivity places = Robolectric.buildActivity(PlacesActivity.class).setup().get();
        final RecyclerView rows = places.findViewById(R.id.places_rv);
        // Expected order: the home slot filled by place 702, placeholders for the empty work and
        // school slots, places 701 and 703, then the add row. Each row contributes its texts
        // followed by '|'.
        waitUntil(() -> texts(rows).equals(
                "Home|Jl. Melati 1|Add work|Add school|Park|Jl. Taman 3|Gym|Jl. Otot 4|Add a new place|"));

        // Row 3 is Park: Home is row 0, Add work row 1 and Add school row 2.
        confirmDelete(rows, 3);
        waitUntil(() -> texts(rows).equals("Home|Jl. Melati 1|Add work|Add school|Gym|Jl. Otot 4|Add a new place|"));

        // Deleting the home place empties the slot rather than removing the row, so the row reads
        // "Add home" and its delete icon is hidden.
        confirmDelete(rows, 0);
        waitUntil(() -> texts(rows).startsWith("Add home|Add work|"));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.preference_right_img).getVisibility());
    }
}
