package com.drarerix.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The text view that the recipe screen creates for each ingredient and preparation step.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }
}
