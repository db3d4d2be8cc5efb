package com.crashlytics.android;

import android.content.DialogInterface;

/** Stand-in for the Crashlytics crash prompt's don't-send button: the answer is "don't send". */
class r implements DialogInterface.OnClickListener {
    private final CrashDialogRunnable runnable;

    r(CrashDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.listener.a(false);
        dialog.dismiss();
    }
}
