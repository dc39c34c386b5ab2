/*
 * Adapts a GridItems array to a grid: each cell shows the item's title and a picture that
 * LoadImage downloads off the UI thread and sets when done.
 */
package com.SyroTo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.net.URL;

public class GridAdapter extends BaseAdapter {
    private Activity activity;
    private GridItems[] items;

    public GridAdapter(Activity activity, GridItems[] items) {
        this.activity = activity;
        // items must be non-null, because getCount reads its length.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id field rather than the position.
        return items[position].id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is given; both views are reset below, so a reused
        // cell shows the new item.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item, parent, false);
        }
        TextView title = convertView.findViewById(R.id.txt_grid_title);
        ImageView image = convertView.findViewById(R.id.img_grid);
        title.setText(items[position].title);
        // Each call starts a new download and nothing is cached, so scrolling back to a cell
        // fetches its picture again.
        new LoadImage(image).execute(items[position].imagee);
        return convertView;
    }

    /** Loads an image from its URL off the main thread and shows it; a failed load shows none. */
    public static class LoadImage extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public LoadImage(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * Runs off the UI thread and reads only urls[0]; a malformed URL, a network failure or
         * undecodable data all yield null.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                return BitmapFactory.decodeStream(bufferedInputStream);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            imageView.setImageBitmap(b);
        }
    }
}
