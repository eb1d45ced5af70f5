/*
 * Shows the user's saved favourite recipes. onCreateView sets up the list and loads the saved
 * Favories object into a public static field. onResume then pushes that object's recipes into the
 * adapter, or shows a message when there are none. Because the list is refilled on every resume,
 * any change to the static field is shown the next time the fragment comes back to the foreground.
 * Tapping a row opens AricleActivity with that recipe passed under "OBJECT_KEY".
 */
package com.drarerix.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.AricleActivity;
import com.drarerix.R;
import com.drarerix.adapters.RecipiesAdapter;
import com.drarerix.models.Favories;
import com.drarerix.models.Recipe;
import com.drarerix.utils.ClickListener;
import com.drarerix.utils.RecyclerTouchListener;
import com.drarerix.utils.Utils;

public class FavoriesFragment extends Fragment {

    private static final String TAG = "FavoriesFragment";

    private RecyclerView recyclerView;

    private RecipiesAdapter articlesAdapter;

    private String subCategory = "recipies";
    private String newsLang = "infos_en";

    int color;

    /**
     * Public and static, so it is shared by every instance and readable from other classes.
     * onResume shows whatever it holds at that moment.
     */
    public static Favories favories;

    public FavoriesFragment() {
        super();
    }

    /**
     * Lint's rule against non-default fragment constructors is suppressed here. When the framework
     * re-creates the fragment, it uses the no-argument constructor, so color stays 0.
     */
    @SuppressLint("ValidFragment")
    public FavoriesFragment(int color) {
        this.color = color;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favories, container, false);

        // init recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.dummyfrag_scrollableview);
        // Declares that adapter changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        // Add layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // If this fragment instance already has an adapter because its view is being rebuilt, that
        // adapter is reused rather than replaced.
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
                // getItem returns null for out-of-range positions, and in that case the tap does
                // nothing.
                if (article != null) {
                    Intent intent = new Intent(getActivity(), AricleActivity.class);
                    intent.putExtra("OBJECT_KEY", articlesAdapter.getItem(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Reloaded from storage under "MY_Favories" each time the view is created. This must
        // happen before onResume reads it.
        favories = (Favories) Utils.getSavedObject("MY_Favories", Favories.class, getActivity());
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on getView() returning the view built in onCreateView.
        TextView messageTextView = (TextView) getView().findViewById(R.id.messageTextView);
        // A null object, a null list or an empty list all lead to the else branch.
        if (favories != null && favories.recipes != null && favories.recipes.size() > 0) {
            articlesAdapter.setArticles(favories.recipes);
            messageTextView.setVisibility(View.GONE);
        } else {
            // With a null list the adapter reports 0 rows, so the old items disappear and only the
            // message shows.
            articlesAdapter.setArticles(null);
            messageTextView.setVisibility(View.VISIBLE);
        }
    }

}
