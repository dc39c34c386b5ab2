/*
 * Shows one news page from the first item handed to it: the item's description, and its image
 * loaded by GridAdapter.LoadImage.
 */
package com.SyroTo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.SyroTo.Model.ItemNews;

/** One page of the news pager: its item's description and image. */
public class NewsFragment extends Fragment {

    /**
     * Empty by default, so the no-argument constructor yields a blank page instead of a null
     * array.
     */
    ItemNews[] items = new ItemNews[0];
    private Activity activity;

    /**
     * Needed because the system recreates fragments through this constructor; items are not saved,
     * so a recreated page is blank.
     */
    public NewsFragment() {
    }

    public NewsFragment(ItemNews[] items, Activity act) {
        this.items = items;
        this.activity = act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        TextView description = v.findViewById(R.id.txt_news_description);
        ImageView image = v.findViewById(R.id.img_news);
        if (items.length > 0) {
            description.setText(items[0].description);
            new GridAdapter.LoadImage(image).execute(items[0].image);
        }
        return v;
    }
}
