/*
 * Shows a scrollable grid built from the "number,path" strings handed over in the launching
 * intent, each cell pairing the number text with a downsampled thumbnail read from the path. The
 * inner adapter reads the activity's list field directly, so any change to that list followed by
 * notifyDataSetChanged redraws the grid. The delete-all button removes every listed image file,
 * empties the list and the grid, and clears the map held by GlobalVariable.
 */
package com.fendedex.whoiscar.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendedex.whoiscar.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity {

    private GridView m_gridView;
    private GridAdapter m_gridAdapter;
    /**
     * Shared with GridAdapter, which sizes and fills the grid from it; it is not null once
     * onCreate has run.
     */
    private ArrayList<String> m_listNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        m_gridView = findViewById(R.id.id_gridview_result);
        // Each entry is "number,path": the text before the first comma is shown and the text after
        // it is an image file path. An absent extra gives an empty list.
        m_listNumber = getIntent().getStringArrayListExtra("extra_number");
        if (m_listNumber == null) m_listNumber = new ArrayList<String>();

        m_gridAdapter = new GridAdapter(this);
        m_gridView.setAdapter(m_gridAdapter);
        // When a cell scrolls off and is parked for reuse, its bitmap is dropped so off-screen
        // cells keep no decoded image referenced; getView sets a fresh one when the cell is bound
        // again.
        m_gridView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                ImageView ivCapture = view.findViewById(R.id.id_imageview_image);
                ivCapture.setImageBitmap(null);
            }
        });
        m_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        View btnDeleteAll = findViewById(R.id.id_btn_deleteall);
        btnDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is the second comma-separated field and exists only in these strings,
                // so the files must be deleted before clear() wipes the list.
                for (String strNumber : m_listNumber) {
                    String[] splits = strNumber.split(",");
                    File file = new File(splits[1]);
                    file.delete();
                }

                // Clearing the shared list and then notifying makes getCount return 0, so the grid
                // empties.
                m_listNumber.clear();
                m_gridAdapter.notifyDataSetChanged();

                GlobalVariable.clearMap();
            }
        });
    }

    /**
     * Count, item and id all come from the list index; each cell shows the entry's first field as
     * text and a thumbnail of its file bounded near 128 pixels.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater m_inflater;
        private Context m_context;

        private class ViewHolder {
            public ImageView ivCapture;
            public TextView tvNumber;
        }

        public GridAdapter(Context c) {
            m_context = c;

            m_inflater = (LayoutInflater) c.getSystemService(
                    LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return m_listNumber.size();
        }

        @Override
        public Object getItem(int position) {
            return m_listNumber.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A null convertView means no recycled cell is available, so a new one is inflated and
            // its two views are cached in a ViewHolder tag that recycled cells reuse.
            if (convertView == null) {
                convertView = m_inflater.inflate(R.layout.item, parent, false);
                holder = new ViewHolder();
                holder.ivCapture = convertView.findViewById(R.id.id_imageview_image);
                holder.tvNumber = convertView.findViewById(R.id.id_textview_number);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder != null) {
                String strNumber = m_listNumber.get(position);
                String[] splits = strNumber.split(",");
                holder.tvNumber.setText(splits[0]);

                // Decoded anew on each bind; a null from decodeFile leaves the image view empty.
                Bitmap bmp = decodeFile(new File(splits[1]), 128);
                holder.ivCapture.setImageBitmap(bmp);
                holder.ivCapture.setTag(splits[1]);
            }

            return convertView;
        }

        //이미지비율 유지 + 용량축소
        Bitmap decodeFile(File f, int WIDTH){
            // Reads only the image bounds first, then decodes again with a power-of-two
            // inSampleSize chosen so the longer side lands near WIDTH; any IOException, including
            // a missing file, yields null.
            Bitmap bitmap = null;
            try {
                //Decode image size
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                FileInputStream fis = new FileInputStream(f);
                BitmapFactory.decodeStream(fis, null, o);
                fis.close();

                int scale = 1;
                if (o.outHeight > WIDTH || o.outWidth > WIDTH) {
                    // The exponent is log base 0.5 of WIDTH over the longer side, rounded: for a
                    // 1024x768 image and WIDTH 128, 0.125 gives exponent 3 and scale 8, about
                    // 128x96; for a 300-pixel side, 0.427 gives 1.23, rounded to 1, so scale 2 and
                    // about 150 pixels.
                    scale = (int) Math.pow(2, (int) Math.round(Math.log(WIDTH / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
                }

                //Decode with inSampleSize
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                fis = new FileInputStream(f);
                bitmap = BitmapFactory.decodeStream(fis, null, o2);
                fis.close();
            } catch (IOException e) {}
            return bitmap;
        }
    }
}
