/*
 * Test helpers that step through the app the way the system and a user would. They start a screen,
 * tap a cell and build the started screen from its recorded intent. They also read back cells, bar
 * colors and clipboard text. Every screen is built fresh with setup(), which runs create, start
 * and resume, so calls share nothing but the application.
 */
package com.syvetra.tagspormegustas;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import instant.fllowers.likes.tags.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: follows the screens as the app starts them, and reads what they show.
 */
final class Screens {

    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the main screen as a plain start would. */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        // Removes the intent it returns from the record, so no start is followed twice; with none
        // recorded, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent's component names the target class, which is loaded by name and cast
        // unchecked to the caller's T.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps the grid cell at {@code position}, as a user would. */
    static void tapCell(Activity screen, int position) {
        GridView grid = grid(screen);
        // Builds a fresh view for the cell and passes the position as the item id too; the grid
        // then calls its click listener.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static GridView grid(Activity screen) {
        return (GridView) screen.findViewById(R.id.gridView);
    }

    /** The Category behind the grid cell at {@code position}. */
    static Category cell(Activity screen, int position) {
        return (Category) grid(screen).getAdapter().getItem(position);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static int barColor(Activity screen) {
        // Finds the framework's action bar container by its android id, then reads its mBackground
        // field by reflection and expects a ColorDrawable.
        View bar = screen.getWindow().getDecorView().findViewById(
                screen.getResources().getIdentifier("action_bar_container", "id", "android"));
        return ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor();
    }

    static String clipboard() {
        ClipData clip = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Gives null when no clip was ever set, which the tests use to show that nothing was
        // copied.
        return clip == null ? null : clip.getItemAt(0).getText().toString();
    }

    /** Installs an app with a launcher activity, so getLaunchIntentForPackage finds it. */
    static void install(String packageName) {
        // The .Main activity name is made up; the lookup needs only the package and its
        // MAIN/LAUNCHER filter.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
