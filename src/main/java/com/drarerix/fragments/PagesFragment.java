/*
 * Lists web links that the host MainActivity has already loaded. onCreateView reads the raw entry
 * stored under "links" in the activity's data map and converts it into WebPage objects, dropping
 * hidden ones. It then hands the result to the adapter. A tapped page whose type is "App" is
 * opened through an ACTION_VIEW intent on its url. Any other page is passed to WebViewActivity.
 * getPages must run before setWebPages, because it fills the webPages field that the adapter then
 * receives.
 */
package com.drarerix.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.MainActivity;
import com.drarerix.R;
import com.drarerix.WebViewActivity;
import com.drarerix.adapters.WebPagesAdapter;
import com.drarerix.models.WebPage;
import com.drarerix.utils.ClickListener;
import com.drarerix.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PagesFragment extends Fragment {

    private static final String TAG = "PagesFragment";

    private RecyclerView recyclerView;

    private WebPagesAdapter webPagesAdapter;

    private String subCategory = "links";
    /**
     * Filled by getPages. It is never null after onCreateView, because getPages always creates a
     * fresh list first.
     */
    ArrayList<WebPage> webPages;
    int color;

    public PagesFragment() {
        super();
    }

    /**
     * The framework re-creates fragments through the no-argument constructor, so color is 0 in
     * that case.
     */
    @SuppressLint("ValidFragment")
    public PagesFragment(int color) {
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
        // Reuses the adapter when the same instance rebuilds its view.
        if (webPagesAdapter == null) {
            // init web pages adapter
            webPagesAdapter = new WebPagesAdapter(getActivity());
        }
        recyclerView.setAdapter(webPagesAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // open the app link or show the page in a web view
                WebPage webPage = webPagesAdapter.getItem(position);
                // null means the position is past the end of the list.
                if (webPage != null) {
                    // The match ignores case, so "app" and "APP" both count. A null type does not
                    // match and goes to the web view.
                    if ("App".equalsIgnoreCase(webPage.type)) {
                        openApp(getActivity(), webPage.url);
                    } else {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("OBJECT_KEY", webPage);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The cast requires the host activity to be MainActivity. The value may be any object, and
        // getPages ignores anything that is not an ArrayList.
        getPages(((MainActivity) getActivity()).data.get(subCategory));
        webPagesAdapter.setWebPages(webPages);
        return view;
    }

    /**
     * Static, so it can be called with any Context.
     */
    public static void openApp(Context context, String appUrl) {
        try {
            // If starting the activity throws, for example when no installed app handles the URI,
            // the exception is caught and the tap has no effect.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
        } catch (Exception e) {
            // nothing can handle the url; ignore the click
        }
    }

    /**
     * Rebuilds webPages from scratch on every call. A missing or non-list value therefore leaves
     * it empty rather than null.
     */
    private void getPages(Object value) {
        webPages = new ArrayList<>();
        if (value instanceof ArrayList) {
            ArrayList<HashMap> newsArrayList = (ArrayList) value;
            Log.d(TAG, "onDataChange news=" + newsArrayList);
            WebPage webPage;
            for (int i = 0; i < newsArrayList.size(); i++) {
                webPage = new WebPage();
                // Each element is treated as a map of string fields.
                Map<String, String> newMap = (Map<String, String>) newsArrayList.get(i);
                Log.d(TAG, "onDataChange newHashMap " + i + "=" + newMap);
                webPage.name = newMap.get("name");
                webPage.description = newMap.get("description");
                webPage.url = newMap.get("url");
                // If reading the type or looking up its icon throws, imageId stays at its default
                // and the page is still added.
                try {
                    webPage.type = newMap.get("type");
                    webPage.imageId = WebPage.getIconByType(webPage.type);
                } catch (Exception e) {

                }
                try {
                    // Boolean.parseBoolean is true only for "true" in any case. A missing or
                    // different value gives false, so the page stays visible.
                    webPage.hide = Boolean.parseBoolean(newMap.get("hide"));
                } catch (Exception e) {

                }
                //add only pages which are not hidden
                if (!webPage.hide) {
                    // Hidden pages are dropped here. For example, of three entries where one has
                    // hide "true", two rows are shown.
                    webPages.add(webPage);
                }
            }

            Log.d(TAG, "onDataChange articles=" + webPages);
        }
    }

}
