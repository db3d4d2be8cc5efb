/*
 * Shows a list of Record objects, one row each, using the record's name as the title and its
 * bitmap as the thumbnail.
 */
package com.caltetro.heliumvideorecorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetro.heliumvideorecorder.models.Record;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {
	LayoutInflater layoutInflater;
	Context context;
	ArrayList<Record> records;

	/**
	 * The given list is kept by reference, and getCount reads its size on every call, so the row
	 * count follows whatever the list holds at that moment.
	 */
	public ListAdapter(Context context, ArrayList<Record> records) {

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.records = records;

	}

	@Override
	public int getCount() {
		return records.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so callers cannot look up a
	 * record through the adapter; rows are built only through getView.
	 */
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

		// A new row is inflated on every call, since convertView is never reused.
		final View v = layoutInflater.inflate(R.layout.list_row, parent, false);

		Record record = records.get(position);

		TextView title = (TextView) v.findViewById(R.id.title);

		title.setText(record.getRecordName());

		ImageView thumbnail = (ImageView) v.findViewById(R.id.thumbnail);

		Bitmap bitmap = records.get(position).getBitmap();
		thumbnail.setImageBitmap(bitmap);

		return v;
	}

}
