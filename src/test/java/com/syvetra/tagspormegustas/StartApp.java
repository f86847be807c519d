/*
 * Finds the launcher class by name from the package manager's launch intent, so it follows
 * whatever activity the manifest names. It builds that activity through create, start and resume,
 * then prints its title and the item_text of every cell, taken from fresh views the adapter
 * builds.
 */
package com.syvetra.tagspormegustas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import instant.fllowers.likes.tags.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity, as the system
 * starts it, and prints what the first screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = Screens.app();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails at once if the named class is not an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(main, launch).setup().get();

        // The cast needs the launcher screen to be a SherlockActivity.
        System.out.println("Title: " + ((SherlockActivity) screen).getSupportActionBar().getTitle());
        GridView grid = Screens.grid(screen);
        ListAdapter cells = grid.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            TextView title = cells.getView(i, null, grid).findViewById(R.id.item_text);
            System.out.println("Cell " + i + ": " + title.getText());
        }
    }
}
