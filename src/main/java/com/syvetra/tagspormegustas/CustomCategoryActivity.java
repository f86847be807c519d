/*
 * Shows the user's saved custom tag categories in a grid and sends the user to the editor. On
 * create and on every resume, the categories are reloaded from CustomDAO into the list behind the
 * grid adapter, so entries added, edited or deleted in CustomTagActivity appear when the user
 * returns. Tapping a cell opens the editor for that row's id, while the add menu item opens it in
 * create mode; the NEW and ID extras carry that choice.
 */
package com.syvetra.tagspormegustas;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import instant.fllowers.likes.tags.R;

import java.util.ArrayList;

public class CustomCategoryActivity extends SherlockActivity {

    /**
     * Intent extra keys read by CustomTagActivity: NEW selects create versus edit mode, and ID
     * carries the row id to edit.
     */
    public static final String NEW = "NEW";
    public static final String ID = "ID";

    /**
     * This list is final and shared with the adapter, so reloads clear and refill it in place
     * rather than replacing it.
     */
    private final ArrayList<Category> gridArray = new ArrayList<Category>();
    private GridView gridView;
    private CustomDAO customDAO;
    private CustomGridViewAdapter customGridAdapter;
    private TextView txAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_category);

        //Find TITLE
        if (Utils.getCurrentLanguage(this).equals(Utils.SPANISH)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_SP"));
        } else if (Utils.getCurrentLanguage(this).equals(Utils.ENGLISH)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY"));
        } else if (Utils.getCurrentLanguage(this).equals(Utils.RUSSIAN)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_RU"));
        } else {
            // Any language other than the three checked above, Italian included, falls back to the
            // CATEGORY_IT extra.
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_IT"));
        }// end TITLE


        // Index into Utils.actionBarColors for the action bar tint; it defaults to 3 when the
        // caller passes no POSITION.
        int colorPosition = getIntent().getIntExtra("POSITION", 3);

        gridView = (GridView) findViewById(R.id.gridView);

        txAdd = (TextView) findViewById(R.id.txAdd);

        // Fills gridArray before the adapter is built; onResume then reloads it once more right
        // after creation.
        addCategoriesToAdapter();

        customGridAdapter = new CustomGridViewAdapter(this, R.layout.category, gridArray);
        gridView.setAdapter(customGridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Category category = customGridAdapter.getItem(position);

                Intent intent = new Intent(getApplicationContext(), CustomTagActivity.class);
                intent.putExtra(NEW, false);
                intent.putExtra(ID, category.getCustomId());
                startActivity(intent);
            }
        });

        //Color ActionBar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Utils.actionBarColors[colorPosition]));


    }

    private void addCategoriesToAdapter() {

        customDAO = new CustomDAO(this);

        ArrayList<CustomCategory> list = customDAO.getAllCategories();

        gridArray.clear();

        for (int i = 0; i < list.size(); i++) {

            Drawable d;

            int resImage = this.getResources().getIdentifier("subcatpopulars", "drawable",
                    this.getPackageName());

            // A zero identifier means the drawable was not found, so the cell gets no image.
            if (resImage == 0) {
                d = null;
            } else {
                // Every cell tints the same base drawable with a color chosen by position modulo
                // the palette size. For example, with 5 colors the sixth category reuses the first
                // color.
                d = Utils.getDrawableColor(getResources().getDrawable(resImage), i % Utils.mColors.length);
            }

            Category cat = new Category(d, list.get(i).getName(), null, null, null, null);
            cat.setCustomId(list.get(i).getId());
            gridArray.add(cat);

        }

        // The hint text shows only when there are no custom categories.
        if (list.size() == 0)
            txAdd.setVisibility(View.VISIBLE);
        else
            txAdd.setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.custom_category, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean flag = true;

        switch (item.getItemId()) {
            case (R.id.menu_add):

                Intent intent = new Intent(this, CustomTagActivity.class);
                intent.putExtra(NEW, true);
                startActivity(intent);

                break;

            default:
                flag = super.onOptionsItemSelected(item);
                break;

        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        addCategoriesToAdapter();
        // The list was refilled in place, so the adapter only has to be told that its data
        // changed.
        customGridAdapter.notifyDataSetChanged();
    }

}
