/*
 * Checks the recipe screen, AricleActivity, as opened by tapping a row of the main list. show(0),
 * show(1) and show(2) give the first three visible recipes, and player returns the view of the
 * YouTube fragment, which shows the cued id as text. It covers filled and empty cards, the
 * player's two failure paths, and the share and up menu items.
 */
package com.drarerix;

import static com.drarerix.AppTest.openRecipe;
import static com.drarerix.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreenTest {

    private static AricleActivity show(int position) {
        // Goes through MainActivity and a real tap, so the intent carries the recipe as the list
        // builds it.
        return Robolectric.buildActivity(AricleActivity.class, openRecipe(position)).setup().get();
    }

    private static View player(AricleActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment).getView();
    }

    @Test
    public void aRecipeShowsItsTitleDescriptionIngredientsStepsAndVideo() {
        AricleActivity activity = show(0);
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Pancakes", text(bar.getCustomView(), R.id.mytext));
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Soft pancakes for breakfast.", text(activity.getWindow().getDecorView(), R.id.descriptionTextView));

        LinearLayout ingredients = (LinearLayout) activity.findViewById(R.id.ingridientsLayout);
        assertEquals(4, ingredients.getChildCount());
        TextView egg = (TextView) ingredients.getChildAt(1);
        assertEquals("2 eggs", egg.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, which must be set on the
        // ingredient row.
        assertNotNull(egg.getCompoundDrawables()[2]);
        LinearLayout steps = (LinearLayout) activity.findViewById(R.id.preparationLayout);
        assertEquals(2, steps.getChildCount());
        // Steps are numbered from 1 with a " - " separator, so the second child starts with 2.
        assertEquals("2 - Cook ladles of batter in a hot buttered pan, two minutes a side.",
                ((TextView) steps.getChildAt(1)).getText().toString());

        // The data gives the id with spaces around it.
        assertEquals("dQw4w9WgXcQ", ((TextView) player(activity)).getText().toString());
        // The banner stays hidden while the recipe has a video.
        assertEquals(View.GONE, activity.findViewById(R.id.listener_av_main).getVisibility());
    }

    @Test
    public void emptyPartsHideTheirCardsAndARecipeWithoutVideoShowsTheBanner() {
        AricleActivity activity = show(2);
        assertEquals(View.GONE, activity.findViewById(R.id.descriptionCardView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ingridientsCardView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.preparationCardView).getVisibility());
        // Without a video the player view is hidden and the banner takes its place; this recipe
        // has an empty description and no steps, but it has ingredients.
        assertEquals(View.GONE, player(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listener_av_main).getVisibility());
    }

    @Test
    public void aPlayerFailureShowsTheErrorDialogOrTheToast() {
        AricleActivity activity = show(0);
        // SERVICE_MISSING is a user-recoverable error, so the activity shows the result's error
        // dialog.
        activity.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // NETWORK_ERROR is not recoverable, so it falls back to a toast built from player_error
        // and the reason's name.
        activity.onInitializationFailure(null, YouTubeInitializationResult.NETWORK_ERROR);
        assertEquals(activity.getString(R.string.player_error, "NETWORK_ERROR"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAppThroughAChooserAndUpGoesBack() {
        AricleActivity activity = show(1);
        // The AppCompat toolbar that serves as the action bar holds the activity's options menu,
        // with action_share.
        Toolbar toolbar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.drarerix"));

        // The home item is the up arrow enabled by DISPLAY_HOME_AS_UP; pressing it finishes the
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
