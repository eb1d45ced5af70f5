/*
 * Serializable container for a list of Recipe objects, with a constant TAG naming it.
 */
package com.drarerix.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Favories implements Serializable {

    public static final String TAG = "MY_Favories";

    public ArrayList<Recipe> recipes;
}
