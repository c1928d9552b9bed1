/*
 * Shows the intro screen: a start button and an agreement sentence whose two highlighted phrases
 * are tappable links. HomeActivity opens it on first launch, and the start button moves on to the
 * quick start splash with a fade and closes this screen.
 */
package id.symerel.tempo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.UrlUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.history.ClickableLinkSpan;

public class IntroActivity extends BaseActivity
		implements View.OnClickListener {

	private TextView agreeTextView;

	/**
	 * NEW_TASK is added for contexts that are not an Activity, since startActivity needs it
	 * outside an activity.
	 */
	public static void start(Context context) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, IntroActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		agreeTextView = findViewById(R.id.intro_agree_text_view);
		findViewById(R.id.intro_start_btn)
				.setOnClickListener(this);
		setupAgreeText();
	}

	private void setupAgreeText() {
		// Read once, when the text is built; both link spans open this same URL.
		final String privacyUrl = RemoteConfigManager.getString("privacy_policy_url");
		String tos = getString(R.string.string_tos);
		String privacyPolicy = getString(R.string.string_privacy_policy);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(getString(R.string.intro_agree_text));
		builder.append(" ");
		builder.append(tos);
		// The span covers only the text just appended, from length minus tos length up to length.
		// Example: a 20-character prefix plus a space and a 16-character tos gives 21 to 37.
		builder.setSpan(
				new ClickableLinkSpan(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UrlUtils.openUrl(
										getApplicationContext(), privacyUrl);
							}
						},
						ContextCompat.getColor(this,
								R.color.text_highlight_green)), builder.length() - tos.length(), builder.length(), 0);
		builder.append(" ");
		builder.append(getString(R.string.string_and));
		builder.append(" ");
		builder.append(privacyPolicy);
		builder.setSpan(
				new ClickableLinkSpan(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UrlUtils.openUrl(
										getApplicationContext(), privacyUrl);
							}
						},
						ContextCompat.getColor(this,
								R.color.text_highlight_green)), builder.length() - privacyPolicy.length(), builder.length(), 0);
		builder.append(" ");
		builder.append(getString(R.string.string_of_this_app));
		// Without LinkMovementMethod, taps on the clickable spans would not reach their listeners.
		agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
		agreeTextView.setText(builder);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.intro_start_btn) {
			ActivityUtils.startActivity(this, QuickStartSplashActivity.class);
			// The fade applies to this screen switch, and finish takes the intro off the back
			// stack.
			overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
			finish();
		}
	}
}
