/*
 * Checks that each row of DrawerListAdapter shows the label and icon at the same index as that
 * row.
 */
package com.caltetro.heliumvideorecorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerListAdapterTest {

    @Test
    public void rowShowsItsLabelAndIcon() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] labels = {"Videos", "Share"};
        // Icons are compared by resource id, through the shadow's record of which resource each
        // drawable was created from.
        int[] icons = {R.drawable.share_facebook, R.drawable.share_general};
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(new DrawerListAdapter(activity, labels, icons));
        // Without this step the ListView has no child rows for getChildAt to return.
        shadowOf(list).populateItems();

        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(labels[i], ((TextView) list.getChildAt(i).findViewById(R.id.text1)).getText().toString());
            ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.imageView1);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
