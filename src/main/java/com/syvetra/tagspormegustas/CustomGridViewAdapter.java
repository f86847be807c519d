/*
 * Adapts a list of Category objects to grid cells. It inflates the given layout and fills its
 * item_text and item_image views from each item's title and image. ArrayAdapter keeps the list and
 * answers count and item lookups, so getView only builds or refills one cell.
 */
package com.syvetra.tagspormegustas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import instant.fllowers.likes.tags.R;

import java.util.ArrayList;

/**
 * Fills a grid with one cell per Category: its picture and its title.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Category> {

    private final int layoutResourceId;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Category> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one, so the layout is inflated only for new
        // cells.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }

        Category item = getItem(position);
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
        ((ImageView) row.findViewById(R.id.item_image)).setImageDrawable(item.getImage());
        return row;
    }
}
