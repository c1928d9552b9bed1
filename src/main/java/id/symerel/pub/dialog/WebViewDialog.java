/*
 * Full-screen dialog that shows a title and loads a web page, with a close button that dismisses
 * it.
 */
package id.symerel.pub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResStyle;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.util.DialogUtils;

public class WebViewDialog extends Dialog implements View.OnClickListener {

    private WebView webView;

    private TextView titleView;

    public WebViewDialog(Context context, String title, String url) {
        super(context, ResStyle.MaterialDialogFullscreen);

        // The layout must be set before the findViewById calls below, because they look inside it.
        setContentView(LayoutRes.dialog_webview);

        webView = findViewById(ResourceIds.dialog_web_view);

        titleView = findViewById(ResourceIds.dialog_web_view_title);

        View closeBtn = findViewById(ResourceIds.dialog_web_view_close_btn);
        closeBtn.setOnClickListener(this);

        // The page loads when the dialog is shown rather than in the constructor, and every later
        // show of the same dialog calls loadUrl again.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                webView.loadUrl(url);
            }
        });

        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == ResourceIds.dialog_web_view_close_btn) {
            // Dismissal goes through DialogUtils, which skips it when the owning activity is
            // finishing.
            DialogUtils.dismissDialog(this);
        }
    }
}
