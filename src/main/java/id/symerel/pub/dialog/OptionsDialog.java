/*
 * A dialog offering up to three fixed choices plus a free-text custom choice, each shown as a row
 * with a radio mark, along with left and right buttons. The radios are not clickable, so selection
 * flows through onClick. onClick dispatches by view id to a select method, which unchecks all four
 * radios, notifies the OptionsListener and then checks the chosen radio. The buttons report to
 * both the OptionsListener and the plain Callback, while show and dismiss events reach the
 * OptionsListener only. Every setter reads fields filled by bindViews, so the setters work only
 * after the constructor's bindViews call.
 */
package id.symerel.pub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResStyle;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.callback.Callback;

public class OptionsDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {
    /**
     * Extends Callback, so one object gets the row events and also onAccept or onReject from the
     * buttons. An object registered both here and through setCallback receives each button event
     * twice.
     */
    public interface OptionsListener extends Callback {
        void onFirstSelected();

        void onSecondSelected();

        void onThirdSelected();

        void onCustomInput(String input);

        void onDismiss();

        void onShown();
    }

    private TextView titleView;

    private View firstLayout;
    private View secondLayout;
    private View thirdLayout;
    private View customLayout;

    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;

    private TextView firstDesc;
    private TextView secondDesc;
    private TextView thirdDesc;

    private EditText customEdit;

    private AppCompatRadioButton firstRadio;
    private AppCompatRadioButton secondRadio;
    private AppCompatRadioButton thirdRadio;
    private AppCompatRadioButton customRadio;

    private TextView leftButton;
    private TextView rightButton;

    private OptionsListener optionsListener;
    private Callback callback;

    /**
     * Passing null as the third text hides the third row.
     */
    public OptionsDialog(Context context, String title, String firstText, String secondText, String leftText, String rightText) {
        this(context, title, firstText, secondText, null, leftText, rightText);
    }

    /**
     * bindViews has to run right after setContentView. setSecondText, setThirdText and
     * setCustomHint use the row layouts directly, and the other setters silently do nothing when
     * their view is null.
     */
    public OptionsDialog(Context context, String title, String firstText, String secondText, String thirdText, String leftText, String rightText) {
        super(context, ResStyle.MaterialDialog);
        setContentView(LayoutRes.dialog_multi_options);
        bindViews();
        setDialogText(title);
        setFirstText(firstText);
        setSecondText(secondText);
        setThirdText(thirdText);
        // The custom row starts hidden; a later non-empty hint shows it.
        setCustomHint(null);
        setLeftButtonText(leftText);
        setRightButtonText(rightText);
        // The dialog listens to itself. If a caller later sets another show or dismiss listener,
        // it replaces this one, and onShown or onDismiss then no longer reach the OptionsListener.
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOptionsListener(OptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    /**
     * An empty or null hint hides the custom row without clearing the edit text's earlier hint.
     * Any other value shows the row and sets the hint.
     */
    public void setCustomHint(CharSequence customHint) {
        if (TextUtils.isEmpty(customHint)) {
            customLayout.setVisibility(View.GONE);
            return;
        }
        customLayout.setVisibility(View.VISIBLE);
        if (customEdit != null) {
            customEdit.setHint(customHint);
        }
    }

    public void setDialogText(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The first row has no visibility toggle, so empty text blanks its label but leaves the row
     * visible, unlike the second and third rows.
     */
    public void setFirstText(CharSequence firstText) {
        if (this.firstText != null) {
            this.firstText.setText(firstText);
        }
    }

    public void setLeftButtonText(CharSequence leftText) {
        if (leftButton != null) {
            leftButton.setText(leftText);
        }
    }

    public void setRightButtonText(CharSequence rightText) {
        if (rightButton != null) {
            rightButton.setText(rightText);
        }
    }

    public void setSecondText(CharSequence secondText) {
        // Empty text hides the row; non-empty text shows it again.
        if (TextUtils.isEmpty(secondText)) {
            secondLayout.setVisibility(View.GONE);
            return;
        }
        secondLayout.setVisibility(View.VISIBLE);
        if (this.secondText != null) {
            this.secondText.setText(secondText);
        }
    }

    public void setThirdText(CharSequence thirdText) {
        if (TextUtils.isEmpty(thirdText)) {
            thirdLayout.setVisibility(View.GONE);
            return;
        }
        thirdLayout.setVisibility(View.VISIBLE);
        if (this.thirdText != null) {
            this.thirdText.setText(thirdText);
        }
    }

    /**
     * Sets only this radio and drops the custom field's focus; the other radios keep their state.
     * For example, setFirstChecked(true) followed by setSecondChecked(true) leaves two radios
     * checked, so getSelectedOption returns -1.
     */
    public void setFirstChecked(boolean checked) {
        if (firstRadio != null) {
            firstRadio.setChecked(checked);
        }
        clearCustomFocus();
    }

    public void setSecondChecked(boolean checked) {
        if (secondRadio != null) {
            secondRadio.setChecked(checked);
        }
        clearCustomFocus();
    }

    public void setThirdChecked(boolean checked) {
        if (thirdRadio != null) {
            thirdRadio.setChecked(checked);
        }
        clearCustomFocus();
    }

    /**
     * Checking moves focus and a visible cursor into the custom edit text, and unchecking removes
     * both.
     */
    public void setCustomChecked(boolean checked) {
        if (customRadio != null) {
            customRadio.setChecked(checked);
        }
        if (checked) {
            focusCustomInput();
        } else {
            clearCustomFocus();
        }
    }

    /**
     * @return -1 if unknown selected option <br>
     * 1 if first <br>
     * 2 if second <br>
     * 3 if third <br>
     * 4 if custom
     */
    public int getSelectedOption() {
        // A missing radio counts as unchecked, and a value from 1 to 4 comes back only when
        // exactly one radio is checked. No radio checked gives -1, and so do first and custom
        // checked together.
        boolean firstChecked = firstRadio != null && firstRadio.isChecked();
        boolean secondChecked = secondRadio != null && secondRadio.isChecked();
        boolean thirdChecked = thirdRadio != null && thirdRadio.isChecked();
        boolean customChecked = customRadio != null && customRadio.isChecked();
        if (firstChecked && !secondChecked && !thirdChecked && !customChecked) {
            return 1;
        } else if (!firstChecked && secondChecked && !thirdChecked && !customChecked) {
            return 2;
        } else if (!firstChecked && !secondChecked && thirdChecked && !customChecked) {
            return 3;
        } else if (!firstChecked && !secondChecked && !thirdChecked && customChecked) {
            return 4;
        } else {
            return -1;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.first_option_layout) {
            selectFirstOption(true);
        } else if (id == ResourceIds.second_option_layout) {
            selectSecondOption(true);
        } else if (id == ResourceIds.third_option_layout) {
            selectThirdOption(true);
        } else if (id == ResourceIds.custom_option_layout) {
            selectCustomOption(true);
        } else if (id == ResourceIds.simple_options_dialog_left_btn) {
            onLeftClick();
        } else if (id == ResourceIds.simple_options_dialog_right_btn) {
            onRightClick();
        } else if (id == ResourceIds.custom_option_edit_text) {
            // A tap inside the custom edit text is handled as a tap on the custom row, so tapping
            // the field selects the custom option.
            onClick(customLayout);
        }
    }

    /**
     * The listener runs after clearSelection and before the radio is set, so getSelectedOption
     * called from onFirstSelected returns -1. The other select methods follow the same order.
     */
    private void selectFirstOption(boolean notify) {
        clearSelection();
        clearCustomFocus();
        customEdit.clearFocus();
        if (optionsListener != null) {
            optionsListener.onFirstSelected();
        }
        if (firstRadio != null) {
            firstRadio.setChecked(true);
        }
    }

    private void selectSecondOption(boolean notify) {
        clearSelection();
        clearCustomFocus();
        if (optionsListener != null) {
            optionsListener.onSecondSelected();
        }
        if (secondRadio != null) {
            secondRadio.setChecked(true);
        }
    }

    private void selectThirdOption(boolean notify) {
        clearSelection();
        clearCustomFocus();
        if (optionsListener != null) {
            optionsListener.onThirdSelected();
        }
        if (thirdRadio != null) {
            thirdRadio.setChecked(true);
        }
    }

    /**
     * The edit text's content is read once, when the row is tapped, and passed to onCustomInput;
     * without an edit text the input is null. The setCustomChecked(false) inside clearSelection
     * drops the field's focus, so focusCustomInput must run after it to give focus back.
     */
    private void selectCustomOption(boolean notify) {
        clearSelection();
        String input = null;
        if (customEdit != null && customEdit.getText() != null) {
            input = customEdit.getText().toString();
        }
        focusCustomInput();
        if (optionsListener != null) {
            optionsListener.onCustomInput(input);
        }
        if (customRadio != null) {
            customRadio.setChecked(true);
        }
    }

    /**
     * Each setter also calls clearCustomFocus. Afterwards all four radios are unchecked and the
     * custom field has no focus and no cursor.
     */
    private void clearSelection() {
        setFirstChecked(false);
        setSecondChecked(false);
        setThirdChecked(false);
        setCustomChecked(false);
    }

    private void clearCustomFocus() {
        if (customEdit != null) {
            customEdit.clearFocus();
            customEdit.setCursorVisible(false);
        }
    }

    /**
     * Neither button dismisses the dialog here. The OptionsListener is notified before the
     * Callback, and either may be null.
     */
    private void onLeftClick() {
        if (optionsListener != null) {
            optionsListener.onReject();
        }
        if (callback != null) {
            callback.onReject();
        }
    }

    private void focusCustomInput() {
        if (customEdit != null) {
            customEdit.requestFocus();
            customEdit.setCursorVisible(true);
        }
    }

    /**
     * Mirrors onLeftClick with onAccept, in the same listener order.
     */
    private void onRightClick() {
        if (optionsListener != null) {
            optionsListener.onAccept();
        }
        if (callback != null) {
            callback.onAccept();
        }
    }

    /**
     * The radios are made non-clickable, so a tap on one falls to its row's listener and goes
     * through the select methods. The custom edit text gets its own listener because it handles
     * its own taps.
     */
    private void bindViews() {
        titleView = findViewById(ResourceIds.simple_options_dialog_text);
        firstLayout = findViewById(ResourceIds.first_option_layout);
        secondLayout = findViewById(ResourceIds.second_option_layout);
        thirdLayout = findViewById(ResourceIds.third_option_layout);
        customLayout = findViewById(ResourceIds.custom_option_layout);
        firstText = findViewById(ResourceIds.first_option_text);
        secondText = findViewById(ResourceIds.second_option_text);
        thirdText = findViewById(ResourceIds.third_option_text);
        firstDesc = findViewById(ResourceIds.first_option_desc);
        secondDesc = findViewById(ResourceIds.second_option_desc);
        thirdDesc = findViewById(ResourceIds.third_option_desc);
        customEdit = findViewById(ResourceIds.custom_option_edit_text);
        firstRadio = findViewById(ResourceIds.first_option_radio);
        secondRadio = findViewById(ResourceIds.second_option_radio);
        thirdRadio = findViewById(ResourceIds.third_option_radio);
        customRadio = findViewById(ResourceIds.custom_option_radio);
        leftButton = findViewById(ResourceIds.simple_options_dialog_left_btn);
        rightButton = findViewById(ResourceIds.simple_options_dialog_right_btn);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        customEdit.setOnClickListener(this);
        firstRadio.setClickable(false);
        secondRadio.setClickable(false);
        thirdRadio.setClickable(false);
        customRadio.setClickable(false);
    }

    /**
     * Fires for any dismissal of this dialog, including a Back cancel, not only for the button
     * paths.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (optionsListener != null) {
            optionsListener.onDismiss();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (optionsListener != null) {
            optionsListener.onShown();
        }
    }
}
