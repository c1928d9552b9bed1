/*
 * Shows the user's stored places in a list and lets the user delete them or clear them. loadPlaces
 * builds the item list off the UI thread into the items field and hands it to the adapter on the
 * UI thread. Positions 0 to 2 always hold the home, work and school slots, filled or empty. One
 * CardActionListener, shared by every place item, routes clicks by that position. A right-icon
 * click on a filled item opens a confirm dialog that removes a later item or clears a slot, then
 * pushes the change to the adapter.
 */
package id.symerel.tempo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.zalriren.core.model.Place;
import com.zalriren.core.model.PlaceType;

import app.data.TempoRepository;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.callback.Callback;
import id.symerel.pub.dialog.ConfirmDialog;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.history.adapter.PlaceAdapter;
import id.symerel.tempo.dashboard.cards.CardActionListener;
import id.symerel.tempo.list.contract.ExpandableItem;
import id.symerel.tempo.dashboard.cards.items.AddPlaceModel;
import id.symerel.tempo.dashboard.cards.items.PlaceItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Lists saved places: the home, work and school slots, the other stored places, then an
 * add-place entry.
 */
public class PlacesActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PlaceAdapter adapter;

    /**
     * Filled by loadPlaces and edited by the remove path of showRemoveOrSetRootDialog, which
     * passes it to the adapter again after each removal.
     */
    private List<ExpandableItem> items;

    /**
     * Final, so it is created in the constructor; placeItem attaches this one instance to every
     * place item.
     */
    private final CardActionListener listener;

    public PlacesActivity() {
        listener = new CardActionListener() {
            @Override
            public void onRightClick(int index, ExpandableItem data) {
                // Only place items react; the add-place entry and other item types are ignored.
                if (data != null && data instanceof PlaceItemModel) {
                    // place item
                    final PlaceItemModel item = (PlaceItemModel) data;
                    // An empty slot has no place to delete, so its right click acts as an item
                    // click.
                    if (item.place == null) {
                        onItemClick(index, data);
                    } else {
                        // Remove the item unless it's one of the first three items (home, work and school),
                        // which are only cleared
                        showRemoveOrSetRootDialog(index, item, index > 2);
                    }
                }
            }

            @Override
            public void onItemClick(int index, ExpandableItem data) {
                if (data != null && data instanceof PlaceItemModel) {
                    Place place = ((PlaceItemModel) data).place;
                    // Empty slots show a placeholder toast and stop here.
                    if (place == null) {
                        ToastUtils.showShortToast(getApplicationContext(), "Go to map");
                        return;
                    }

                    // Only positions 0 to 2 have a case, so filled items after the slots do
                    // nothing on click.
                    switch (index) {
                        case 0:
                            // 0: home
                            ToastUtils.showShortToast(getApplicationContext(), "Home Root");
                            break;
                        case 1:
                            // 1: work
                            ToastUtils.showShortToast(getApplicationContext(), "Work Root");
                            break;
                        case 2:
                            // 2: school
                            ToastUtils.showShortToast(getApplicationContext(), "School Root");
                            break;
                    }
                }
            }
        };
    }

    private void initViews() {
        TitleBar t = findViewById(R.id.places_title_bar);

        t.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        recyclerView = findViewById(R.id.places_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PlaceAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadPlaces() {
        Task.callInBackground(new Callable<List<ExpandableItem>>() {
            @Override
            public List<ExpandableItem> call() throws Exception {
                // A fresh list on every load, stored in the field that the dialog later edits.
                items = new ArrayList<>();

                List<Place> places = TempoRepository.getInstance().getAllPlaces();
                // Parallel arrays: index i pairs a slot type with the prompt shown when that slot
                // is empty.
                PlaceType[] rootTypes = {PlaceType.home, PlaceType.work, PlaceType.school};
                int[] rootPrompts = {R.string.string_add_home, R.string.string_add_work, R.string.string_add_school};
                for (int i = 0; i < rootTypes.length; i++) {
                    Place root = null;
                    // The first place of the slot's type fills it; any further places of that type
                    // stay in places and are listed after the slots.
                    for (Place place : places) {
                        if (place.type == rootTypes[i]) {
                            root = place;
                            break;
                        }
                    }
                    // Takes the chosen place out so the loop below does not list it a second time.
                    places.remove(root);
                    // Example: with no work place, position 1 gets a null place titled with the
                    // add-work prompt.
                    items.add(root == null ? placeItem(null, getString(rootPrompts[i])) : placeItem(root, root.name));
                }
                for (Place place : places) {
                    items.add(placeItem(place, place.name));
                }

                AddPlaceModel a = new AddPlaceModel();
                a.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                };

                // The add-place entry is appended after every stored place, so it is last.
                items.add(a);

                return items;
            }
        }).continueWith(new Continuation<List<ExpandableItem>, Void>() {
            @Override
            public Void then(Task<List<ExpandableItem>> task) throws Exception {
                List<ExpandableItem> items = task.getResult();
                // Runs on the UI thread; the adapter receives the same list the items field holds.
                adapter.replaceItems(items, true);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * An empty slot gets rightIconRes -1, the same value the dialog writes when clearing a slot; a
     * filled item gets the close icon. Every item gets the shared listener.
     */
    private PlaceItemModel placeItem(Place place, String title) {
        PlaceItemModel item = new PlaceItemModel();
        item.place = place;
        item.title = title;
        item.iconRes = R.drawable.ic_location;
        item.rightIconRes = place == null ? -1 : R.drawable.ic_close_gray;
        item.actionListener = listener;
        return item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        initViews();
        loadPlaces();
    }

    public static void start(Context context) {
        // A null context is ignored. A context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside an
        // activity.
        if (context == null) return;
        Intent i = new Intent(context, PlacesActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }


    /**
     * Confirms deletion of the item's place, with the formatted place name as the dialog title.
     * With removeItem true, the item is taken out of items and the whole list is given to the
     * adapter again. Otherwise the item stays at its slot position and is reset to the slot's add
     * prompt, so positions 0 to 2 keep the slots. Cancel does nothing.
     */
    private void showRemoveOrSetRootDialog(final int index, final PlaceItemModel item, final boolean removeItem) {
        String body = String.format(Locale.US, getString(R.string.string_confirm_delete_x), item.place.name);

        ConfirmDialog.Builder b = new ConfirmDialog.Builder(this);
        b.setTitle(body);
        b.setRightText(getString(R.string.string_delete));
        b.setLeftText(getString(R.string.string_cancel));
        b.setCallback(new Callback() {
            @Override
            public void onAccept() {
                if (removeItem) {
                    items.remove(item);
                    adapter.replaceItems(items, true);
                } else {
                    // replace
                    if (index == 0) {
                        // home item
                        item.title = getString(R.string.string_add_home);
                    } else if (index == 1) {
                        // work item
                        item.title = getString(R.string.string_add_work);
                    } else if (index == 2) {
                        // school item
                        item.title = getString(R.string.string_add_school);
                    }
                    // place null together with rightIconRes -1 is the cleared state that updateItem
                    // then renders.
                    item.place = null;
                    item.rightIconRes = -1;
                    adapter.updateItem(item);
                }
            }

            @Override
            public void onReject() {

            }
        });
        DialogUtils.showDialog(b.build());
    }
}
