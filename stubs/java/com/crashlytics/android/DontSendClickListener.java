package com.crashlytics.android;

import android.content.DialogInterface;

/** Stand-in for the Crashlytics crash prompt's don't-send button: the answer is "don't send". */
class DontSendClickListener implements DialogInterface.OnClickListener {
    private final CrashDialogRunnable runnable;

    DontSendClickListener(CrashDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.listener.answer(false);
        dialog.dismiss();
    }
}
