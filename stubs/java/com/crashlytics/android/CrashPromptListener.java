package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics part that takes the crash prompt's answer: whether to send the
 * report, and whether to send every report from now on.
 */
class CrashPromptListener {
    Boolean send;
    boolean alwaysSend;

    void answer(boolean send) {
        this.send = send;
    }
}
