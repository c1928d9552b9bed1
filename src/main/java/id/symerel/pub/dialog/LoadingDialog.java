/*
 * Shows the loading layout in the MaterialDialog style, with no buttons or callbacks of its own;
 * BaseActivity creates one lazily and sets whether it can be cancelled.
 */
package id.symerel.pub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResStyle;
import id.symerel.pub.ResourceIds;

public class LoadingDialog extends Dialog {
    private TextView titleView;

    public LoadingDialog(Context context) {
        super(context, ResStyle.MaterialDialog);
        setContentView(LayoutRes.dialog_loading);
        titleView = findViewById(ResourceIds.loading_title);
    }

}
