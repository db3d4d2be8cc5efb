package com.crashlytics.android;

import android.content.DialogInterface;

/** Stand-in for the Crashlytics crash prompt's send button: the answer is "send". */
class q implements DialogInterface.OnClickListener {
    private final CrashDialogRunnable runnable;

    q(CrashDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.listener.a(true);
        dialog.dismiss();
    }
}
