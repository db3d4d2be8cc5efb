package uk.me.lewisdeane.ldialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the lewisdeane dialog library's CustomDialog: a title, a message and up to two
 * buttons, built in code; the buttons call the ClickListener.
 */
public class CustomDialog extends BaseDialog {

    public interface ClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private ClickListener clickListener;

    private CustomDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int textColor = builder.darkTheme ? Color.WHITE : Color.BLACK;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 16);
        root.setBackgroundColor(builder.darkTheme ? Color.DKGRAY : Color.WHITE);
        root.addView(text(builder.title, textColor, 20, builder.titleAlignment));
        root.addView(text(builder.content, builder.contentColor != null ? builder.contentColor : textColor, 16,
                BaseDialog.Alignment.LEFT));
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setGravity(builder.buttonAlignment.gravity());
        if (builder.negativeText != null) {
            buttons.addView(button(builder.negativeText, false));
        }
        buttons.addView(button(builder.positiveText, true));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView text(String text, int color, float size, BaseDialog.Alignment alignment) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(alignment.gravity());
        view.setPadding(0, 0, 0, 24);
        return view;
    }

    private Button button(String text, final boolean confirm) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null)
                    return;
                if (confirm)
                    clickListener.onConfirmClick();
                else
                    clickListener.onCancelClick();
            }
        });
        return button;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String positiveText;
        private String content;
        private String negativeText;
        private Integer contentColor;
        private boolean darkTheme;
        private BaseDialog.Alignment titleAlignment = BaseDialog.Alignment.LEFT;
        private BaseDialog.Alignment buttonAlignment = BaseDialog.Alignment.RIGHT;

        public Builder(Context context, String title, String positiveText) {
            this.context = context;
            this.title = title;
            this.positiveText = positiveText;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder contentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder darkTheme(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        public Builder titleAlignment(BaseDialog.Alignment titleAlignment) {
            this.titleAlignment = titleAlignment;
            return this;
        }

        public Builder buttonAlignment(BaseDialog.Alignment buttonAlignment) {
            this.buttonAlignment = buttonAlignment;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
