/*
 * Checks that each value of the action attribute makes ActionView pick the matching Action class.
 * It also checks that drawing at 100 by 100 pixels paints every stroke white while leaving the
 * corner transparent. Native graphics mode makes Robolectric really render, so getPixel reads
 * drawn pixels.
 */
package com.caltetro.heliumvideorecorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.caltetro.heliumvideorecorder.R;
import com.caltetro.heliumvideorecorder.ui.action.Action;
import com.caltetro.heliumvideorecorder.ui.action.BackAction;
import com.caltetro.heliumvideorecorder.ui.action.CloseAction;
import com.caltetro.heliumvideorecorder.ui.action.DrawerAction;
import com.caltetro.heliumvideorecorder.ui.action.PlusAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionViewTest {

    @Test
    public void eachActionAttributeDrawsItsStrokes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // names and actions are parallel arrays, so names[a] must produce an instance of
        // actions[a].
        String[] names = {"drawer", "back", "close", "plus"};
        Class<?>[] actions = {DrawerAction.class, BackAction.class, CloseAction.class, PlusAction.class};
        for (int a = 0; a < names.length; a++) {
            ActionView view = new ActionView(activity,
                    Robolectric.buildAttributeSet().addAttribute(R.attr.action, names[a]).build());
            assertEquals(actions[a], view.getAction().getClass());
            // Measuring and laying out at exactly 100 pixels fixes the scale that the stroke
            // coordinates are multiplied by below.
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 100);
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));

            // lineData holds strokes as groups of four values, x1 y1 x2 y2, which the test treats
            // as fractions of the view's side.
            float[] line = view.getAction().lineData;
            for (int i = 0; i < line.length; i += 4) {
                // The stroke midpoint is (x1 + x2) / 2 * 100, which is (x1 + x2) * 50. A stroke
                // from (0.2, 0.5) to (0.8, 0.5) checks pixel (50, 50).
                int x = (int) ((line[i] + line[i + 2]) * 50);
                int y = (int) ((line[i + 1] + line[i + 3]) * 50);
                assertEquals(names[a] + " stroke " + i / 4, Color.WHITE, bitmap.getPixel(x, y));
            }
            // The test expects neither a stroke nor a background at pixel (2, 2), near the corner.
            assertEquals(names[a], Color.TRANSPARENT, bitmap.getPixel(2, 2));
        }
    }
}
