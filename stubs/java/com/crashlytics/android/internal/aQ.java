package com.crashlytics.android.internal;

/**
 * Stand-in for the Crashlytics prompt settings: d offers the don't-send button, f the
 * always-send button.
 */
public class aQ {
    public boolean d;
    public boolean f;
}
