/*
 * Checks the two ways the main screen asks for a rating: a popup on first start, and a dialog on
 * some back presses. The choices are stored under popup and vote in the preferencias preferences.
 * checkActivities(true) makes Robolectric fail any start that no installed activity can take,
 * which is how the test reaches the toast shown when the store cannot open. backUntilDialog
 * retries on fresh main screens, so no test depends on how often the dialog appears.
 */
package com.syvetra.tagspormegustas;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import instant.fllowers.likes.tags.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /**
     * This is the file the main screen writes, and it is empty at the start of every test.
     */
    private final SharedPreferences prefs = Screens.app().getSharedPreferences("preferencias", 0);

    private PopupWindow popup() {
        return shadowOf(Screens.app()).getLatestPopupWindow();
    }

    /** Presses back on fresh main screens until the rating dialog shows. */
    private MainActivity backUntilDialog() {
        // Gives up after 100 fresh screens; each back press that shows no dialog must simply close
        // its screen.
        for (int i = 0; i < 100; i++) {
            MainActivity main = Screens.main();
            main.onBackPressed();
            if (ShadowAlertDialog.getLatestAlertDialog() != null) {
                return main;
            }
            assertTrue(main.isFinishing());
        }
        throw new AssertionError("the rating dialog never showed");
    }

    /** Presses a button of the rating dialog; the dialog hands the click on through the main looper. */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the queued click handler, so its effects can be checked right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsPopupUntilDismissed() {
        MainActivity main = Screens.main();
        PopupWindow window = popup();
        assertTrue(window.isShowing());

        View stars = window.getContentView().findViewById(R.id.ratingBar);
        long now = SystemClock.uptimeMillis();
        // With activity checks on, the market link finds no store app, and the screen shows
        // errGooglePlay instead.
        shadowOf(Screens.app()).checkActivities(true);
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(main.getString(R.string.errGooglePlay), ShadowToast.getTextOfLatestToast());
        // With checks off the start goes through and is recorded, so touching the stars opens the
        // app's store page.
        shadowOf(Screens.app()).checkActivities(false);
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        // OK stores popup as true, and a later main screen opens no new popup, since the latest
        // popup is still this one.
        window.getContentView().findViewById(R.id.okPopup).performClick();
        assertFalse(window.isShowing());
        assertTrue(prefs.getBoolean("popup", false));
        Screens.main();
        assertSame(window, popup());
    }

    @Test
    public void tapOnPopupOrOpeningACategoryStopsThePopup() {
        Screens.main();
        // A tap anywhere on the popup also closes it and stores the flag.
        popup().getContentView().performClick();
        assertFalse(popup().isShowing());
        assertTrue(prefs.getBoolean("popup", false));

        // Clearing the flag brings the popup back; tapping a category then stores the flag as
        // well.
        prefs.edit().clear().commit();
        MainActivity main = Screens.main();
        Screens.tapCell(main, 2);
        assertTrue(prefs.getBoolean("popup", false));
    }

    @Test
    public void rateOnBackStoresVoteOnlyWhenTheStoreOpened() {
        shadowOf(Screens.app()).checkActivities(true);
        MainActivity main = backUntilDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.opinion), shadowOf(dialog).getMessage());
        assertEquals(main.getString(R.string.calificaApp), shadowOf(dialog).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.errGooglePlay), ShadowToast.getTextOfLatestToast());
        // A failed store start leaves vote unset, so the dialog comes back later.
        assertFalse(prefs.getBoolean("vote", false));

        shadowOf(Screens.app()).checkActivities(false);
        // Forgets the earlier dialog, so backUntilDialog stops only at a new one.
        ShadowAlertDialog.reset();
        main = backUntilDialog();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("vote", false));
    }

    @Test
    public void laterClosesAndNoStoresVoteSoBackThenClosesAtOnce() {
        MainActivity main = backUntilDialog();
        // Later closes the screen and stores nothing; No also closes it but stores vote, after
        // which twenty back presses bring no dialog.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
        assertFalse(prefs.getBoolean("vote", false));

        ShadowAlertDialog.reset();
        main = backUntilDialog();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertTrue(prefs.getBoolean("vote", false));

        ShadowAlertDialog.reset();
        for (int i = 0; i < 20; i++) {
            main = Screens.main();
            main.onBackPressed();
            assertTrue(main.isFinishing());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
