/*
 * Non-instantiable holder for the YouTube API key constant; the private constructor blocks
 * instances.
 */
package com.drarerix.utils;

public class Config {

    private Config() {

    }

    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
}
