/*
 * Supplies one padded, centred TextView per service object, labelled with getSname; TagCloudLayout
 * asks for each view by position.
 */
package com.app.ui.view.checktag;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.bean.volunteer.ServiceObject;

/**
 * Tags of the service objects for a TagCloudLayout: one text tag per object, its name as label.
 */
public class TagBaseAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServiceObject> list;

    public TagBaseAdapter(Context context, List<ServiceObject> list) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount gives 0.
        this.list = list == null ? new ArrayList<ServiceObject>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ServiceObject getItem(int position) {
        // Throws for an out-of-range position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView; TagCloudLayout always passes null, so a
        // new view is made.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 8 dp in pixels: at density 2, that is 16 px above and below and 32 px at the sides.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tag.setPadding(pad * 2, pad, pad * 2, pad);
        tag.setGravity(Gravity.CENTER);
        tag.setText(getItem(position).getSname());
        return tag;
    }
}
