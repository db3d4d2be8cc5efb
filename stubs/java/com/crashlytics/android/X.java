package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash prompt's texts: a() title, b() message, c() send,
 * d() always send, e() don't send.
 */
class X {
    private final String title, message, send, alwaysSend, dontSend;

    X(String title, String message, String send, String alwaysSend, String dontSend) {
        this.title = title;
        this.message = message;
        this.send = send;
        this.alwaysSend = alwaysSend;
        this.dontSend = dontSend;
    }

    String a() { return title; }

    String b() { return message; }

    String c() { return send; }

    String d() { return alwaysSend; }

    String e() { return dontSend; }
}
