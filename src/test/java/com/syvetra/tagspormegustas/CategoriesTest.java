/*
 * Drives the built-in category screens under Robolectric, with Screens supplying the helpers. Each
 * test starts the main screen, taps grid cells, builds the screen that was started and checks
 * titles, bar colors, clipboard, toasts and started apps. The language test checks that a menu
 * choice carries over to a fresh main screen. The last two tests check interstitial pacing in the
 * Globals application object, once through back presses and once on a new Globals.
 */
package com.syvetra.tagspormegustas;

import android.widget.TextView;

import instant.fllowers.likes.tags.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Grid positions on the main screen; the Populars position also indexes the bar color that
     * Utils.actionBarColors gives its screens.
     */
    private static final int POPULARS = 1;
    private static final int STREET_ART = 2;

    /**
     * Walks from the main screen into Populars and on to its first cell, which the tests expect to
     * be the Love tag screen.
     */
    private TagActivity loveTags() throws Exception {
        MainActivity main = Screens.main();
        Screens.tapCell(main, POPULARS);
        SubCategoryActivity populars = Screens.<SubCategoryActivity>next(main).get();
        Screens.tapCell(populars, 0);
        return Screens.<TagActivity>next(populars).get();
    }

    @Test
    public void browseOpensSubcategoriesOrTagsOfEachCategory() throws Exception {
        MainActivity main = Screens.main();
        String[] titles = main.getResources().getStringArray(R.array.categories);
        for (int i = 0; i < titles.length; i++) {
            Category cell = Screens.cell(main, i);
            assertEquals(titles[i], cell.getTitle());
            assertNotNull(cell.getImage());
        }

        // Populars opens a grid of three subcategories, while Street Art, tapped below, goes
        // straight to a tag screen.
        Screens.tapCell(main, POPULARS);
        SubCategoryActivity populars = Screens.<SubCategoryActivity>next(main).get();
        assertEquals("Populars", populars.getSupportActionBar().getTitle());
        assertEquals(Utils.actionBarColors[POPULARS], Screens.barColor(populars));
        assertEquals(3, Screens.grid(populars).getAdapter().getCount());
        assertEquals("Selfie", Screens.cell(populars, 1).getTitle());
        assertNotNull(Screens.cell(populars, 1).getImage());

        Screens.tapCell(populars, 0);
        assertTrue(Screens.next(populars).get() instanceof TagActivity);
        // next(main) removed the Populars intent from the record above, so the next call now finds
        // the Street Art one.
        Screens.tapCell(main, STREET_ART);
        assertTrue(Screens.next(main).get() instanceof TagActivity);
    }

    @Test
    public void tagScreenShowsTagsCopiesThemAndOpensApps() throws Exception {
        TagActivity tags = loveTags();
        String love = tags.getString(R.string.Love);
        assertEquals("Love", tags.getSupportActionBar().getTitle());
        assertEquals(love, ((TextView) tags.findViewById(R.id.txViewTags)).getText().toString());
        assertEquals(Utils.actionBarColors[POPULARS], Screens.barColor(tags));

        Screens.click(tags, R.id.buttonCopy);
        assertEquals(love, Screens.clipboard());
        assertEquals(tags.getString(R.string.copied_tags), ShadowToast.getTextOfLatestToast());

        // Without Instagram installed, this button only warns and starts nothing; Twitter is
        // installed next so that its button has an app to launch.
        Screens.click(tags, R.id.buttonCopyGoInstagram);
        assertEquals(tags.getString(R.string.warning_instagram), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(tags).getNextStartedActivity());

        Screens.install("com.twitter.android");
        Screens.click(tags, R.id.buttonCopyGoTwitter);
        assertEquals("com.twitter.android", shadowOf(tags).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(love, Screens.clipboard());
    }

    @Test
    public void languageMenuSwitchesScreensAndIsKeptForNextStart() throws Exception {
        MainActivity main = Screens.main();
        // Picking a language starts a new main screen, and the Spanish texts are read from that
        // one.
        shadowOf(main).clickMenuItem(R.id.menu_spanish);
        MainActivity spanish = Screens.<MainActivity>next(main).get();
        assertEquals("Tags por Me Gusta", spanish.getSupportActionBar().getTitle());
        assertEquals("Populares", Screens.cell(spanish, POPULARS).getTitle());

        Screens.tapCell(spanish, POPULARS);
        SubCategoryActivity populars = Screens.<SubCategoryActivity>next(spanish).get();
        Screens.tapCell(populars, 0);
        TagActivity tags = Screens.<TagActivity>next(populars).get();
        assertEquals("Amor", tags.getSupportActionBar().getTitle());
        // Switching language on a tag screen also starts a new tag screen, and it keeps the
        // Populars bar color.
        shadowOf(tags).clickMenuItem(R.id.menu_russian);
        TagActivity russian = Screens.<TagActivity>next(tags).get();
        assertEquals("Любовь", russian.getSupportActionBar().getTitle());
        assertEquals(Utils.actionBarColors[POPULARS], Screens.barColor(russian));

        // A fresh main screen still shows the Russian title after the locale is set to English
        // here, so the menu choice is stored and applied again at start.
        Utils.setLocale(Screens.app(), new Locale("en"));
        assertEquals("Теги для лайков", Screens.main().getSupportActionBar().getTitle());
    }

    @Test
    public void savedLanguageOutsideTheFourLeavesLocaleAlone() {
        // Stores a language name that none of the four menu choices uses, so applying it must
        // leave the language at English; mode 0 is MODE_PRIVATE.
        Screens.app().getSharedPreferences("language", 0).edit().putString("languageToLoad", "German").commit();
        Utils.setStoredLanguage(Screens.app());
        assertEquals(Utils.ENGLISH, Utils.getCurrentLanguage(Screens.app()));
    }

    @Test
    public void backOnTagScreenShowsInterstitialWhenPacingSaysSo() throws Exception {
        Globals globals = (Globals) Screens.app();
        TagActivity first = loveTags();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertEquals(1, globals.getCountInterstitial());

        // Rebuilds the same tag screen from the first one's intent; this second activity falls
        // where pacing says no, so the count stays at 1.
        TagActivity second = Robolectric.buildActivity(TagActivity.class, first.getIntent()).setup().get();
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertEquals(1, globals.getCountInterstitial());
    }

    @Test
    public void pacingShowsFirstThenEveryThirdUpToSixAndWrapsAfter42() {
        // A new Globals starts at zero counts, and pacing gives show on the first activity, skip
        // on the second and show on the third.
        Globals g = new Globals();
        g.addCountActivities();
        assertTrue(g.showInterstitial());
        g.addCountActivities();
        assertFalse(g.showInterstitial());
        g.addCountActivities();
        assertTrue(g.showInterstitial());

        // With seven interstitials already shown, pacing says no, even at the activity count of 3
        // that allowed one above.
        g.setCountInterstitial(7);
        assertFalse(g.showInterstitial());

        // One activity past 42 wraps the counts: activities restart at 1, interstitials at 0, and
        // pacing shows again as on a first start.
        g.setCountActivities(42);
        g.addCountActivities();
        assertEquals(1, g.getCountActivities());
        assertEquals(0, g.getCountInterstitial());
        assertTrue(g.showInterstitial());
    }
}
