/*
 * Shows the recipe list from data that the host MainActivity has already loaded. onCreateView
 * reads the raw value stored under "recipies" in the activity's data map and turns each map
 * element into a Recipe, skipping hidden ones. It then hands the resulting list to the adapter.
 * Tapping a row opens AricleActivity with the chosen recipe under "OBJECT_KEY". The parse must run
 * before setArticles, since the adapter is given whatever the articles field holds at that moment.
 */
package com.drarerix.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.AricleActivity;
import com.drarerix.MainActivity;
import com.drarerix.R;
import com.drarerix.adapters.RecipiesAdapter;
import com.drarerix.models.Recipe;
import com.drarerix.utils.ClickListener;
import com.drarerix.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecipiesFragment extends Fragment {

    private static final String TAG = "ArticlesFragment";

    private RecyclerView recyclerView;

    private RecipiesAdapter articlesAdapter;

    /**
     * Only assigned when the source value is an ArrayList. Otherwise it keeps its previous value,
     * which is null the first time.
     */
    ArrayList<Recipe> articles;
    private String subCategory = "recipies";
    private String newsLang = "infos_en";

    int color;

    public RecipiesFragment() {
        super();
    }

    /**
     * The framework's re-creation path uses the no-argument constructor, so color is 0 there.
     */
    @SuppressLint("ValidFragment")
    public RecipiesFragment(int color) {
        this.color = color;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipies, container, false);

        // init recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.dummyfrag_scrollableview);
        recyclerView.setHasFixedSize(true);
        // Add layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Keeps the existing adapter if this instance rebuilds its view.
        if (articlesAdapter == null) {
            // init articles adapter
            articlesAdapter = new RecipiesAdapter(getActivity());
        }
        recyclerView.setAdapter(articlesAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // display article details
                Recipe article = articlesAdapter.getItem(position);
                // getItem returns null past the end of the list, and such taps are ignored.
                if (article != null ) {
                    Intent intent = new Intent(getActivity(), AricleActivity.class);
                    intent.putExtra("OBJECT_KEY", articlesAdapter.getItem(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The cast requires MainActivity as host. If the value under "recipies" is not an
        // ArrayList, getArticles leaves articles unchanged.
        getArticles(((MainActivity) getActivity()).data.get(subCategory));
        // If articles is still null here, the adapter shows zero rows.
        articlesAdapter.setArticles(articles);
        return view;
    }

    private void getArticles(Object value) {
        // Any other type, including null, is skipped without touching articles.
        if (value instanceof ArrayList) {
            articles = new ArrayList<>();
            ArrayList<HashMap> newsArrayList = (ArrayList) value;

            Log.d(TAG, "onDataChange news=" + newsArrayList);
            Recipe article;
            for (int i = 0; i < newsArrayList.size(); i++) {
                article = new Recipe();
                // Each element is read as a map of field name to value.
                Map<String, Object> newMap = (Map<String, Object>) newsArrayList.get(i);
                Log.d(TAG, "onDataChange newHashMap " + i + "=" + newMap);
                // These direct casts expect String values for the text fields and lists for
                // ingredients and preparation.
                article.name = (String) newMap.get("name");
                article.id = (String) newMap.get("id");
                article.description = (String) newMap.get("description");
                article.image = (String) newMap.get("image");
                article.youtubeId = (String) newMap.get("youtubeId");
                article.ingredients = (ArrayList) newMap.get("ingredients");
                article.preparation = (ArrayList) newMap.get("preparation");
                // String.valueOf turns a missing value into "null", which parses as false. A
                // Boolean true becomes "true", which parses as true. So only an explicit true
                // hides the recipe.
                article.hide = Boolean.parseBoolean(String.valueOf(newMap.get("hide")));
                //add only article which is not hidden
                if (!article.hide) {
                    // Visible recipes keep their source order. For example, with hide values
                    // false, true and false, the first and third are added.
                    articles.add(article);
                }
            }

            Log.d(TAG, "onDataChange articles=" + articles);
        }
    }

}
