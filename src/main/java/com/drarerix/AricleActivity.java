/*
 * Shows one recipe passed in the launching Intent's extras under DetailActivity.OBJECT_KEY: its
 * image, a heart toggle for favourites, its description, ingredients, numbered preparation steps,
 * and either a YouTube video or a banner ad. Favourite state lives in the static
 * FavoriesFragment.favories, which this screen reads to set the heart and changes and saves with
 * Utils.saveObjet under "MY_Favories" on each tap. The activity is its own YouTube initialization
 * listener, so the success callback reads recipe.youtubeId, which onCreate has already checked is
 * non-blank before starting initialization.
 */
package com.drarerix;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.drarerix.fragments.FavoriesFragment;
import com.drarerix.models.Favories;
import com.drarerix.models.Recipe;
import com.drarerix.utils.CustomTextView;
import com.drarerix.utils.ImageUtils;
import com.drarerix.utils.Utils;

import java.util.ArrayList;

public class AricleActivity extends DetailActivity implements YouTubePlayer.OnInitializedListener{

    public static final String TAG = AricleActivity.class.getName();
    /**
     * Stays null when the Intent has no extras; onCreate then skips all view setup and leaves the
     * layout unfilled.
     */
    Recipe recipe;
    /**
     * Request code handed to the YouTube error dialog in onInitializationFailure.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    /**
     * Mirrors whether recipe.id appears in the shared favourites list; set once in onCreate and
     * flipped by the heart listener so the icon and the list stay in step.
     */
    boolean inFavoris=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);


        if (getIntent() != null && getIntent().getExtras() != null ) {
            recipe = (Recipe) getIntent().getExtras().getSerializable(DetailActivity.OBJECT_KEY);
            Log.d(TAG," recipe="+recipe);
        }
        if(recipe!=null){
            ImageView imageView=(ImageView)findViewById(R.id.imageView);
            ImageUtils.loadImage(this,recipe.image,imageView);
            inFavoris=false;
            // Membership is matched by id, not by object identity, so a recipe with a null id
            // never counts as a favourite.
            if(FavoriesFragment.favories!=null&&FavoriesFragment.favories.recipes!=null&&FavoriesFragment.favories.recipes.size()>0){
                for(Recipe recipeF:FavoriesFragment.favories.recipes){
                    if(recipe.id!=null&&recipe.id.equals(recipeF.id)){
                        inFavoris=true;
                        break;
                    }
                }

            }
            final ImageView favorisImageView=(ImageView)findViewById(R.id.favorisImageView);
            if(inFavoris){
                favorisImageView.setImageResource(R.drawable.heart_selected);
            }else{
                favorisImageView.setImageResource(R.drawable.heart);
            }
            // Each tap toggles between removing the recipe from favourites and adding it, swapping
            // the heart drawable first.
            favorisImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(inFavoris){
                       favorisImageView.setImageResource(R.drawable.heart);
                        // Scans from the end, removes the first entry with a matching id and
                        // stops, so only one entry goes even if the id is listed twice.
                        for(int i=FavoriesFragment.favories.recipes.size()-1;i>=0;i--){
                            if(recipe.id!=null&&recipe.id.equals(FavoriesFragment.favories.recipes.get(i).id)){
                                FavoriesFragment.favories.recipes.remove(i);
                                break;
                            }
                        }
                        // Saved after every change so the stored favourites always match the
                        // in-memory list.
                        Utils.saveObjet("MY_Favories",FavoriesFragment.favories,AricleActivity.this);
                        inFavoris=false;
                    }else{
                        favorisImageView.setImageResource(R.drawable.heart_selected);
                        // The container and its list are created on demand, so the first favourite
                        // works even when nothing was loaded before.
                        if(FavoriesFragment.favories==null)
                             FavoriesFragment.favories=new Favories();
                        if(FavoriesFragment.favories.recipes==null)
                            FavoriesFragment.favories.recipes=new ArrayList<>();
                        // Only reached while inFavoris is false, so the same recipe is not added
                        // twice from this screen.
                        FavoriesFragment.favories.recipes.add(recipe);
                        Utils.saveObjet("MY_Favories",FavoriesFragment.favories,AricleActivity.this);
                        inFavoris=true;
                    }

                }
            });
            // 5 dp converted to pixels; at density 2.0 this gives 10, and the int cast drops any
            // fraction.
            int padingPix=(int)Utils.dipToPixels(this,5);
            // A null or empty description hides the whole description card.
            if(recipe.description!=null&&recipe.description.length()>0){
                TextView descriptionTextView=(TextView)findViewById(R.id.descriptionTextView);
                descriptionTextView.setText(recipe.description);
            }else{
                findViewById(R.id.descriptionCardView).setVisibility(View.GONE);
            }
            LinearLayout ingridientsLayout=(LinearLayout)findViewById(R.id.ingridientsLayout);
            if (recipe.ingredients!=null&&recipe.ingredients.size()>0){
                // One text view per ingredient, each with a dot drawable in the right-hand
                // compound slot and the 5 dp padding between text and dot.
                for (int i = 0; i <recipe.ingredients.size(); i++) {
                    CustomTextView textView=new CustomTextView(AricleActivity.this);
                    textView.setPadding(padingPix,padingPix,padingPix,padingPix);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT));
                    textView.setText(recipe.ingredients.get(i));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.dot,0);
                    textView.setCompoundDrawablePadding(padingPix);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    ingridientsLayout.addView(textView);
                }
            }else{
                findViewById(R.id.ingridientsCardView).setVisibility(View.GONE);
            }
            LinearLayout preparationLayout=(LinearLayout)findViewById(R.id.preparationLayout);
            if (recipe.preparation!=null&&recipe.preparation.size()>0){
                // Step numbers are drawn bold and coloured through Html.fromHtml; for i = 0 the
                // line reads "1 - " followed by the step. Any markup in the step text is
                // interpreted as HTML too.
                for (int i=0;i<recipe.preparation.size();i++ ) {
                    CustomTextView textView = new CustomTextView(AricleActivity.this);
                    textView.setPadding(padingPix, padingPix, padingPix, padingPix);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
                    textView.setText(Html.fromHtml("<strong><font color='#ed1e64'>"+(i+1)+"</font></strong> - "+recipe.preparation.get(i)));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    preparationLayout.addView(textView);
                }
            }else{
                findViewById(R.id.preparationCardView).setVisibility(View.GONE);
            }

            // Shows the recipe name as the action bar title, with up navigation.
            setDisplayHomeAsUpEnabled(recipe.name);
            YouTubePlayerSupportFragment frag= (YouTubePlayerSupportFragment)getSupportFragmentManager()
                    .findFragmentById(R.id.youtube_fragment);

            // A whitespace-only id counts as absent, because it is trimmed before the length
            // check.
            if(recipe.youtubeId!=null&&recipe.youtubeId.trim().length()>0) {
                frag.initialize("YOUR_YOUTUBE_API_KEY",   this);
            }else{
                // Without a video the player fragment is hidden and a banner ad is loaded instead,
                // so ads only load on recipes with no video.
                frag.getView().setVisibility(View.GONE);
                initAdmob();
            }
        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player restored its own state, cueing again would reset it; cueVideo loads the
        // video without starting playback.
        if (!wasRestored) {
            player.cueVideo(recipe.youtubeId.trim());
        }
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors get the YouTube error dialog; any other error is shown as a long
        // toast built from the player_error format string.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this,RECOVERY_REQUEST).show();
        } else {
            String error = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

}
