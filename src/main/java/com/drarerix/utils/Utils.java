package com.drarerix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.drarerix.R;
import com.google.gson.Gson;

/**
 * Small helpers: objects kept as JSON in the shared preferences, dp to pixels, and sharing the app.
 */
public class Utils {

    private static final String PREFS = "saved_objects";

    /**
     * Stores the object as JSON under the key, so it survives a restart of the app.
     */
    public static void saveObjet(String key, Object o, Context c) {
        c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(o)).commit();
    }

    /**
     * Reads back what saveObjet stored under the key as an instance of cls; null if nothing was saved.
     */
    public static Object getSavedObject(String key, Class cls, Context c) {
        String json = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, cls);
    }

    public static float dipToPixels(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Offers the app's store link through the system share chooser.
     */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
