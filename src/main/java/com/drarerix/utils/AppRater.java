/*
 * Counts app launches in the "apprater" preferences and, on the second launch and every third one
 * after it, shows a rating dialog unless the user has opted out. appLaunched updates the counter
 * and the first-launch time, then calls showRateDialog. The dialog's three buttons open the store
 * page through rateApplication, store a remind-me choice, or call dontAskAgain. rateApplication
 * and dontAskAgain both set DONTSHOWAGAIN, which appLaunched reads to stop future prompts. All of
 * these methods read and write that one preferences file.
 */
package com.drarerix.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.drarerix.R;

public class AppRater {
    public static String TAG = "AppRater";
    /**
     * Prompt period; with the remainder test in appLaunched, launches 2, 5, 8 and so on show the
     * dialog.
     */
    private static int LAUNCHES_UNTIL_PROMPT = 3;

    /**
     * Preference key for the opt-out flag; appLaunched reads it and the dialog's buttons write it.
     */
    public static final String DONTSHOWAGAIN = "DONT_SHOW_AGAIN_0";

    /**
     * Call it once per launch, because each call raises the stored counter by one.
     */
    public static void appLaunched(final Context mContext) {
        Log.e("app_launched","startHarvesting");

        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        Log.e("app_launched","dontshowagain="+prefs.getBoolean(DONTSHOWAGAIN, false));

        final SharedPreferences.Editor editor = prefs.edit();
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        Log.e("app_launched","launch_count="+launch_count);


        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch was recorded yet, so the current time is saved once and
        // kept on later launches.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        Log.e("app_launched","date_firstLaunch="+date_firstLaunch);

        Log.e("launch_count","launch_count="+launch_count);
        Log.e("launch_count","LAUNCHES_UNTIL_PROMPT="+LAUNCHES_UNTIL_PROMPT);

        // Commits before the decision, so the count advances even when no dialog appears; commit
        // writes synchronously.
        editor.commit();
            // Example: a stored count of 4 becomes 5, and 5 % 3 is 2, so the dialog shows unless
            // the opt-out flag is true.
            if (launch_count%LAUNCHES_UNTIL_PROMPT==2 && !prefs.getBoolean(DONTSHOWAGAIN, false)) {
                showRateDialog(mContext,editor);
            }
    }


    /**
     * Builds a transparent dialog from app_rating_popup that only its own buttons can close.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        Log.e("launch_count","showRateDialog");
        final Dialog dialog = new Dialog(mContext,R.style.FullHeightDialogTransparentBg);
        dialog.setTitle(R.string.app_name);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        lp.dimAmount=0.0f;
        dialog.getWindow().setAttributes(lp);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps and the back key cannot dismiss the dialog, so the user must pick one of
        // the three buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View content = View.inflate(mContext, R.layout.app_rating_popup, null);
        int widthInDp = 300;
        // Converts 300 dp to pixels for the current screen, e.g. 600 px at a density of 2.0.
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInDp, mContext.getResources().getDisplayMetrics());
        dialog.addContentView(content,new FrameLayout.LayoutParams(pixels, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The buttons are looked up after addContentView, because before that the dialog holds no
        // views and findViewById would return null.
        Button rateButton = (Button) dialog.findViewById(R.id.rateButton);
        rateButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                rateApplication(mContext,dialog);
            }
        });
        Button remindMeButton = (Button) dialog.findViewById(R.id.remindMeButton);
        remindMeButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.dismiss();
                try {
                    SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = prefs.edit();
                    // Keeps the opt-out flag false, so later qualifying launches prompt again, and
                    // records the remindme choice.
                    editor.putBoolean(DONTSHOWAGAIN, false);
                    editor.putBoolean("remindme", true);
                    editor.commit();
                } catch (Exception e) {
                    Log.d(TAG," e="+e);
                }
            }
        });


        Button dontAskAgainButton = (Button) dialog.findViewById(R.id.dontAskAgainButton);
        dontAskAgainButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.dismiss();
                dontAskAgain(mContext);
            }
        });

        Log.e("launch_count","showRateDialog.show");
        dialog.show();
    }



    /**
     * Sets the opt-out flag so appLaunched no longer shows the dialog; a failure is only logged.
     */
    public static void dontAskAgain(Context mContext) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(DONTSHOWAGAIN, true);
            editor.commit();
        } catch (Exception e) {
            Log.d(TAG," e="+e);
        }
    }

    /**
     * Uses the market scheme; if no app handles it, the dialog still closes and the flag is set.
     */
    public static void rateApplication(Context mContext,Dialog dialog) {
        String appName = mContext.getPackageName();
        // The store link is built from this app's package name.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="+ appName));

        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG," e="+e);
        }
        // dialog may be null, so this method also works when no dialog is open.
        if(dialog!=null){
            dialog.dismiss();
        }
        dontAskAgain(mContext);

    }

}
