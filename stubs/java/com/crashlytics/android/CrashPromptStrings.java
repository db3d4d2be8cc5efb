package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash prompt's texts: title, message and the
 * send, always-send and don't-send buttons.
 */
class CrashPromptStrings {
    private final String title, message, send, alwaysSend, dontSend;

    CrashPromptStrings(String title, String message, String send, String alwaysSend, String dontSend) {
        this.title = title;
        this.message = message;
        this.send = send;
        this.alwaysSend = alwaysSend;
        this.dontSend = dontSend;
    }

    String title() { return title; }

    String message() { return message; }

    String sendButtonTitle() { return send; }

    String alwaysSendButtonTitle() { return alwaysSend; }

    String dontSendButtonTitle() { return dontSend; }
}
