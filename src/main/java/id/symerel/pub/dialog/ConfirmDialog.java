/*
 * A two-button confirmation dialog that can only be built through its Builder, because the
 * constructor is private. The Builder collects a title, a description, two button labels and an
 * optional Callback, and build() hands them to the constructor. The constructor inflates the
 * layout, binds the four text views, sets their text and hides any view whose string is empty or
 * null. Either button reports to the callback and then dismisses the dialog.
 */
package id.symerel.pub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResStyle;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.callback.Callback;
import id.symerel.pub.util.DialogUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public static class Builder {
        private Context context;
        private String title;
        private String description;
        private String leftText;
        private String rightText;
        /**
         * Stays null unless setCallback gets a non-null value, and a later null call keeps the
         * earlier callback.
         */
        private Callback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCallback(Callback callback) {
            if (callback != null) {
                this.callback = callback;
            }
            return this;
        }

        /**
         * Each call makes a new dialog from the current field values, so one Builder can produce
         * several dialogs.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(context, title, description, leftText, rightText, callback);
        }
    }

    private TextView titleView;
    private TextView descView;
    private TextView leftButton;
    private TextView rightButton;

    private Callback callback;

    private void bindViews() {
        titleView = findViewById(ResourceIds.confirm_dialog_title_text);
        descView = findViewById(ResourceIds.confirm_dialog_desc_text);
        leftButton = findViewById(ResourceIds.confirm_dialog_left_btn_text);
        rightButton = findViewById(ResourceIds.confirm_dialog_right_btn_text);
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    private void setDescription(String desc) {
        descView.setText(desc);
    }

    private void setLeftText(String text) {
        leftButton.setText(text);
    }

    private void setRightText(String text) {
        rightButton.setText(text);
    }

    /**
     * The left button maps to onReject and the right to onAccept. The callback runs before the
     * dismiss, and clicks from any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.confirm_dialog_left_btn_text) {
            if (callback != null) {
                callback.onReject();
            }
            DialogUtils.dismissDialog(this);
        } else if (id == ResourceIds.confirm_dialog_right_btn_text) {
            if (callback != null) {
                callback.onAccept();
            }
            DialogUtils.dismissDialog(this);
        }
    }

    /**
     * bindViews must run right after setContentView, because every setter below writes to the
     * bound fields. Text is set before the empty checks, so a hidden view still holds its text.
     * For example, a null left label gives a dialog that shows only the right button.
     */
    private ConfirmDialog(Context context, String title, String desc, String left, String right, Callback cb) {
        super(context, ResStyle.MaterialDialog);
        setContentView(LayoutRes.dialog_confirm);
        bindViews();
        setTitle(title);
        setDescription(desc);
        setLeftText(left);
        setRightText(right);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(left)) {
            leftButton.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(right)) {
            rightButton.setVisibility(View.GONE);
        }
        if (cb != null) {
            this.callback = cb;
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

}
