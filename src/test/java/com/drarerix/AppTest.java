/*
 * Drives the whole app under Robolectric with its shipped data. start builds MainActivity through
 * resume, list finds a page's RecyclerView among the fragments the pager has created, and tap
 * presses a row's centre and returns the Intent that the press started. The tests cover the recipe
 * and link lists, favourites kept across a new MainActivity, and the launch count behind the
 * rating prompt, where the start itself counts as launch one.
 */
package com.drarerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.fragments.FavoriesFragment;
import com.drarerix.fragments.PagesFragment;
import com.drarerix.fragments.RecipiesFragment;
import com.drarerix.models.Recipe;
import com.drarerix.models.WebPage;
import com.drarerix.utils.AppRater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView list(MainActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.dummyfrag_scrollableview);
            }
        }
        // Reached when the pager has not created that page yet, for example the Links page before
        // the pager moves near it.
        throw new AssertionError(page + " is not shown");
    }

    /** Taps the row at the position as a finger would and returns the activity it starts. */
    static Intent tap(Activity activity, RecyclerView recyclerView, int position) {
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        // Row bounds are in the RecyclerView's own coordinates, which is the space its
        // dispatchTouchEvent works in.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 10 ms after the down, well short of a long press, so the detector reports a
        // single tap and RecyclerTouchListener calls onClick.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Takes the intent off the shadow's queue, so each tap sees only what it started; null if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Intent openRecipe(int position) {
        MainActivity main = start();
        return tap(main, list(main, RecipiesFragment.class), position);
    }

    @Test
    public void startShowsTheShippedRecipesAndATapOpensOne() {
        MainActivity main = start();
        assertTrue(MainActivity.inFoureground);
        RecyclerView recipes = list(main, RecipiesFragment.class);
        // The fourth recipe of the data is hidden.
        assertEquals(3, recipes.getAdapter().getItemCount());
        View row = recipes.getLayoutManager().findViewByPosition(1);
        assertEquals("Tomato soup", text(row, R.id.txt_name));
        assertEquals("A quick soup from ripe tomatoes.", text(row, R.id.txt_desc));

        Intent intent = tap(main, recipes, 1);
        assertEquals(AricleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tomato soup", ((Recipe) intent.getSerializableExtra(DetailActivity.OBJECT_KEY)).name);

        // inFoureground is static, so pausing this second instance is enough to clear it.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertFalse(MainActivity.inFoureground);
    }

    @Test
    public void linksLeaveTheHiddenOneOutAndOpenInTheWebViewOrTheirApp() {
        MainActivity main = start();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // The pager keeps one page on each side of the current one, so PagesFragment at index 2
        // exists only after the move, and its creation is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView links = list(main, PagesFragment.class);
        assertEquals(5, links.getAdapter().getItemCount());
        ImageView icon = (ImageView) links.getLayoutManager().findViewByPosition(1).findViewById(R.id.img_icon);
        assertEquals(R.drawable.icon_twt, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Position 3 is a store link, which goes out through ACTION_VIEW rather than the WebView.
        Intent app = tap(main, links, 3);
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("market://search?q=pub:drarerix", app.getDataString());

        Intent page = tap(main, links, 0);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Built from the tapped intent, so the WebPage extra travels the same path as in the app.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webView);
        assertEquals("https://www.facebook.com/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Facebook", text(web.getSupportActionBar().getCustomView(), R.id.mytext));
    }

    @Test
    public void theHeartAddsAndRemovesAFavouriteThatSurvivesARestart() {
        MainActivity main = start();
        // Nothing has been saved yet, so the favourites page shows its empty message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.messageTextView).getVisibility());

        Intent intent = tap(main, list(main, RecipiesFragment.class), 0);
        AricleActivity recipe = Robolectric.buildActivity(AricleActivity.class, intent).setup().get();
        ImageView heart = (ImageView) recipe.findViewById(R.id.favorisImageView);
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.heart_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // Drops the fragment's static list so that what the next start shows comes from the saved
        // favourite, as after a restart.
        FavoriesFragment.favories = null;
        main = start();
        assertEquals(View.GONE, main.findViewById(R.id.messageTextView).getVisibility());
        RecyclerView favourites = list(main, FavoriesFragment.class);
        assertEquals(1, favourites.getAdapter().getItemCount());
        intent = tap(main, favourites, 0);
        assertEquals("Pancakes", ((Recipe) intent.getSerializableExtra(DetailActivity.OBJECT_KEY)).name);

        recipe = Robolectric.buildActivity(AricleActivity.class, intent).setup().get();
        heart = (ImageView) recipe.findViewById(R.id.favorisImageView);
        assertEquals(R.drawable.heart_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Removing the last favourite brings the empty message back on the next start.
        main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.messageTextView).getVisibility());
    }

    /** Counts one more launch and returns the rating dialog that it opened, or null. */
    private static Dialog launch(Activity activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        AppRater.appLaunched(activity);
        Dialog latest = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps returning the last dialog, so an unchanged object means this
        // launch opened none.
        return latest == before ? null : latest;
    }

    @Test
    public void theRatingPromptComesOnLaunchesTwoAndFiveUntilDontAskAgain() {
        MainActivity main = start();
        // Launch one, counted by onCreate, shows no prompt.
        assertNull(ShadowDialog.getLatestDialog());
        // Launch two brings the prompt.
        Dialog dialog = launch(main);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.remindMeButton).performClick();
        assertFalse(dialog.isShowing());
        // Remind me only closes it: launches three and four stay quiet and launch five asks again.
        assertNull(launch(main));
        assertNull(launch(main));
        dialog = launch(main);
        assertNotNull(dialog);
        dialog.findViewById(R.id.dontAskAgainButton).performClick();
        // After don't ask again, launches six to eight stay quiet, matching the loop's counter.
        for (int i = 6; i <= 8; i++) {
            assertNull(launch(main));
        }
    }

    /** Taps rate on the next prompt and checks that it closes and never comes back. */
    private static void rateStopsTheAsking(MainActivity main) {
        Dialog dialog = launch(main);
        dialog.findViewById(R.id.rateButton).performClick();
        assertFalse(dialog.isShowing());
        // The prompt here comes on launch two, so the loop checks launches three to five.
        for (int i = 3; i <= 5; i++) {
            assertNull(launch(main));
        }
    }

    @Test
    public void rateOpensTheMarketAndStopsTheAsking() {
        MainActivity main = start();
        rateStopsTheAsking(main);
        assertEquals("market://details?id=com.drarerix", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateWithoutAStoreAppStillStopsTheAsking() {
        MainActivity main = start();
        // With activity checks on, Robolectric's startActivity throws when nothing resolves the
        // intent, as on a device without a store app; the asking must stop all the same.
        shadowOf(main.getApplication()).checkActivities(true);
        rateStopsTheAsking(main);
    }
}
