/*
 * Gives an ImageView a pressed look. It copies the view's bitmap at half alpha and sets a
 * StateListDrawable that shows the copy while pressed and the original otherwise.
 */
package com.caltetro.heliumvideorecorder.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

public class UIUtils {
    public static void createButtonStates(ImageView iv){
        System.out.println("class name instagram" + iv.getDrawable().getClass().getName());
        // The view must hold a BitmapDrawable, or this cast throws a ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) iv.getDrawable();

        Bitmap bitmap = drawable.getBitmap();
        Bitmap bmOut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get one pixel color
                int pixel = bitmap.getPixel(x, y);
                // retrieve color of all channels
                int A = Color.alpha(pixel);
                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
                // halve the alpha channel
                A= (int) (A*0.5);
                // set new pixel color to output bitmap
                bmOut.setPixel(x, y, Color.argb(A, R, G, B));

            }
        }
        BitmapDrawable pressedDrawable = new BitmapDrawable(bmOut);

        StateListDrawable list = new StateListDrawable();
        // The first matching state wins, so pressed is checked before focused, and the empty set
        // added last matches every state as the fallback.
        list.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        list.addState(new int[]{android.R.attr.state_focused}, drawable);
        list.addState(new int[]{}, drawable);
        iv.setImageDrawable(list);
    }
}
