/*
 * When run, builds and shows a crash-report prompt in the given activity, so it has to run on that
 * activity's UI thread. The message sits in a scrollable text view that turns addresses into
 * links. A neutral send button is always added, and the don't-send and always-send buttons appear
 * only when the prompt settings enable them. Each button's listener receives this runnable, which
 * exposes the Crashlytics instance and the prompt listener as package-visible fields.
 */
package com.crashlytics.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.internal.PromptSettings;

final class CrashDialogRunnable
    implements Runnable
{

    final Crashlytics crashlytics;
    private Activity activity;
    final CrashPromptListener listener;
    private CrashPromptStrings strings;
    private PromptSettings settings;

    CrashDialogRunnable(Crashlytics crashlytics, Activity activity, CrashPromptListener listener, CrashPromptStrings strings, PromptSettings settings)
    {
        this.crashlytics = crashlytics;
        this.activity = activity;
        this.listener = listener;
        this.strings = strings;
        this.settings = settings;
    }

    public final void run()
    {
        AlertDialog.Builder builder;
        SendClickListener sendListener;
        float density;
        int padding;
        TextView textView;
        ScrollView scrollView;
        builder = new AlertDialog.Builder(activity);
        sendListener = new SendClickListener(this);
        // Screen density goes to Crashlytics.dipsToPixels for every dip value, so the padding
        // scales with the display.
        density = activity.getResources().getDisplayMetrics().density;
        padding = Crashlytics.dipsToPixels(crashlytics, density, 5);
        textView = new TextView(activity);
        // Every Linkify kind (web, email, phone and map) is on, so addresses in the message
        // become tappable.
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setText(strings.message());
        textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        textView.setPadding(padding, padding, padding, padding);
        // Keeping the text unfocusable leaves focus to the dialog's buttons.
        textView.setFocusable(false);
        scrollView = new ScrollView(activity);
        // The insets differ on each side: 14 dips left, 2 top, 10 right and 12 bottom.
        scrollView.setPadding(Crashlytics.dipsToPixels(crashlytics, density, 14), Crashlytics.dipsToPixels(crashlytics, density, 2), Crashlytics.dipsToPixels(crashlytics, density, 10), Crashlytics.dipsToPixels(crashlytics, density, 12));
        scrollView.addView(textView);
        // Because the dialog is not cancelable, back presses and outside taps do not dismiss it,
        // and the user must choose one of the buttons.
        builder.setView(scrollView).setTitle(strings.title()).setCancelable(false).setNeutralButton(strings.sendButtonTitle(), sendListener);
        if (settings.showDontSendButton)
        {
            builder.setNegativeButton(strings.dontSendButtonTitle(), new DontSendClickListener(this));
        }
        if (settings.showAlwaysSendButton)
        {
            builder.setPositiveButton(strings.alwaysSendButtonTitle(), new AlwaysSendClickListener(this));
        }
        builder.show();
    }
}
