/*
 * Checks that the manifest's launcher intent names MainActivity, and that the screen started with
 * that intent has the app name as its title and one grid cell for each entry of the categories
 * array.
 */
package com.syvetra.tagspormegustas;

import android.content.Intent;

import instant.fllowers.likes.tags.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsMainScreenWithTitleAndOneCellPerCategory() {
        // Robolectric builds this intent from the app's manifest, so the test fails if the
        // manifest names another launcher class.
        Intent launch = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        assertEquals(main.getResources().getStringArray(R.array.categories).length,
                Screens.grid(main).getAdapter().getCount());
    }
}
