/*
 * Drives a bottom sheet for choosing what to share. It wraps the anchor's BottomSheetBehavior,
 * keeps three option checkboxes and a select-all box in step with a ShareSelection, and reports
 * changes through a ShareListener. A tap on a row's container flips the matching box, writes the
 * new state into the selection at index 1, 2 or 3, and notifies the listener. setShareTarget has
 * to be called before the first tap, since onClick writes to the selection without a null check;
 * setListener also forwards edits of the name field.
 */
package id.symerel.tempo.ui.customview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import id.symerel.tempo.R;
import id.symerel.tempo.share.ShareSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * An onClickListener that drives the share options BottomSheet and its callbacks
 */

public class ShareOptionsSheet implements View.OnClickListener {
    private CheckBox        selectAllBox;
    private CheckBox        caloriesBox;
    private CheckBox        distanceBox;
    private CheckBox        placesBox;
    /**
     * Kept in calories, distance, places order and without the select-all box, so setAllSelected
     * can walk just the options.
     */
    private List<CheckBox>  optionBoxes; // only the box for each option

    private EditText        nameInput;
    private ImageView       profileImage;

    private BottomSheetBehavior             sheetBehavior;
    /**
     * Changed in place by onClick and passed to the listener as this same instance.
     */
    private ShareSelection                  shareTarget;
    private ShareListener                   listener;

    public ShareOptionsSheet(View anchor){
        sheetBehavior = BottomSheetBehavior.from(anchor);
        profileImage = anchor.findViewById(R.id.share_profile_img);
        nameInput = anchor.findViewById(R.id.share_profile_name_input);
        selectAllBox = anchor.findViewById(R.id.share_option_select_all_checkbox);
        caloriesBox = anchor.findViewById(R.id.share_option_calories_checkbox);
        distanceBox = anchor.findViewById(R.id.share_option_distance_checkbox);
        placesBox = anchor.findViewById(R.id.share_option_places_checkbox);

        // The boxes ignore taps themselves, so their checked state changes only through onClick
        // and setAllSelected.
        selectAllBox.setClickable(false);
        caloriesBox.setClickable(false);
        distanceBox.setClickable(false);
        placesBox.setClickable(false);

        View selectAllContainer = anchor.findViewById(R.id.share_option_select_all);
        View caloriesContainer = anchor.findViewById(R.id.share_option_select_calories);
        View distanceContainer = anchor.findViewById(R.id.share_option_select_distance);
        View placesContainer = anchor.findViewById(R.id.share_option_select_places);

        selectAllContainer.setOnClickListener(this);
        caloriesContainer.setOnClickListener(this);
        distanceContainer.setOnClickListener(this);
        placesContainer.setOnClickListener(this);

        optionBoxes = new ArrayList<>();
        optionBoxes.add(caloriesBox);
        optionBoxes.add(distanceBox);
        optionBoxes.add(placesBox);

        // Starts with everything selected, so the option rows begin disabled and dimmed; the share
        // target is not touched here.
        setAllSelected(true);
    }

    private void notifyListener(){
        if (listener != null)
            listener.onShareTargetSelected(shareTarget);
    }

    public void hide(){
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public boolean isHidden(){
        // Compares against the behavior's current state, so during a drag or settle both this and
        // isExpanded return false.
        return sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN;
    }

    public boolean isExpanded(){
        return sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public void expand(){
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.share_option_select_all:
                // The new state is the inverse of the box's current one; for example, tapping
                // while select-all is checked gives false.
                boolean selectAll = !selectAllBox.isChecked();
                setAllSelected(selectAll);
                // Turning select-all off only unchecks its own box and re-enables the rows; the
                // options keep their checked state, the selection is not changed and the listener
                // is not notified.
                if (selectAll) {
                    shareTarget.setSelected(1, true); // calories
                    shareTarget.setSelected(2, true); // distance
                    shareTarget.setSelected(3, true); // places
                    notifyListener();
                }
                break;
            case R.id.share_option_select_calories:
                boolean selectCalories = !caloriesBox.isChecked();
                caloriesBox.setChecked(selectCalories);
                shareTarget.setSelected(1, selectCalories);
                notifyListener();
                break;
            case R.id.share_option_select_distance:
                boolean selectDistance = !distanceBox.isChecked();
                distanceBox.setChecked(selectDistance);
                shareTarget.setSelected(2, selectDistance);
                notifyListener();
                break;
            case R.id.share_option_select_places:
                boolean selectPlaces = !placesBox.isChecked();
                placesBox.setChecked(selectPlaces);
                shareTarget.setSelected(3, selectPlaces);
                notifyListener();
                break;
        }
    }

    private void setAllSelected(boolean selected){
        selectAllBox.setChecked(selected);
        for (CheckBox optionChecker : optionBoxes) {
            if (selected) optionChecker.setChecked(true);
            // The cast relies on each checkbox sitting two levels inside a View, and that outer
            // view is the row that gets disabled and faded.
            View containerView = (View) optionChecker.getParent().getParent(); // the parent of the checkbox container

            containerView.setEnabled(!selected);    // we cant uncheck a checkbox if select-all is bound
            containerView.setAlpha(selected ? 0.45F : 1F); // lower opacity of disabled button
        }
    }

    public void setShareTarget(ShareSelection shareTarget){
        this.shareTarget = shareTarget;
    }

    public ShareSelection getShareTarget(){
        return shareTarget;
    }

    public void addCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        sheetBehavior.addBottomSheetCallback(callback);
    }

    /**
     * A null listener is ignored and the previous one kept. The first non-null call adds the one
     * text watcher, which reports to whichever listener is current.
     */
    public void setListener(ShareListener listener) {
        if (listener != null) {
            // Captured before the field is overwritten, which is what lets the check below tell a
            // first call from a replacement.
            boolean watching = this.listener != null;
            this.listener = listener;
            if (!watching) nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (ShareOptionsSheet.this.listener != null)
                        ShareOptionsSheet.this.listener.onNameChanged(editable.toString());
                }
            });
        }
    }

    public void setProfileImage(int profileImg) {
        // Non-positive resource ids are ignored and the current image is kept.
        if (profileImg > 0)
        profileImage.setImageResource(profileImg);
    }

    public void setName(String profileName){
        // setText fires the name field's TextWatcher, so once a listener is set, a name set from
        // code is reported through onNameChanged too; a null or empty name leaves the field
        // unchanged.
        if (! TextUtils.isEmpty(profileName))
            nameInput.setText(profileName);
    }

    public void setHideable(boolean hideable){
        sheetBehavior.setHideable(hideable);
    }

    /**
     * onShareTargetSelected receives the sheet's own ShareSelection after each change, and
     * onNameChanged receives the field's text as a String after every edit.
     */
    public interface ShareListener{
        void onShareTargetSelected(ShareSelection shareTarget);

        void onNameChanged(CharSequence name);
    }
}
