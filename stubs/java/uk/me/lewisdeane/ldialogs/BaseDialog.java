package uk.me.lewisdeane.ldialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * Stand-in for the lewisdeane dialog library's BaseDialog: a platform Dialog, with the alignment
 * its builders take.
 */
public class BaseDialog extends Dialog {

    public enum Alignment {
        LEFT, CENTER, RIGHT;

        int gravity() {
            return this == LEFT ? Gravity.LEFT : this == CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
        }
    }

    public BaseDialog(Context context) {
        super(context);
    }
}
