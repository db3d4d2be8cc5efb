/*
 * Feeds a list from two parallel arrays, inflating one row per position that pairs a label from
 * the string array with an image resource from the int array.
 */
package com.caltetro.heliumvideorecorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DrawerListAdapter extends BaseAdapter {
	LayoutInflater layoutInflater;
	Context context;
	String[] list = null;
	int[] resList = null;

	/**
	 * Both arrays are read at the same position, and only list's length sets the row count, so
	 * resList must be at least as long as list.
	 */
	public DrawerListAdapter(Context context, String[] list, int[] resList) {

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.list = list;
		this.resList = resList;

	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a fresh row; attachToRoot false applies
		// the parent's layout params without adding the row to it.
		final View v = layoutInflater.inflate(R.layout.drawer_listitem, parent,
				false);

		TextView textView = (TextView) v.findViewById(R.id.text1);
		textView.setText(list[position]);

		ImageView imageView = (ImageView) v.findViewById(R.id.imageView1);
		imageView.setImageResource(resList[position]);

		return v;
	}

}
