/*
 * Process-wide singleton that wraps one Volley request queue, fetches JSON and reports each result
 * through an Android Handler. getVideos builds a YouTube search URL and passes a MyHandler to
 * makeGetRequest. Every request method funnels into makeRequest, which queues a StringRequest with
 * a fixed retry policy. On success Gson parses the body into an ApiResponse; on failure the Volley
 * error becomes a DataLoadCallback code. Either way a Message carrying the caller's what value and
 * that object reaches MyHandler, which forwards it to the DataLoadCallback.
 */
package com.drarerix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.drarerix.models.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class DataManager {
    private static final String TAG = "DataManager";


    /**
     * Created lazily by getInstance, whose synchronization stops two threads from creating two
     * instances.
     */
    private static DataManager mInstance;
    /**
     * Built from the first Context passed to getRequestQueue and reused for every later request,
     * so the context given on later calls is ignored.
     */
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;


    private DataManager() {

    }

    public static synchronized DataManager getInstance() {
        if (mInstance == null) {
            mInstance = new DataManager();
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Context context, Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // Each attempt waits 5000 ms and up to 2 retries follow; with Volley's default backoff
        // multiplier of 1 the timeouts grow to 5000, 10000 and 20000 ms, so one call can take
        // three attempts.
        req.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue(context).add(req);
    }

    /**
     * what comes back as Message.what, e.g. DataLoadCallback.GET_VIDEOS, so one callback can tell
     * requests apart; the MyHandler is created on the calling thread, which must have a Looper.
     */
    public void getVideos(int what,DataLoadCallback dataLoadCallback, Context context, String lang) {
        String q = "messi+skills";
        // A lang of "ar" selects a different query that is already percent-encoded; any other
        // value, including null, keeps the default query.
        if (lang!=null && "ar".equals(lang)) {
            q = "%D9%85%D9%87%D8%A7%D8%B1%D8%A7%D8%AA%20%D9%85%D9%8A%D8%B3%D9%8A%20%D8%A8%D8%AA%D8%B9%D9%84%D9%8A%D9%82%20%D8%B9%D8%B1%D8%A8%D9%8A%20";
        }
        // maxResults limits each search response to 12 items.
        String url = "https://www.googleapis.com/youtube/v3/search/?part=snippet&q="+q+"&maxResults=12&key=" + "YOUR_API_KEY";

        makeGetRequest(new MyHandler(dataLoadCallback),what,context,url);
    }

    public void makePostRequest(Handler handler,final int what,Context context,String url,final Map<String, String> params) {
       makeRequest(handler, what, context, url, Request.Method.POST,params);
    }
    public void makeGetRequest(Handler handler,final int what,Context context,String url) {
        makeRequest(handler,what,context,url,Request.Method.GET,null);
    }

    public void makeDeleteRequest(Handler handler,final int what,Context context,String url, final Map<String, String> params) {
        makeRequest(handler, what, context, url, Request.Method.DELETE,params);
    }

    /**
     * Type is a Volley Request.Method constant; params may be null when a request has no form
     * body.
     */
    public void  makeRequest(final Handler handler,final int what,Context context,String url,int Type,final Map<String, String> params) {

        Log.d(TAG,"makePostRequest url="+url);
        StringRequest strReq = new StringRequest(Type,
        url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG,"onResponse response="+response);
                handleSuccessResponse(response,what,handler);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,"onErrorResponse error="+error);
                handleErrorResponse(error, what, handler);
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Log.d(TAG,"getParams params="+params);
                // Null params fall back to Volley's default, which returns null.
                if (params!=null) {
                    return params;
                }
                return super.getParams();
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                Log.d(TAG,"getHeaders headers="+headers);
                return headers;
            }

            // Only logs the response; decoding the body into a String is left to StringRequest.
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Log.d(TAG,"parseNetworkResponse response="+response);
                if(response!=null) {
                    Log.d(TAG,"response.headers="+response.headers);
                    Log.d(TAG, "response.data=" + response.data);


                }

                return super.parseNetworkResponse(response);
            }
        };


        // With caching disabled, each call goes to the network.
        strReq.setShouldCache(false);
        // The tag is the URL joined with params, so a GET is tagged with the URL followed by
        // "null".
        DataManager.getInstance().addToRequestQueue(context, strReq, url+params);
    }

    /**
     * Sends exactly one message: the parsed ApiResponse on success, otherwise the PARSING_ERROR
     * code as the message object.
     */
    private void handleSuccessResponse(String response,int what,Handler handler) {
        Log.d(TAG, "handleSuccessResponse what=" + what + " onResponse= " + response);
        try {
            // A null response or a body that does not parse yields PARSING_ERROR.
            ApiResponse apiResponse = response != null ? DataManager.getApiResponseFromString(response) : null;
            if (apiResponse != null) {
                handler.sendMessage(handler.obtainMessage(what,apiResponse));
                return;
            }
        } catch (Exception e){}
        handler.sendMessage(handler.obtainMessage(what,DataLoadCallback.PARSING_ERROR));
    }

    /**
     * Returns null when parsing throws or yields null. Valid JSON that is not an object, such as
     * an array, gives an empty ApiResponse with all fields null, which the caller still sends as a
     * success.
     */
    private static ApiResponse getApiResponseFromString(String json) {
        try {
            JsonParser jsonParse = new JsonParser();
            JsonElement jsonElement = jsonParse.parse(json);
            Log.d(TAG, "getApiResponse jsonElement=" + jsonElement);
            if (jsonElement != null ) {
                ApiResponse response = new ApiResponse();
                if (jsonElement.isJsonObject()) {
                    response = new Gson().fromJson(jsonElement, ApiResponse.class);
                }
                return response;
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Turns a Volley failure into one DataLoadCallback error code and sends it as the message
     * object.
     */
    public void handleErrorResponse(VolleyError volleyError, int what, Handler handler) {
        Log.d(TAG, "handleErrorResponse what=" + what + " onErrorResponse= " + (volleyError!=null?volleyError.getMessage():"null"));
        if (volleyError!=null) {
            // Classes are compared exactly, so subclasses of these errors, other error types and a
            // null error all end in UNKNOWN_ERROR.
            if (volleyError.getClass().equals(NoConnectionError.class)) {
                handler.sendMessage(handler.obtainMessage(what,DataLoadCallback.CONNECTION_ERROR));
                return;
            } else if (volleyError.getClass().equals(TimeoutError.class)) {
                handler.sendMessage(handler.obtainMessage(what,DataLoadCallback.CONNECTION_TIME_OUT));
                return;
            } else if (volleyError.getClass().equals(ParseError.class)) {
                handler.sendMessage(handler.obtainMessage(what,DataLoadCallback.PARSING_ERROR));
                return;
            }
        }


        handler.sendMessage(handler.obtainMessage(what,DataLoadCallback.UNKNOWN_ERROR));

    }


    /**
     * Receives each result message on its Looper's thread and hands it to the callback; with a
     * null callback the message is dropped.
     */
    public static class MyHandler extends Handler {
        DataLoadCallback dataLoadCallback;

        public MyHandler(DataLoadCallback dataLoadCallback) {
            this.dataLoadCallback = dataLoadCallback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (dataLoadCallback!=null) {
                dataLoadCallback.dataLoaded(msg);
            }
        }
    }

    /**
     * Receivers check msg.obj: an ApiResponse means success, while an Integer holds one of the
     * error codes below; msg.what is the value the caller passed in.
     */
    public interface DataLoadCallback {
        public void dataLoaded(Message msg);

        /**
         * Type of request types
         */
        public static final int GET_VIDEOS = 1;

        /**
         * Type of error type
         */
        public static final int CONNECTION_ERROR = 100;
        public static final int CONNECTION_TIME_OUT = 101;
        public static final int PARSING_ERROR = 102;
        public static final int UNKNOWN_ERROR = 103;
    }
}
