/*
 * Runs CrashDialogRunnable against the Crashlytics stub classes and checks which buttons the crash
 * prompt offers for each pair of PromptSettings flags. It also checks the answer each button
 * records in a CrashPromptListener. The test sits in com.crashlytics.android so it can reach the
 * package-private listener, texts and runnable types. Clicks reach the listener only after the
 * main looper is idled, which press does.
 */
package com.crashlytics.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.crashlytics.android.internal.PromptSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CrashDialogRunnableTest {

    Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Both dialogs in the second test share this listener, so later presses overwrite it. send is
     * a Boolean that stays null until some button answers.
     */
    CrashPromptListener answer = new CrashPromptListener();

    /**
     * The runnable is run synchronously on the test thread, so the dialog it shows is already the
     * latest alert dialog when this returns.
     */
    AlertDialog show(boolean offerDontSend, boolean offerAlwaysSend) {
        PromptSettings settings = new PromptSettings();
        settings.showDontSendButton = offerDontSend;
        settings.showAlwaysSendButton = offerAlwaysSend;
        CrashPromptStrings texts = new CrashPromptStrings("Crash", "The app crashed. Send a report?", "Send", "Always send", "Don't send");
        new CrashDialogRunnable(new Crashlytics(), activity, answer, texts, settings).run();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a button; the dialog hands the click on through the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Without idling, the click listener would not yet have run, and the asserts would see the
        // previous answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTitleMessageAndSendOnlyWithoutTheFlags() {
        // With both flags off, only the neutral button is visible, and it carries the send text.
        AlertDialog dialog = show(false, false);
        assertEquals("Crash", shadowOf(dialog).getTitle().toString());
        ArrayList<View> message = new ArrayList<View>();
        // Matching part of the message shows that the full message text is in the dialog's views.
        dialog.getWindow().getDecorView().findViewsWithText(message, "Send a report?", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());
        assertEquals("Send", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(answer.send);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void flagsAddDontSendAndAlwaysSendWhichPassTheirAnswers() {
        AlertDialog dialog = show(true, true);
        assertEquals("Don't send", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // A don't-send answer leaves alwaysSend false, since only the always-send button ever sets
        // it.
        assertFalse(answer.send);
        assertFalse(answer.alwaysSend);

        // The second dialog reports into the same listener and overwrites send from false to true.
        dialog = show(true, true);
        assertEquals("Always send", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(answer.send);
        assertTrue(answer.alwaysSend);
    }
}
