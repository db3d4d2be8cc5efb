/*
 * Plays one recorded video whose path arrives in the launching intent, and offers buttons to share
 * it to several apps. onCreate reads the saved video count and ad flag from the "Pref"
 * preferences, turns the toolbar's action view into a close button, prepares the VideoView, and
 * wires the share buttons and a banner ad. Playback starts at once only when the intent does not
 * report an ad already shown, and tapping the video toggles pause and play. Share taps also send
 * an analytics event, while the lifecycle callbacks start and stop analytics tracking and
 * app-event logging.
 */
package com.caltetro.heliumvideorecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.caltetro.heliumvideorecorder.ui.ActionView;
import com.caltetro.heliumvideorecorder.ui.action.CloseAction;
import com.caltetro.heliumvideorecorder.utils.ShareUtils;
import com.caltetro.heliumvideorecorder.utils.UIUtils;

public class WatchActivity extends ActionBarActivity {

	boolean showInterstitialForExit = false;
	/**
	 * Path taken from the intent, read by every share button's listener.
	 */
	String videoPathToShare;
	VideoView vidView;
	/**
	 * Count of created videos, loaded from preferences in onCreate and raised by videoCreated.
	 */
	int videoCount;
	SharedPreferences sharedPreferences;
	boolean removeAds = false;
	ActionView actionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch);
		Crashlytics.start(this);
		sharedPreferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
		videoCount = sharedPreferences.getInt("videoCount", 0);
		removeAds = sharedPreferences.getBoolean("removeads", false);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		actionView = (ActionView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionView);
		actionView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click closes the screen only while the action view holds a CloseAction; any
				// other action is ignored. Playback is stopped before finish.
				if (actionView.getAction() instanceof CloseAction) {
					stopVideoPlayback();
					finish();
				}
			}
		});

		// Without extras, videoPath stays null and isAdSeen stays false, so the view is given a
		// null path and autoplay is still attempted.
		String videoPath = null;
		boolean isAdSeen = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			videoPath = extras.getString("result_path");
			// getBoolean yields false when the key is absent, which enables autoplay.
			isAdSeen = extras.getBoolean("ad_showed");
		}

		vidView = (VideoView) findViewById(R.id.videoPreview);

		vidView.setVideoPath(videoPath);
		videoPathToShare = videoPath;

		vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer arg0) {
				System.out.println("onPrepared listener");
				// The background is cleared only once the media is prepared, so until then the
				// layout's background covers the view.
				vidView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			}
		});

		// Autoplay only when no ad was shown before this screen
		if (!isAdSeen) {

			vidView.start();
		}

		// Tapping the video toggles between pause and play
		vidView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (vidView.isPlaying()) {
					System.out.println("video pause");
					vidView.pause();
				} else {
					System.out.println("video start");
					vidView.start();
				}
				// The listener does not consume the event; the toggle runs for each MotionEvent it
				// receives.
				return false;
			}
		});

		configureShare();

		// A default AdRequest with no targeting is built for the banner.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	/**
	 * Stops and suspends the player, then removes the prepared listener so its callback no longer
	 * runs.
	 */
	public void stopVideoPlayback() {

		vidView.stopPlayback();
		vidView.suspend();
		vidView.setOnPreparedListener(null);

	}

	private SharedPreferences getGcmPreferences(Context context) {
		return getSharedPreferences("gcm_pref", Context.MODE_PRIVATE);
	}

	/**
	 * Increments the count and writes it synchronously with commit before returning it; for
	 * example, a stored 4 becomes 5 on disk and 5 is returned.
	 */
	public int videoCreated() {
		videoCount = videoCount + 1;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("videoCount", videoCount);
		editor.commit();

		System.out.println("videoCount:" + videoCount);

		return videoCount;
	}

	/**
	 * Each share button calls ShareUtils with a target package name, the current path and the same
	 * hashtag; the general button passes null in place of a package.
	 */
	public void configureShare() {
		ImageView facebookShare = (ImageView) findViewById(R.id.facebookShare);
		facebookShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.createVideoShareIntent(WatchActivity.this,
						"com.facebook.katana", videoPathToShare,
						"#heliumvideorecorder");
				sendEvent("facebook");

			}

		});
		UIUtils.createButtonStates(facebookShare);
		ImageView instagramShare = (ImageView) findViewById(R.id.instagramShare);
		instagramShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.createVideoShareIntent(WatchActivity.this,
						"com.instagram.android", videoPathToShare,
						"#heliumvideorecorder");
				sendEvent("instagram");

			}

		});
		UIUtils.createButtonStates(instagramShare);
		ImageView whatsappShare = (ImageView) findViewById(R.id.whatsappShare);
		whatsappShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.createVideoShareIntent(WatchActivity.this,
						"com.whatsapp", videoPathToShare,
						"#heliumvideorecorder");
				sendEvent("whatsapp");

			}

		});
		UIUtils.createButtonStates(whatsappShare);

		ImageView generalShare = (ImageView) findViewById(R.id.generalShare);
		generalShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareUtils.createVideoShareIntent(WatchActivity.this, null,
						videoPathToShare, "#heliumvideorecorder");
				sendEvent("general_share");

			}

		});
		UIUtils.createButtonStates(generalShare);

	}

	/**
	 * Logs a ui_action/button_press event whose label names the share target, with no value
	 * attached.
	 */
	public void sendEvent(String sharedSite) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker
				.send(MapBuilder.createEvent("ui_action", // Event category
															// (required)
						"button_press", // Event action (required)
						sharedSite, // Event label
						null) // Event value
						.build());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so analytics records the span in which the screen is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with deactivateApp in onPause for Facebook app-event session logging.
		AppEventsLogger.activateApp(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);

	}

}
