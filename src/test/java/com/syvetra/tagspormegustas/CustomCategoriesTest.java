/*
 * Checks the screens for user-made categories against the database. Rows are added straight
 * through CustomDAO, and the list screen is reached from the first cell of the main grid. Changes
 * are made by typing into the edit screen and clicking its buttons, then read back through
 * CustomDAO. The list is paused and resumed to see what it shows on return. Every test starts from
 * an empty Custom table, because Robolectric gives each test a fresh application with its own
 * files.
 */
package com.syvetra.tagspormegustas;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import instant.fllowers.likes.tags.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomCategoriesTest {

    /**
     * The tests write and read rows through this next to the screens, so both sides see the same
     * table.
     */
    private final CustomDAO dao = new CustomDAO(Screens.app());

    /** Opens the custom screen from the first cell of the main grid. */
    private ActivityController<CustomCategoryActivity> customScreen() throws Exception {
        MainActivity main = Screens.main();
        Screens.tapCell(main, 0);
        return Screens.next(main);
    }

    /**
     * Cell positions follow the order the tests add rows in, so position 1 is the second row
     * added.
     */
    private CustomTagActivity editCell(int position) throws Exception {
        CustomCategoryActivity list = customScreen().get();
        Screens.tapCell(list, position);
        return Screens.<CustomTagActivity>next(list).get();
    }

    private CustomTagActivity newCategory() throws Exception {
        CustomCategoryActivity list = customScreen().get();
        shadowOf(list).clickMenuItem(R.id.menu_add);
        return Screens.<CustomTagActivity>next(list).get();
    }

    /**
     * Replaces both fields whole, so text from an earlier try never mixes into the next one.
     */
    private static void type(CustomTagActivity screen, String name, String tags) {
        ((EditText) screen.findViewById(R.id.edName)).setText(name);
        ((EditText) screen.findViewById(R.id.edTags)).setText(tags);
    }

    @Test
    public void listShowsHintOrOneTintedCellPerRow() throws Exception {
        CustomCategoryActivity empty = customScreen().get();
        assertEquals("Custom", empty.getSupportActionBar().getTitle());
        // The list takes the bar color at index 0, the same as the main-grid position it is opened
        // from.
        assertEquals(Utils.actionBarColors[0], Screens.barColor(empty));
        // txAdd is the hint that shows only while there are no rows; it is GONE once rows exist.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txAdd).getVisibility());
        assertEquals(0, Screens.grid(empty).getAdapter().getCount());

        dao.addCategory(new CustomCategory("Cats", "#cat"));
        dao.addCategory(new CustomCategory("Dogs", "#dog"));
        CustomCategoryActivity list = customScreen().get();
        assertEquals(View.GONE, list.findViewById(R.id.txAdd).getVisibility());
        assertEquals(2, Screens.grid(list).getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            Category cell = Screens.cell(list, i);
            assertEquals(i == 0 ? "Cats" : "Dogs", cell.getTitle());
            // Each cell's image is tinted by multiplying with the Utils.mColors entry at its
            // position: Cats gets mColors[0] and Dogs gets mColors[1].
            assertEquals(new PorterDuffColorFilter(Utils.mColors[i], PorterDuff.Mode.MULTIPLY),
                    cell.getImage().getColorFilter());
        }
    }

    @Test
    public void createStoresNormalisedTagsAndShowsOnReturn() throws Exception {
        ActivityController<CustomCategoryActivity> list = customScreen();
        shadowOf(list.get()).clickMenuItem(R.id.menu_add);
        CustomTagActivity create = Screens.<CustomTagActivity>next(list.get()).get();
        assertEquals(create.getString(R.string.new_custom), create.getSupportActionBar().getTitle());
        // A new category starts with the app's own tag string already in the tags field.
        assertEquals(create.getString(R.string.tag_app), ((EditText) create.findViewById(R.id.edTags)).getText().toString());

        // Saving collapses the double space and puts a '#' on every word, so "a  #b" is stored as
        // "#a #b".
        type(create, "Mine", "a  #b");
        Screens.click(create, R.id.buttonSave);

        assertTrue(create.isFinishing());
        ArrayList<CustomCategory> rows = dao.getAllCategories();
        assertEquals(1, rows.size());
        assertEquals("#a #b", rows.get(0).getTags());
        // Pausing and resuming the list makes it reload its rows, so the saved row shows without
        // starting a new list screen.
        list.pause().resume();
        assertEquals("Mine", Screens.cell(list.get(), 0).getTitle());
    }

    @Test
    public void saveRefusesEmptyFieldsAndMoreThan30Tags() throws Exception {
        CustomTagActivity create = newCategory();
        // A name of only spaces counts as empty, just like the empty tags field below, and both
        // give the same warning toast.
        type(create, "  ", "#a");
        Screens.click(create, R.id.buttonSave);
        assertEquals(create.getString(R.string.warning), ShadowToast.getTextOfLatestToast());

        type(create, "Mine", "");
        Screens.click(create, R.id.buttonSave);
        assertEquals(create.getString(R.string.warning), ShadowToast.getTextOfLatestToast());

        // 31 words without '#' count as 31 tags once normalised.
        type(create, "Mine", "w ".repeat(31));
        Screens.click(create, R.id.buttonSave);
        // The limit is 30 tags, so 31 tags get their own toast; none of the three tries stores a
        // row, and the screen stays open.
        assertEquals(create.getString(R.string.num_max_tags), ShadowToast.getTextOfLatestToast());

        assertEquals(0, dao.getAllCategories().size());
        assertFalse(create.isFinishing());
    }

    @Test
    public void editLoadsTheRowAndSavesOnlyIt() throws Exception {
        dao.addCategory(new CustomCategory("Cats", "#cat"));
        dao.addCategory(new CustomCategory("Dogs", "#dog #puppy"));

        CustomTagActivity edit = editCell(1);
        assertEquals("Dogs", edit.getSupportActionBar().getTitle());
        assertEquals("Dogs", ((EditText) edit.findViewById(R.id.edName)).getText().toString());
        assertEquals("#dog #puppy", ((EditText) edit.findViewById(R.id.edTags)).getText().toString());
        // The counter shows the two tags of the loaded row against the limit of 30.
        assertEquals("Tags: 2 / 30", ((TextView) edit.findViewById(R.id.tagsCount)).getText().toString());

        type(edit, "Hounds", "#hound");
        Screens.click(edit, R.id.buttonSave);

        // Rows come back in the order they were added; only the edited second row changes, and the
        // first keeps its name and tags.
        ArrayList<CustomCategory> rows = dao.getAllCategories();
        assertEquals("Cats", rows.get(0).getName());
        assertEquals("#cat", rows.get(0).getTags());
        assertEquals("Hounds", rows.get(1).getName());
        assertEquals("#hound", rows.get(1).getTags());
    }

    @Test
    public void deleteRemovesTheRowOrOnlyClosesANewOne() throws Exception {
        dao.addCategory(new CustomCategory("Cats", "#cat"));
        dao.addCategory(new CustomCategory("Dogs", "#dog"));

        ActivityController<CustomCategoryActivity> list = customScreen();
        Screens.tapCell(list.get(), 0);
        CustomTagActivity edit = Screens.<CustomTagActivity>next(list.get()).get();
        // Delete on a stored row removes it and closes the screen; after the list reloads, only
        // Dogs is left.
        Screens.click(edit, R.id.buttonDelete);
        assertTrue(edit.isFinishing());
        list.pause().resume();
        assertEquals(1, Screens.grid(list.get()).getAdapter().getCount());
        assertEquals("Dogs", Screens.cell(list.get(), 0).getTitle());

        CustomTagActivity create = newCategory();
        // Delete on a new, unsaved category only closes the screen, and the one remaining row is
        // untouched.
        Screens.click(create, R.id.buttonDelete);
        assertTrue(create.isFinishing());
        assertEquals(1, dao.getAllCategories().size());
    }

    @Test
    public void copyAndCopyToInstagram() throws Exception {
        CustomTagActivity create = newCategory();
        type(create, "Mine", "#a #b");

        // Without Instagram installed, copy-and-go only warns and leaves the clipboard as it was,
        // empty in a fresh test.
        Screens.click(create, R.id.buttonCopyGo);
        assertEquals(create.getString(R.string.warning_instagram), ShadowToast.getTextOfLatestToast());
        assertNull(Screens.clipboard());

        Screens.click(create, R.id.buttonCopy);
        assertEquals("#a #b", Screens.clipboard());
        assertEquals(create.getString(R.string.copied_tags), ShadowToast.getTextOfLatestToast());

        // Once a package with that name has a launcher activity, copy-and-go starts it.
        Screens.install("com.instagram.android");
        Screens.click(create, R.id.buttonCopyGo);
        assertEquals("com.instagram.android", shadowOf(create).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void typedSpaceAtTheEndStartsATagAndCountFollows() throws Exception {
        CustomTagActivity create = newCategory();
        EditText tags = (EditText) create.findViewById(R.id.edTags);
        TextView count = (TextView) create.findViewById(R.id.tagsCount);

        // Appending a space at the end makes the screen add a '#' for the next tag, and the
        // counter counts that lone '#' as a second tag.
        tags.getText().append(" ");
        assertEquals(create.getString(R.string.tag_app) + " #", tags.getText().toString());
        assertEquals("Tags: 2 / 30", count.getText().toString());

        // Deleting back to a trailing space adds no '#'.
        tags.getText().delete(tags.length() - 1, tags.length());
        assertEquals(create.getString(R.string.tag_app) + " ", tags.getText().toString());
        // A trailing space alone makes no tag, so the count falls back to 1.
        assertEquals("Tags: 1 / 30", count.getText().toString());
    }
}
