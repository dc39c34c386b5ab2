/*
 * Adapts a list of NewsHelper to a ListView, with one list_news_item row per entry showing its
 * description.
 */
package com.SyroTo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SyroTo.NewsHelper;
import com.SyroTo.R;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
    List<NewsHelper> newsarray;
    Context context;

    public ListViewAdapter(List<NewsHelper> newsarray, Context context) {
        // Keeps the caller's list itself; after changing that list, call notifyDataSetChanged to
        // refresh the view.
        this.newsarray = newsarray;
        this.context = context;
    }

    @Override
    public int getCount() {
        return newsarray.size();
    }

    @Override
    public Object getItem(int position) {
        return newsarray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; a reused row keeps its old text until the
        // next line resets it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_news_item, parent, false);
        }
        TextView description = convertView.findViewById(R.id.txt_news_item);
        description.setText(newsarray.get(position).getNewsDiscription());
        return convertView;
    }
}
