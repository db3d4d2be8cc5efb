package com.crashlytics.android.internal;

/**
 * Stand-in for the Crashlytics prompt settings: whether to offer the don't-send and
 * always-send buttons.
 */
public class PromptSettings {
    public boolean showDontSendButton;
    public boolean showAlwaysSendButton;
}
