/*
 * Shows a list of Recipe objects in a RecyclerView, with one item_recipe row per recipe holding
 * its name, description and image. Callers replace the whole list through setArticles, which
 * rebinds every row. getItemCount and getItem both accept a null list, so passing null clears the
 * adapter. The nested holder looks up its three views once, when the row is created, so binding
 * only has to set values.
 */
package com.drarerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.R;
import com.drarerix.models.Recipe;
import com.drarerix.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RecipiesAdapter extends RecyclerView.Adapter<RecipiesAdapter.RecipeVh> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setArticles is first called.
     */
    private List<Recipe> articles = new ArrayList<>();
    /**
     * Kept only for the image load in onBindViewHolder.
     */
    private Context context;

    public RecipiesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecipeVh onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false resolves the row's layout params, while the
        // RecyclerView stays in charge of adding the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe, parent, false);
        RecipeVh mViewHolder = new RecipeVh(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecipeVh holder, int position) {
        Recipe recipe = articles.get(position);
        holder.mName.setText(recipe.name);
        holder.mDescription.setText(recipe.description);

        // Recipes carry only an image string, so the resource-id argument is 0.
        ImageUtils.displayImage(context, 0, recipe.image, holder.iconImageView);
    }

    @Override
    public int getItemCount() {
        // The list can be null after setArticles(null), as FavoriesFragment does, and in that case
        // no rows are shown.
        return articles == null ? 0 : articles.size();
    }


    public static class RecipeVh extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mDescription;

        private ImageView iconImageView;

        public RecipeVh(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.txt_name);
            mDescription = (TextView) itemView.findViewById(R.id.txt_desc);
            iconImageView = (ImageView) itemView.findViewById(R.id.img_icon);
        }
    }

    public Recipe getItem(int position) {
        // Returns null for positions past the end. For example, with 3 recipes position 3 gives
        // null, and the click handlers check for that.
        if (articles != null && articles.size() > position) {
            return articles.get(position);
        } else {
            return null;
        }
    }

    public void setArticles(ArrayList<Recipe> articles) {
        // Keeps the caller's list reference, not a copy.
        this.articles = articles;
        // Rebinds all rows, because the new list may differ anywhere.
        notifyDataSetChanged();
    }
}
