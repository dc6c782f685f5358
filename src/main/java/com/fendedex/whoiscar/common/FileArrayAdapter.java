/*
 * Binds a list of Item objects to rows of a given layout. Each row shows the item's name, data and
 * date in up to three text views, plus an icon looked up by the item's image name. getItem and
 * getView both read the list kept at construction, which is the same one handed to ArrayAdapter.
 */
package com.fendedex.whoiscar.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendedex.whoiscar.R;

import java.util.List;

public class FileArrayAdapter extends ArrayAdapter<Item> {
    private Context context;
    private int id;
    private List<Item> items;

    public FileArrayAdapter(Context context, int textViewResourceId, List<Item> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.id = textViewResourceId;
        this.items = objects;
    }

    @Override
    public Item getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused without inflating; only a fresh row inflates the layout id,
        // with a null parent so it is not attached here.
        if (convertView == null) {
            v = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.id, null);
        }
        Item o = this.items.get(position);
        if (o != null) {
            TextView t1 = (TextView) v.findViewById(R.id.TextView01);
            TextView t2 = (TextView) v.findViewById(R.id.TextView02);
            TextView t3 = (TextView) v.findViewById(R.id.TextViewDate);
            // Unlike the text views, the icon is not null-checked, so the row layout must contain
            // fd_Icon1. For image "abc" the lookup name is "drawable/abc"; getIdentifier returns 0
            // for an unknown name, and getDrawable(0) then throws Resources.NotFoundException.
            ImageView iv = (ImageView) v.findViewById(R.id.fd_Icon1);
            // Resolve the item's image name to a drawable resource of this package
            iv.setImageDrawable(this.context.getResources().getDrawable(this.context.getResources().getIdentifier("drawable/" + o.getImage(), null, this.context.getPackageName())));
            // A missing text view is skipped, so a row layout may leave out any of the three.
            if (t1 != null) {
                t1.setText(o.getName());
            }
            if (t2 != null) {
                t2.setText(o.getData());
            }
            if (t3 != null) {
                t3.setText(o.getDate());
            }
        }
        return v;
    }
}
