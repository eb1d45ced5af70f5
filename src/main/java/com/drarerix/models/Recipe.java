/*
 * Serializable recipe record with a name, a description, ingredient and preparation lists, image
 * and YouTube identifiers, and a hide flag; Favories keeps a list of these.
 */
package com.drarerix.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Recipe implements Serializable{

    public String name;
    public String description;
    public ArrayList<String> ingredients;
    public ArrayList<String> preparation;
    public String image;
    public String youtubeId;
    public String id;
    public boolean hide;


}
