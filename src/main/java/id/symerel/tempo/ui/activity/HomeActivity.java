/*
 * Shows the home screen as a list of cards that are built on worker threads and handed to the list
 * through a message handler. On first launch onCreate sends the user to the intro screen instead.
 * Otherwise it starts a remote config fetch, sets up the list, requests a daily-capped banner ad
 * and builds the cards: a step summary header, an optional ad card, welcome, recap, weight, goal
 * or motivation, tips and rating cards. Worker threads post their results back as uiHandler
 * messages: the loaded list, changed items, dialogs and header animations. Step events from the
 * event bus refresh the header, and the resumed and listLoaded flags decide which delayed prompts
 * and refreshes may run.
 */
package id.symerel.tempo.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import bolts.Continuation;
import bolts.Task;

import com.google.android.gms.ads.AdListener;
import com.zalriren.core.model.StoryLine;

import app.ads.loader.BannerAd;
import app.ads.loader.BannerFactory;
import app.net.NetworkChecker;
import app.location.ActivityTarget;
import app.data.TempoRepository;

import id.symerel.pub.EventBusHelper;
import id.symerel.pub.LifecycleHandler;
import id.symerel.pub.SettingsDefaults;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.pub.prefs.SharedPrefs;
import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.tasks.TaskUtils;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.dialog.WebViewDialog;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.CollectionUtils;
import id.symerel.pub.util.DateUtils;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.AppStateHelper;
import id.symerel.tempo.helper.NotificationHelper;
import id.symerel.tempo.helper.RatingHelper;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.tracking.TrackingSettings;
import id.symerel.tempo.ui.weight.WeightSetupActivity;
import id.symerel.tempo.history.adapter.MainCardAdapter;
import id.symerel.tempo.autostart.AutoStartGuide;
import id.symerel.tempo.dashboard.cards.TipsContent;
import id.symerel.tempo.list.contract.ExpandableItem;
import id.symerel.tempo.list.decoration.ItemSpacingDecoration;
import id.symerel.tempo.dashboard.cards.items.AdCardModel;
import id.symerel.tempo.dashboard.cards.items.CardModel;
import id.symerel.tempo.dashboard.cards.items.CongratsCardModel;
import id.symerel.tempo.dashboard.cards.items.ExpandableCardModel;
import id.symerel.tempo.dashboard.cards.items.GoalCardModel;
import id.symerel.tempo.dashboard.cards.items.HeaderCardModel;
import id.symerel.tempo.dashboard.cards.items.MotivationCardModel;
import id.symerel.tempo.dashboard.cards.items.TipsCardModel;
import id.symerel.tempo.dashboard.cards.items.WelcomeCardModel;
import id.symerel.tempo.dialog.BatteryPermissionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity {

	/**
	 * Message codes for uiHandler. Worker threads send these so that adapter changes and dialogs
	 * happen wherever uiHandler handles its messages.
	 */
	private static final int MSG_EXIT_READY = 1;
	private static final int MSG_DATA_LOADED = 2;
	private static final int MSG_STATE_CHANGED = 3;
	private static final int MSG_SHOW_AUTO_START = 4;
	private static final int MSG_SHOW_WEIGHT = 5;
	private static final int MSG_SHOW_CONGRATS = 6;

	MainCardAdapter adapter;
	@SuppressLint({"HandlerLeak", "CI_HandlerLeak"})
	Handler uiHandler = new LifecycleHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case MSG_EXIT_READY:
					// Closes the two-second back-press window that showExitHint opened, unless the
					// activity is already finishing.
					if (!isFinishing()) {
						exitPending = false;
					}
					break;

				case MSG_DATA_LOADED:
					// loadCards posts a List of ExpandableItem under this code. listLoaded is set
					// only once the adapter holds the cards, so onResume neither refreshes nor
					// reads summaryCard before then.
					List<ExpandableItem> items = (List<ExpandableItem>) msg.obj;
					if (adapter != null) {
						adapter.replaceItems(items, true);
						listLoaded = true;
					}
					break;

				case MSG_STATE_CHANGED:
					ExpandableItem item = (ExpandableItem) msg.obj;
					if (item != null && adapter != null) {
						adapter.updateItem(item);
					}
					break;

				case MSG_SHOW_AUTO_START:
					// arg1 carries the AutoStartGuide chance count computed in handleActionChecks.
					int chances = msg.arg1;
					showAutoStartDialog(chances);
					break;

				case MSG_SHOW_WEIGHT:
					if (summaryCard != null) {
						// Sets the flag on the header card and rebinds only that item. How
						// pulseScale is shown is left to the adapter.
						summaryCard.pulseScale = true;
						adapter.updateItem(summaryCard);
					}
					break;

				case MSG_SHOW_CONGRATS:
					// Drops any congrats message still queued, because onResume, loadCards and
					// updateSteps can each schedule one. The time saved here makes
					// scheduleCongrats skip the rest of the day.
					removeMessages(MSG_SHOW_CONGRATS);
					if (summaryCard != null) {
						summaryCard.celebrate = true;
						adapter.updateItem(summaryCard);
						saveLastCongratsTime(HomeActivity.this, System.currentTimeMillis() / 1000);
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Read from the launch intent. It adds the welcome card, puts the motivation card in place of
	 * the goal card, plays the header counter and moves the weight card insertion down one place.
	 */
	boolean firstEntry;
	/**
	 * Set by the first back press and cleared by MSG_EXIT_READY. A second press while it is set
	 * calls finishAffinity.
	 */
	private boolean exitPending;
	/**
	 * Delayed prompts are sent only while this is true, so background checks that finish after
	 * onPause queue no dialog or animation.
	 */
	private boolean resumed;
	private boolean listLoaded;

	private BannerAd bannerAd;
	/**
	 * The ad card in the current list, or null. releaseAds removes it from the adapter when the
	 * banner fails to load.
	 */
	AdCardModel adCard;

	private HeaderCardModel summaryCard;
	ExpandableCardModel weightCard;

	@Override
	public void onBackPressed() {
		// finishAffinity finishes this activity and the ones below it in the same task.
		if (exitPending) {
			finishAffinity();
		} else {
			showExitHint();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A first launch opens the intro and ends this activity before any layout or data is
		// loaded. launch() clears the flag when the home screen is opened later.
		if (AppStateHelper.isFirstLaunch(this)) {
			IntroActivity.start(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_home);
		// The order of these calls matters. The adapter must exist before loadCards posts its
		// list, firstEntry must be read before loadCards uses it, and loadBannerAd assigns
		// bannerAd before the card task checks it.
		loadConfig();
		setupRecycler();
		readFirstEntryExtra();

		loadBannerAd();
		loadCards();
		handleLaunchIntent(getIntent());
		EventBusHelper.register(this);
		// Starts the tracking daemon off the main thread; the helper's name says it does so only
		// when tracking is enabled.
		TaskUtils.runAsync(
				new Runnable() {
					@Override
					public void run() {
						TrackingSettings.startDaemonIfEnabled(HomeActivity.this);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops receiving step events and frees the banner, which must not outlive the activity.
		EventBusHelper.unregister(this);
		if (bannerAd != null) {
			bannerAd.destroy();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one. firstEntry is not
		// read again, so it keeps its value from the first launch.
		setIntent(intent);
		handleLaunchIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		if (bannerAd != null) {
			bannerAd.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Before the first list is posted there is nothing to refresh and summaryCard may not
		// exist yet. After that, each resume re-checks the expandable cards and whether today's
		// goal was reached.
		if (listLoaded) {
			refreshCardStates();
			scheduleCongrats(summaryCard.steps, summaryCard.goalSteps);
		}
		if (bannerAd != null) {
			bannerAd.resume();
		}
	}

	@Subscribe
	public void onTrackerEvent(ActivityTarget target) {
		// Only targets of type 1 carry a step count for the header; all other types are ignored.
		if (target.getType() == 1) {
			updateSteps(target.getValue());
		}
	}

	private void loadConfig() {
		RemoteConfigManager.fetchConfig();
	}

	private void loadBannerAd() {
		// No ad is requested when the daily cap is reached or there is no network. bannerAd then
		// stays null, and loadCards adds no ad card.
		if (!shouldShowAd()) {
			return;
		}
		if (!NetworkChecker.isNetworkAvailable(this)) {
			return;
		}
		String uid = SettingsDefaults.getHomeFeedBannerUid();
		AdListener listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				TempoLogger.logEvent("a_ads_banner_home_loaded");
			}

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed load removes the ad card if loadCards already added it, and destroys
				// the banner.
				releaseAds();
			}

			@Override
			public void onAdOpened() {

			}
		};

		// Size and unit id both come from SettingsDefaults; the listener only logs a load or
		// triggers releaseAds on failure.
		bannerAd = BannerFactory.createBanner(
				this, SettingsDefaults.getHomeFeedBannerSize(), uid, listener);
		bannerAd.loadAd();
		TempoLogger.logEvent("a_ads_banner_home_load");
	}

	private void scheduleActionChecks() {
		TaskUtils.runAsync(
				new Runnable() {
					@Override
					public void run() {
						handleActionChecks(HomeActivity.this);
					}
				});
	}

	/**
	 * Runs on a worker thread, either when the header animation ends or, when this is not the
	 * first entry, right after the list is built. Example with tracking on and no first entry:
	 * chances 1 shows the auto-start dialog after 1.2 s and holds back the weight pulse. Chances 2
	 * also sends the dialog message, which showAutoStartDialog ignores, and sends the weight pulse
	 * after 0.8 s if the weight card was never clicked.
	 */
	private void handleActionChecks(Context context) {
		int chances = AutoStartGuide.shouldShowGuide(context);
		boolean trackerEnabled = TrackingSettings.isTrackingEnabled(context);
		boolean shouldShowAutoStart = trackerEnabled && !firstEntry && chances > 0;
		if (shouldShowAutoStart && resumed) {
			Message msg = Message.obtain(uiHandler, MSG_SHOW_AUTO_START, chances, 0);
			uiHandler.sendMessageDelayed(msg, 1200);
		}
		boolean shouldShowWeight = !AppStateHelper.hasClickedWeight(context) &&
				(!shouldShowAutoStart || chances != 1);
		if (shouldShowWeight && resumed) {
			uiHandler.sendEmptyMessageDelayed(MSG_SHOW_WEIGHT, 800);
		}
	}

	// The home banner is capped per day; the counter resets once the last shown day has passed.
	private boolean shouldShowAd() {
		SharedPrefs sharedPrefs = PrefsRegistry.getAdsPref();
		// Times are in epoch seconds, the same unit scheduleCongrats and loadCards store.
		long now = System.currentTimeMillis() / 1000;
		long lastShown = sharedPrefs.getLong(this, "home_ad_last_shown", 0L);
		boolean todayFirstEntry = !DateUtils.isSameDay(now, lastShown);
		if (todayFirstEntry) {
			sharedPrefs.putInt(this, "home_ad_daily_count", 0);
		}
		// loadCards raises this counter each time it adds an ad card. With a daily max of 3, the
		// fourth home entry on the same day gets no banner.
		int dailyCount = sharedPrefs.getInt(this, "home_ad_daily_count", 0);
		return SettingsDefaults.isHomeFeedBannerEnabled() &&
				dailyCount < SettingsDefaults.getHomeFeedBannerDailyMax();
	}

	private void releaseAds() {
		if (adCard != null) {
			adapter.removeItem(adCard);
			adCard = null;
		}
		if (bannerAd != null) {
			bannerAd.destroy();
			bannerAd = null;
		}
	}

	private void showExitHint() {
		ToastUtils.showShortToast(this, getString(R.string.press_back_again_to_exit));
		exitPending = true;
		// Removing any queued MSG_EXIT_READY first keeps a single timer pending, so exitPending
		// resets 2000 ms after this press.
		if (uiHandler != null) {
			uiHandler.removeMessages(MSG_EXIT_READY);
			uiHandler.sendEmptyMessageDelayed(MSG_EXIT_READY, 2000);
		}
	}

	private void setupRecycler() {
		RecyclerView recyclerView = findViewById(R.id.home_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		ItemSpacingDecoration decoration = new ItemSpacingDecoration(
				this, R.dimen.home_recycler_list_horizontal_divider, R.dimen.home_recycler_list_vertical_divider);
		decoration.setNoTopSpacing(true);
		recyclerView.addItemDecoration(decoration);
		adapter = new MainCardAdapter(this);
		recyclerView.setAdapter(adapter);
		RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
		if (itemAnimator instanceof SimpleItemAnimator) {
			SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
			// Change animations are turned off, so the frequent updateItem calls from step events
			// and state refreshes rebind cards without animating each change.
			simpleItemAnimator.setSupportsChangeAnimations(false);
		}
	}

	private void readFirstEntryExtra() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// Defaults to false, so opening the activity without the extra treats the user as
		// returning.
		firstEntry = intent.getBooleanExtra("extra_first_entry", false);
	}

	private void promptAutoStart() {
		TempoLogger.logClickEvent("click_auto_start");
		// When requestAutoStart reports false, a toast asks the user to enable auto start by hand.
		if (!AutoStartGuide.requestAutoStart(this)) {
			ToastUtils.showShortToast(this, getString(R.string.autostart_fail_manual_required));
			TempoLogger.logEvent("a_click_auto_start_click");
		}
	}

	private void loadCards() {
		// The whole card list is built on a worker thread and posted once as MSG_DATA_LOADED.
		// summaryCard is created only when absent.
		TaskUtils.runAsync(new Runnable() {
			@Override
			public void run() {
				HomeActivity activity = HomeActivity.this;
				List<ExpandableItem> items = new ArrayList<>();
				int goal = UserProfileHelper.getTargetSteps(activity);
				if (summaryCard == null) {
					summaryCard = new HeaderCardModel();
					summaryCard.playCounter = firstEntry;
					// On first entry the header plays its counter, and the auto-start and weight
					// checks wait until that animation ends. Otherwise the checks run right after
					// the list is posted.
					summaryCard.animationEndListener = () -> scheduleActionChecks();
					summaryCard.setSelected(true);
				}
				// goalSteps holds the step goal and steps today's steps. With no story line
				// for now, the step count, calories and distance keep their earlier values.
				// Distance is divided by 1000, e.g. 2500 becomes 2.5.
				summaryCard.goalSteps = goal;
				StoryLine storyLine = TempoRepository.getInstance().getStoryLine(System.currentTimeMillis());
				if (storyLine != null) {
					summaryCard.calories = (int) storyLine.getTotalCalories();
					summaryCard.distanceKm = (float) (storyLine.getTotalDistance() / 1000.0);
					summaryCard.steps = storyLine.getTotalSteps();
				}
				// Card order is header, ad, welcome, recaps, weight, goal or motivation, tips,
				// rating. WeightCardInserter relies on the first positions when it inserts the
				// weight card later.
				items.add(summaryCard);
				// bannerAd is non-null here only if loadBannerAd requested an ad and it has not
				// failed yet. Adding the card stamps today as the last shown day and counts toward
				// the daily cap.
				if (shouldShowAd() && adCard == null && bannerAd != null) {
					adCard = new AdCardModel(bannerAd);
					items.add(adCard);
					SharedPrefs sharedPrefs = PrefsRegistry.getAdsPref();
					sharedPrefs.putLong(getApplicationContext(), "home_ad_last_shown",
							System.currentTimeMillis() / 1000);
					int dailyCount = sharedPrefs.getInt(getApplicationContext(), "home_ad_daily_count", 0);
					sharedPrefs.putInt(getApplicationContext(), "home_ad_daily_count", dailyCount + 1);
				}
				if (firstEntry) {
					items.add(new WelcomeCardModel());
				}
				if (AppStateHelper.isWithinActiveHours()) {
					// Today's segments with their activities attached, as the timeline lists them.
					final ArrayList recapActivities = (ArrayList) TempoRepository.getInstance()
							.getStoryLine(System.currentTimeMillis()).getSegments();
					if (AppStateHelper.hasSegments(recapActivities)) {
						items.add(new ExpandableCardModel(
								R.drawable.ic_smiley_outline_border,
								getString(R.string.activity_recap_title),
								getString(R.string.activity_recap_desc),
								getString(R.string.string_view_activities),
								R.drawable.selector_oval_turquoise,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										TimelineActivity.start(
												HomeActivity.this, System.currentTimeMillis(), recapActivities);
										TempoLogger.logClickEvent("card_recap_activity");
									}
								}));
					}
					if (AppStateHelper.hasEnoughPlaces()) {
						items.add(new ExpandableCardModel(
								R.drawable.ic_location,
								getString(R.string.places_recap_title),
								getString(R.string.places_recap_desc),
								getString(R.string.view_places),
								R.drawable.selector_oval_turquoise,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										MapsActivity.start(HomeActivity.this, System.currentTimeMillis(), -1L);
										TempoLogger.logClickEvent("card_recap_places");
									}
								}));
					}
				}
				// The weight card is added here only after the first calculator use. Before that,
				// CardRefresher inserts it on a later resume once the flag is set.
				if (AppStateHelper.hasFirstCalculator(activity)) {
					items.add(getWeightCard(activity));
				}
				// On first entry the motivation card always takes the goal card's place.
				// The motivation card comes on the days of the morning motivation notification.
				if (!firstEntry && !AppStateHelper.shouldShowMotivationNotification(activity)) {
					items.add(new GoalCardModel());
				} else {
					CardModel card = new MotivationCardModel(NotificationHelper.getMotivationTitle(activity),
							MotivationCardModel.buildMotivationText(activity), MotivationCardModel.pickRandomImage());
					card.setSelected(true);
					items.add(card);
				}
				TipsCardModel tipsCard = new TipsCardModel(TipsContent.getTipsTitle(), TipsContent.getTipsDescription());
				tipsCard.url = TipsContent.getTipsUrl();
				items.add(tipsCard);
				if (RatingHelper.shouldShowRatingPrompt(activity, summaryCard.steps, goal)) {
					String title = RemoteConfigManager.getString("rating_title");
					String desc = RemoteConfigManager.getString("rating_desc");
					items.add(new CongratsCardModel(title, desc));
				}
				// obtainMessage hands the list to uiHandler, so the adapter receives it only when
				// the message is handled.
				uiHandler.obtainMessage(MSG_DATA_LOADED, items).sendToTarget();
				if (!firstEntry) {
					scheduleActionChecks();
					scheduleCongrats(summaryCard.steps, summaryCard.goalSteps);
				}
			}
		});
	}

	private void handleLaunchIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		// The default of -1 falls to the default branch and logs nothing; each known source code
		// logs its own click event.
		int from = intent.getIntExtra("extra_from_intent", -1);
		switch (from) {

			case 101:
				TempoLogger.logClickEvent("click_daemon_notification");
				break;

			case 102:
				TempoLogger.logClickEvent("click_notif_am");
				break;

			default:
				break;
		}
	}

	/**
	 * Reloads today's story line in the background, then on the UI thread writes into the header
	 * the step count from the event and the calories and distance from the story line. A final
	 * background step checks the goal.
	 */
	private void updateSteps(final int steps) {
		Callable<StoryLine> callable = new Callable<StoryLine>() {
			@Override
			public StoryLine call() throws Exception {
				long now = System.currentTimeMillis();
				return TempoRepository.getInstance().getStoryLine(now);
			}
		};
		Task.callInBackground(callable)
				.continueWith(
						new Continuation<StoryLine, Void>() {
							@Override
							public Void then(Task<StoryLine> task) {
								// When TaskUtils.isTaskReady rejects the task, or there is no
								// story line for today, the header keeps its values.
								if (!TaskUtils.isTaskReady(task)) {
									return null;
								}
								StoryLine storyLine = task.getResult();
								if (storyLine != null) {
									summaryCard.steps = steps;
									summaryCard.calories = (int) storyLine.getTotalCalories();
									summaryCard.distanceKm = (float) (storyLine.getTotalDistance() / 1000.0);
									adapter.updateItem(summaryCard);
								}
								return null;
							}
						}, Task.UI_THREAD_EXECUTOR)
				.continueWith(
						new Continuation<Void, Void>() {
							@Override
							public Void then(Task<Void> task) {
								// This step runs even if the previous one returned early. Example:
								// 10000 steps against a 10000 goal schedules the congrats and
								// records that the target was reached.
								if (summaryCard.steps >= summaryCard.goalSteps) {
									scheduleCongrats(summaryCard.steps, summaryCard.goalSteps);
									UserProfileHelper.setEverTarget(HomeActivity.this, true);
								}
								return null;
							}
						}, Task.BACKGROUND_EXECUTOR);
	}

	private void refreshCardStates() {
		// CardRefresher reads the adapter's items off the main thread and sends every change back
		// through uiHandler.
		TaskUtils.runAsync(new CardRefresher(this, this));
	}

	private void showAutoStartDialog(int chances) {
		// Only a count of exactly 1 shows the battery permission dialog. A count of 0 or less
		// returns early, and higher counts do nothing.
		if (chances <= 0) {
			return;
		}
		if (chances == 1) {
			final BatteryPermissionDialog dialog = new BatteryPermissionDialog(this);
			dialog.setListener(new BatteryPermissionDialog.BatteryPermissionListener() {
				@Override
				public void onCloseClick() {
					DialogUtils.dismissDialog(dialog);
				}

				@Override
				public void onPermissionClick() {
					DialogUtils.dismissDialog(dialog);
					promptAutoStart();
				}

				@Override
				public void onHelpClick() {
					WebViewDialog webDialog = new WebViewDialog(
							HomeActivity.this, getString(R.string.tempo_support),
							"file:///android_asset/tempo_support.html");
					DialogUtils.showDialog(webDialog);
				}
			});
			DialogUtils.showDialog(dialog);
			TempoLogger.logShowEvent("auto_start_dialog");
			// Records the showing with AutoStartGuide, whose count handleActionChecks reads the
			// next time it runs.
			AutoStartGuide.recordGuideShown(this);
		}
	}

	/**
	 * Example: goal 8000 and 8200 steps today, with the last congrats saved yesterday, sends the
	 * message after 0.8 s. If the congrats was saved earlier today, nothing is sent.
	 */
	private void scheduleCongrats(int today, int goal) {
		boolean shouldShowCongrats = false;
		long lastCongrats = getLastCongratsTime(this);
		boolean sameDay = DateUtils.isSameDay(System.currentTimeMillis() / 1000, lastCongrats);
		if (!sameDay && today >= goal) {
			shouldShowCongrats = true;
		}
		if (shouldShowCongrats && resumed) {
			uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CONGRATS, 800);
		}
	}

	private static void saveLastCongratsTime(final Context context, final long time) {
		// Stored in epoch seconds in the common prefs and read back by getLastCongratsTime.
		TaskUtils.runAsync(
				new Runnable() {
					@Override
					public void run() {
						SharedPrefs sharedPrefs = PrefsRegistry.getCommonPref();
						sharedPrefs.putLong(
								context, "last_congrats_time", time);
					}
				});
	}

	private static long getLastCongratsTime(Context context) {
		SharedPrefs sharedPrefs = PrefsRegistry.getCommonPref();
		return sharedPrefs.getLong(context, "last_congrats_time", -1L);
	}

	/**
	 * Adds NEW_TASK when the context is not an Activity, as startActivity requires outside an
	 * activity. It also clears the first-launch flag, so onCreate stops redirecting to the intro.
	 */
	public static void launch(Context context, boolean firstEntry) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, HomeActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("extra_first_entry", firstEntry);
		context.startActivity(intent);
		AppStateHelper.setFirstLaunch(context, false);
	}

	/**
	 * Built once and cached in weightCard. CardRefresher reads null here as "not in the list yet".
	 */
	private ExpandableItem getWeightCard(final Context context) {
		if (weightCard == null) {
			weightCard = new ExpandableCardModel(
					R.drawable.ic_scale,
					getString(R.string.know_your_ideal_weight),
					getString(R.string.bmi_calculator_card_guide_desc),
					getString(R.string.string_calculate),
					R.drawable.selector_oval_turquoise,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ActivityUtils.startActivity(
									context, WeightSetupActivity.class);
						}
					});
		}
		return weightCard;
	}

	/**
	 * Runs on a worker thread from onResume. It queues the weight card insertion if the calculator
	 * was used after the list was built, then asks uiHandler to rebind each expandable card.
	 */
	static class CardRefresher implements Runnable {

		final HomeActivity activity;
		final Context context;

		CardRefresher(HomeActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public void run() {
			if (activity.weightCard == null && AppStateHelper.hasFirstCalculator(context)) {
				// WeightCardInserter reads a negative index as no ad card in the list.
				int adIndex = activity.adapter.indexOfItem(activity.adCard);
				// Posted rather than run here, because the insertion changes the adapter.
				activity.uiHandler.post(new WeightCardInserter(this, adIndex));
			}
			// One MSG_STATE_CHANGED message is sent per expandable item; null and non-expandable
			// items are skipped.
			List<ExpandableItem> items = activity.adapter.getItems();
			if (CollectionUtils.isNotEmpty(items)) {
				for (ExpandableItem item : items) {
					if (item == null || !item.isExpandable()) {
						continue;
					}
					activity.uiHandler.obtainMessage(MSG_STATE_CHANGED, item)
							.sendToTarget();
				}
			}
		}
	}

	static class WeightCardInserter implements Runnable {

		final CardRefresher refresher;
		final int adIndex;

		WeightCardInserter(CardRefresher refresher, int adIndex) {
			this.refresher = refresher;
			this.adIndex = adIndex;
		}

		@Override
		public void run() {
			// Weight card goes after the header, or the ad card when there is one, and after the
			// welcome card on first entry.
			int position = refresher.activity.firstEntry ? 2 : 1;
			// Example: with no ad and no first entry, the card goes to position 1. With the ad at
			// index 1 on first entry, it goes to 1 + 2 = 3, after the header, ad and welcome
			// cards.
			if (adIndex >= 0) {
				position = adIndex + position;
			}
			refresher.activity.adapter.insertItem(
					position, refresher.activity.getWeightCard(refresher.context));
		}
	}
}
