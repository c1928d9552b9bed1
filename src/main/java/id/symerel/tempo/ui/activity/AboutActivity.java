/*
 * Builds the About screen's agreement sentence. onCreate inflates the layout and finds the text
 * view, then calls setupAgreeText, which must run after that lookup because it writes into
 * agreeText. The sentence is assembled piece by piece in a SpannableStringBuilder, with two
 * highlighted link spans that open a URL read from remote config.
 */
package id.symerel.tempo.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.util.UrlUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.history.ClickableLinkSpan;

public class AboutActivity extends BaseActivity {

    private TextView agreeText;

    private void setupAgreeText() {

        // The URL is read once, when the text is built, and both click handlers capture this same
        // value.
        final String privacyUrl = RemoteConfigManager.getString("privacy_policy_url");
        final int highlightColor = ContextCompat.getColor(this, R.color.text_highlight_green);

        final String tos = getString(R.string.string_tos);
        final String privacy = getString(R.string.string_privacy_policy);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.intro_agree_text));
        ssb.append(" ");
        ssb.append(tos);
        // Each span range is taken right after its append, so it covers exactly the text just
        // added; e.g. a 20-char intro, a space and an 8-char term give a span from 21 to 29.
        ssb.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlUtils.openUrl(getApplicationContext(), privacyUrl);
            }
        }, highlightColor), ssb.length() - tos.length(), ssb.length(), 0);
        ssb.append(" ").append(getString(R.string.string_and)).append(" ");
        ssb.append(privacy);
        ssb.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlUtils.openUrl(getApplicationContext(), privacyUrl);
            }
        }, highlightColor), ssb.length() - privacy.length(), ssb.length(), 0);
        ssb.append(" ").append(getString(R.string.string_of_this_app));
        // The link movement method routes touches on the text to its clickable spans.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        agreeText.setText(ssb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        agreeText = findViewById(R.id.about_page_agree_text);
        setupAgreeText();
    }
}
