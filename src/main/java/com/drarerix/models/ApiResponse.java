/*
 * Plain holder for the items, error and pageInfo JSON trees that DataManager fills through Gson.
 */
package com.drarerix.models;

import com.google.gson.JsonElement;

public class ApiResponse {

    public JsonElement items;
    public JsonElement error;
    public JsonElement pageInfo;

}
