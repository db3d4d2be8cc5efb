package com.crashlytics.android;

import android.content.DialogInterface;

/** Stand-in for the Crashlytics crash prompt's send button: the answer is "send". */
class SendClickListener implements DialogInterface.OnClickListener {
    private final CrashDialogRunnable runnable;

    SendClickListener(CrashDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.listener.answer(true);
        dialog.dismiss();
    }
}
