/*
 * Base for detail screens: it installs a centred custom title in the action bar, handles the share
 * and up menu items, sets up an AdMob banner and tracks whether such a screen is in the
 * foreground. Subclasses call setDisplayHomeAsUpEnabled after setContentView and call initAdmob
 * only when they want a banner. initBanner looks for listener_av_main in the subclass layout and
 * does nothing if it is absent. The static inFoureground flag is shared by every instance, set in
 * onResume and cleared in onPause, and together with MainActivity.inFoureground it decides whether
 * an interstitial may be shown.
 */
package com.drarerix;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.drarerix.utils.Utils;

public abstract class  DetailActivity  extends AppCompatActivity {
     /**
      * getSupportActionBar() is used here without a null check, so the theme must provide an
      * action bar; only setTitle guards against null.
      */
     public void setDisplayHomeAsUpEnabled( String title){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getSupportActionBar(), title);
    }
    /**
     * Inflates action_bar_title, puts the text into its mytext view and installs it as a custom
     * view filling the bar, centred. The default title is hidden so only the custom text shows,
     * though the plain title is still set.
     */
    private void setTitle(ActionBar actionBar, String title){
        if(actionBar!=null) {
            View viewActionBar = getLayoutInflater().inflate(R.layout.action_bar_title, null);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

            TextView textviewTitle = (TextView) viewActionBar.findViewById(R.id.mytext);

            textviewTitle.setText(title);
            actionBar.setCustomView(viewActionBar, params);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(title);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated datails menu visible.
        getMenuInflater().inflate(R.menu.datails, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        int id = item.getItemId();

        // Share goes to Utils.share, and home behaves exactly like back instead of opening a
        // parent screen. Both return true as handled; any other item is passed to the superclass.
        switch (id){
            case R.id.action_share:
                Utils.share(this);
                break;
            case android.R.id.home:
                    this.onBackPressed();
                    break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
    /**
     * Extras key under which subclasses receive their Serializable object.
     */
    public static final String OBJECT_KEY = "OBJECT_KEY";
    /**
     * MobileAds is initialized with admob_id before the banner request is made.
     */
    public void initAdmob(){
        MobileAds.initialize(this, getString(R.string.admob_id));
        initBanner();
    }
    InterstitialAd mInterstitialAd;
    /**
     * The listener shows the interstitial as soon as it loads; loading needs
     * requestNewInterstitial after this, since mInterstitialAd is null until then.
     */
    private void initIntertial(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_intertitial_unit_id));
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                showToast("Intertial Ad loaded.");
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                showToast(String.format("Intertial Ad failed to load with error code %d.", errorCode));
            }

            @Override
            public void onAdOpened() {
                showToast("Intertial Ad opened.");
            }

            @Override
            public void onAdClosed() {
                showToast("Intertial Ad closed.");
            }

            @Override
            public void onAdLeftApplication() {
                showToast("Intertial Ad left application.");
            }
        });
    }
    private void requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice ("FFA552CFAE9AC30895B525602074706F")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    private void showInterstitial(){
        // Shows the ad only once it has loaded and while either a detail screen or the main screen
        // is in the foreground; otherwise the miss is only logged.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()&&(MainActivity.inFoureground||inFoureground)) {
            mInterstitialAd.show();
        } else {
            showToast("Ad did not load");
        }
    }
    private AdView mAdView;
    private void initBanner(){
        // The banner is optional, so layouts without listener_av_main skip ads entirely.
        mAdView = (AdView) findViewById(R.id.listener_av_main);
        if(mAdView!=null) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                    showToast("Ad loaded.");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    showToast(String.format("Ad failed to load with error code %d.", errorCode));
                }

                @Override
                public void onAdOpened() {

                    showToast("Ad opened.");
                }

                @Override
                public void onAdClosed() {
                    showToast("Ad closed.");
                }

                @Override
                public void onAdLeftApplication() {
                    showToast("Ad left application.");
                }
            });
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("FFA552CFAE9AC30895B525602074706F")
                    .build();
            mAdView.loadAd(adRequest);
        }
    }
    // Ad events are only logged, not shown to the user
    private void showToast(String message){
        Log.d(DetailActivity.class.getName(),""+message);
    }
    /**
     * Static, so it is shared across all detail activities rather than kept per instance.
     */
    public static boolean inFoureground=false;
    @Override
    protected void onResume() {
        super.onResume();
        inFoureground=true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inFoureground=false;
    }
}
