/*
 * Robolectric tests of the rate-the-app prompt in AppRater and the remove-ads prompt in RemoveAds.
 * Shared helpers find a showing dialog, click its buttons by text, and count analytics events.
 * They count events by reading the Logcat lines the EasyTracker stub writes for each hit. The
 * billing tests use a BillingProcessor that cannot bind to the billing service, so they check that
 * confirming asks for a purchase yet nothing ends up owned.
 */
package com.caltetro.heliumvideorecorder.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.caltetro.heliumvideorecorder.Constants;
import com.caltetro.heliumvideorecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh activity.
     */
    Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * findViewsWithText matches views whose text contains the given text, ignoring case. Only
     * Buttons are clicked, so a message holding the same words is never clicked. If no button
     * matches, nothing happens.
     */
    static void click(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views)
            if (view instanceof Button)
                view.performClick();
    }

    /**
     * A dialog that was dismissed, or never created, gives null. That lets a test assert that no
     * prompt is up.
     */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The stub's logged hit reads like {..., eventLabel=rate_dialog, eventValue=null}, because
     * MapBuilder's LinkedHashMap puts eventValue after eventLabel. The trailing comma therefore
     * stops "rate_dialog" from also counting a longer label such as "rate_dialog_later".
     */
    static int analyticsEvents(String label) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker"))
            if (item.msg.contains("eventLabel=" + label + ","))
                count++;
        return count;
    }

    @Test
    public void rateDialogShowsAtTheSecondLaunchAndItsOkRatesOnce() {
        AppRater.app_launched(activity);
        // The first launch alone must not prompt.
        assertNull(shownDialog());
        AppRater.app_launched(activity);
        Dialog dialog = shownDialog();
        click(dialog, activity.getString(R.string.ok));
        assertFalse(dialog.isShowing());
        assertEquals(1, analyticsEvents("rate_dialog"));
        // OK must open the store page for this package through a market URI.
        assertEquals("market://details?id=com.caltetro.heliumvideorecorder",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // After OK, neither another launch nor a direct showRateDialog may create a new dialog;
        // the latest is still the dismissed one.
        AppRater.app_launched(activity);
        AppRater.showRateDialog(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogNoStopsItForGood() {
        AppRater.showRateDialog(activity);
        Dialog dialog = shownDialog();
        click(dialog, activity.getString(R.string.no));
        assertFalse(dialog.isShowing());
        // No must not start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Two more launches would have reached the prompt count again, yet after No no new dialog
        // appears.
        AppRater.app_launched(activity);
        AppRater.app_launched(activity);
        AppRater.showRateDialog(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * declareActionUnbindable makes Robolectric refuse to bind the billing service, so the
     * processor never connects and no purchase can complete. The handler callbacks are left empty
     * because the tests inspect the processor directly.
     */
    static BillingProcessor billingProcessor(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        return new BillingProcessor(activity, Constants.licenceKey, new BillingProcessor.IBillingHandler() {
            public void onProductPurchased(String productId, TransactionDetails details) {}

            public void onPurchaseHistoryRestored() {}

            public void onBillingError(int errorCode, Throwable error) {}

            public void onBillingInitialized() {}
        });
    }

    @Test
    public void removeAdsConfirmAsksForThePurchaseWhichStaysUnpaid() {
        BillingProcessor billingProcessor = billingProcessor(activity);
        RemoveAds.removeAdsDialog(activity, billingProcessor);
        Dialog dialog = shownDialog();
        // Each of the confirm, question and cancel texts must appear somewhere in the dialog.
        for (int text : new int[]{R.string.removeads_positive, R.string.removeads_question, R.string.removeads_negative}) {
            ArrayList<View> views = new ArrayList<View>();
            dialog.getWindow().getDecorView().findViewsWithText(views, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
            assertFalse(views.isEmpty());
        }
        click(dialog, activity.getString(R.string.removeads_positive));
        assertFalse(dialog.isShowing());
        // Confirming logs exactly one removeads_afterads event, yet with billing unbound,
        // removeads stays unpurchased.
        assertEquals(1, analyticsEvents("removeads_afterads"));
        assertFalse(billingProcessor.isPurchased("removeads"));
    }

    @Test
    public void removeAdsCancelClosesAndBuysNothing() {
        BillingProcessor billingProcessor = billingProcessor(activity);
        RemoveAds.removeAdsDialog(activity, billingProcessor);
        Dialog dialog = shownDialog();
        click(dialog, activity.getString(R.string.removeads_negative));
        assertFalse(dialog.isShowing());
        // Cancel must log no event, so the event comes only from the confirm path.
        assertEquals(0, analyticsEvents("removeads_afterads"));
        assertTrue(billingProcessor.listOwnedProducts().isEmpty());
    }
}
