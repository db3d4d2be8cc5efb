package com.crashlytics.android;

import android.content.DialogInterface;

/** Stand-in for the Crashlytics crash prompt's always-send button: send this and every report. */
class AlwaysSendClickListener implements DialogInterface.OnClickListener {
    private final CrashDialogRunnable runnable;

    AlwaysSendClickListener(CrashDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.listener.alwaysSend = true;
        runnable.listener.answer(true);
        dialog.dismiss();
    }
}
