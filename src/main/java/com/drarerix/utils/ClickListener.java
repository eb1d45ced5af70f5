/*
 * Callback contract that reports taps and long presses on a view, together with its position.
 */
package com.drarerix.utils;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
