package com.crashlytics.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.internal.aQ;

/**
 * Builds and shows the crash dialog on the given activity. The dialog cannot be cancelled, so it
 * closes only through one of its buttons.
 */
final class CrashDialogRunnable
    implements Runnable
{

    final Crashlytics crashlytics;
    private Activity activity;
    final u listener;
    private X strings;
    private aQ settings;

    CrashDialogRunnable(Crashlytics crashlytics1, Activity activity1, u u1, X x, aQ aq)
    {
        crashlytics = crashlytics1;
        activity = activity1;
        listener = u1;
        strings = x;
        settings = aq;
    }

    public final void run()
    {
        AlertDialog.Builder builder;
        q q1;
        float f;
        int i;
        TextView textview;
        ScrollView scrollview;
        builder = new AlertDialog.Builder(activity);
        q1 = new q(this);
        f = activity.getResources().getDisplayMetrics().density;
        // The result is reused as the padding on all four sides of the message text.
        i = Crashlytics.access$6100(crashlytics, f, 5);
        textview = new TextView(activity);
        // A mask of 15 turns on every Linkify kind (web, email, phone and map), so addresses in
        // the message become tappable.
        textview.setAutoLinkMask(15);
        textview.setText(strings.b());
        textview.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        textview.setPadding(i, i, i, i);
        // Keeps the text from taking focus, so the scroll view and the dialog buttons keep it.
        textview.setFocusable(false);
        scrollview = new ScrollView(activity);
        scrollview.setPadding(Crashlytics.access$6100(crashlytics, f, 14), Crashlytics.access$6100(crashlytics, f, 2), Crashlytics.access$6100(crashlytics, f, 10), Crashlytics.access$6100(crashlytics, f, 12));
        scrollview.addView(textview);
        // setCancelable(false) means back and outside taps do not dismiss the dialog. The neutral
        // button is always present.
        builder.setView(scrollview).setTitle(strings.a()).setCancelable(false).setNeutralButton(strings.c(), q1);
        // The negative and positive buttons are added only when the matching settings flags are
        // set.
        if (settings.d)
        {
            android.content.DialogInterface.OnClickListener onclicklistener = new r(this);
            builder.setNegativeButton(strings.e(), onclicklistener);
        }
        if (settings.f)
        {
            android.content.DialogInterface.OnClickListener onclicklistener1 = new s(this);
            builder.setPositiveButton(strings.d(), onclicklistener1);
        }
        builder.show();
    }
}
