/*
 * The launcher screen. It reads the app's data map from res/raw/data.json before the pages are
 * built, since RecipiesFragment and PagesFragment read their lists from it, shows the Recipes,
 * Favourites and Links pages, counts the launch for the rating prompt and keeps the static
 * inFoureground flag in step, as DetailActivity does for the detail screens.
 */
package com.drarerix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.drarerix.fragments.FavoriesFragment;
import com.drarerix.fragments.PagesFragment;
import com.drarerix.fragments.RecipiesFragment;
import com.drarerix.utils.AppRater;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    public static boolean inFoureground = false;

    private static final int[] TITLES = {R.string.recipies, R.string.favories, R.string.links};

    public Map<String, Object> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filled before super.onCreate, which may already restore the fragments that read it.
        data = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.data)), Map.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new RecipiesFragment();
                    case 1:
                        return new FavoriesFragment();
                    default:
                        return new PagesFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        AppRater.appLaunched(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inFoureground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inFoureground = false;
    }
}
