/*
 * Counts app launches in the "appraterr" preferences and, from the second launch on, shows a rate
 * prompt on each launch until either button is pressed. Either button sets "dontshowagain", which
 * stops all later prompts. app_launched and the two-argument showRateDialog share one
 * SharedPreferences.Editor: app_launched commits the launch data, and the click handlers commit
 * the flag later. The one-argument showRateDialog skips the counters and opens the prompt directly
 * unless the flag is set.
 */
package com.caltetro.heliumvideorecorder.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.caltetro.heliumvideorecorder.R;

import uk.me.lewisdeane.ldialogs.BaseDialog;
import uk.me.lewisdeane.ldialogs.CustomDialog;

public class AppRater {
	public final static String APP_PNAME = "com.caltetro.heliumvideorecorder";

	/**
	 * With 0 days the time test holds on any launch, so only the launch count decides whether the
	 * prompt shows.
	 */
	private final static int DAYS_UNTIL_PROMPT = 0; //Min number of days		
	private final static int LAUNCHES_UNTIL_PROMPT = 2; //Min number of launches


	/**
	 * Trace: the first launch stores count 1 and the first-launch time and shows nothing; the
	 * second launch stores count 2, which meets the limit, so the dialog opens.
	 */
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("appraterr", Context.MODE_PRIVATE);

		if (prefs.getBoolean("dontshowagain",false))  {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count",0) + 1;
		editor.putLong("launch_count",launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch",0);
		// A stored 0 means no first launch has been recorded yet.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch",date_firstLaunch);
		}

		// Prompt once enough launches and days have passed since the first launch

		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			if (System.currentTimeMillis() >= date_firstLaunch +
					(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {

				// The editor is passed on uncommitted, so the click handlers can add the flag to
				// it and commit again.
				showRateDialog(mContext, editor);
			}
		}
		editor.commit();

	}

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

		String positivetext=mContext.getResources().getString(R.string.ok);
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext, positivetext, positivetext);
		String ratequestion=mContext.getResources().getString(R.string.ratequestion);
		builder.content(ratequestion);
		String negative=mContext.getResources().getString(R.string.no);
		builder.negativeText(negative);
		builder.darkTheme(false);
		builder.titleAlignment(BaseDialog.Alignment.CENTER);
		builder.contentColor(Color.BLACK);
		final CustomDialog customDialog = builder.build();
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(false);
		customDialog.setClickListener(new CustomDialog.ClickListener() {

			@Override
			public void onConfirmClick() {
				// Both buttons set the same flag, so the prompt does not return whichever answer
				// is given.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				EasyTracker easyTracker = EasyTracker.getInstance(mContext);
				easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
						"button_press",  // Event action (required)
						"rate_dialog",   // Event label
						null)            // Event value
						.build());

				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				customDialog.dismiss();

			}

			@Override
			public void onCancelClick() {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				customDialog.dismiss();
			}
		});

		customDialog.show();

	}

	/**
	 * Returns without showing anything once the flag is set; no launch counting happens on this
	 * path.
	 */
	public static void showRateDialog(Context context) {

		SharedPreferences prefs = context.getSharedPreferences("appraterr", Context.MODE_PRIVATE);

		if (prefs.getBoolean("dontshowagain",false))  return;

		SharedPreferences.Editor editor = prefs.edit();
		showRateDialog(context, editor);
	}



}
