/*
 * Draws an icon made of strokes. The layout attribute picks the Action once, in the constructor,
 * and the paint is set up once there too. On each draw, onDraw scales the Action's 0..1
 * coordinates to the view's current size and sets the stroke width from that size, so the icon
 * follows any resize. The view is clickable so that it can take an ordinary click listener.
 */
package com.caltetro.heliumvideorecorder.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.caltetro.heliumvideorecorder.R;
import com.caltetro.heliumvideorecorder.ui.action.Action;
import com.caltetro.heliumvideorecorder.ui.action.BackAction;
import com.caltetro.heliumvideorecorder.ui.action.CloseAction;
import com.caltetro.heliumvideorecorder.ui.action.DrawerAction;
import com.caltetro.heliumvideorecorder.ui.action.PlusAction;

/**
 * Draws the strokes of one Action, chosen by the layout's action attribute (drawer, back, close
 * or plus), in white for the coloured bar. Taps are ordinary clicks.
 */
public class ActionView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Action action;

	public ActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ActionView);
		// An unset attribute reads 0, and 0 or any value not listed falls through to the drawer
		// icon.
		switch (attributes.getInt(R.styleable.ActionView_action, 0)) {
			case 1:
				action = new BackAction();
				break;
			case 2:
				action = new CloseAction();
				break;
			case 3:
				action = new PlusAction();
				break;
			default:
				action = new DrawerAction();
		}
		// The TypedArray is recycled once the single value has been read.
		attributes.recycle();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Setting the view clickable lets performClick call a listener; the close-button test
		// relies on this.
		setClickable(true);
	}

	public Action getAction() {
		return action;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float[] points = new float[action.lineData.length];
		for (int i = 0; i < points.length; i++) {
			// Even indices are x values and are scaled by the width; odd indices are y values and
			// are scaled by the height. For example, 0.25 in a 48-pixel-wide view becomes 12.
			points[i] = action.lineData[i] * (i % 2 == 0 ? getWidth() : getHeight());
		}
		// The stroke is a twelfth of the shorter side; for example, a 48x36 view gives a 3-pixel
		// stroke.
		paint.setStrokeWidth(Math.min(getWidth(), getHeight()) / 12f);
		canvas.drawLines(points, paint);
	}
}
