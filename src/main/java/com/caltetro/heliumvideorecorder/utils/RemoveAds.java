/*
 * Shows a dialog offering ad removal that cannot be cancelled. Confirming starts a purchase of the
 * "removeads" product through the given BillingProcessor, sends a "removeads_afterads" analytics
 * event and closes the dialog. Declining only closes it. No answer is stored, so every call shows
 * the dialog again.
 */
package com.caltetro.heliumvideorecorder.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.caltetro.heliumvideorecorder.R;

import uk.me.lewisdeane.ldialogs.BaseDialog;
import uk.me.lewisdeane.ldialogs.CustomDialog;

public class RemoveAds {

    public static void removeAdsDialog(final Context mContext, final BillingProcessor billingProcessor) {

        String positiveText = mContext.getResources().getString(R.string.removeads_positive);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext, positiveText, positiveText);
        String ratequestion = mContext.getResources().getString(R.string.removeads_question);
        builder.content(ratequestion);
        String negative = mContext.getResources().getString(R.string.removeads_negative);
        builder.negativeText(negative);
        builder.darkTheme(false);
        builder.titleAlignment(BaseDialog.Alignment.CENTER);
        builder.contentColor(Color.BLACK);
        builder.buttonAlignment(BaseDialog.Alignment.LEFT);
        final CustomDialog customDialog = builder.build();
        // Outside taps and the back key do not close it, so it ends only through one of the two
        // button handlers.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setClickListener(new CustomDialog.ClickListener() {

            @Override
            public void onConfirmClick() {
                // The cast needs mContext to be an Activity; otherwise a ClassCastException is
                // thrown here, before the event is sent.
                billingProcessor.purchase((Activity)mContext, "removeads");

                // The event is sent right after the purchase flow starts, whatever the purchase's
                // outcome.
                EasyTracker easyTracker = EasyTracker.getInstance(mContext);
                easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
                        "button_press",  // Event action (required)
                        "removeads_afterads",   // Event label
                        null)            // Event value
                        .build());

                customDialog.dismiss();

            }

            @Override
            public void onCancelClick() {
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }
}
