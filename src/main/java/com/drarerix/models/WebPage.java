/*
 * Serializable link entry with text, a URL, either a drawable id or an image URL, a hide flag and
 * a type name; getIconByType maps a type name to a bundled icon.
 */
package com.drarerix.models;

import com.drarerix.R;

import java.io.Serializable;

public class WebPage implements Serializable {

    public String name;
    public String description;
    public String url;
    public int imageId;
    public String imageUrl;
    public boolean hide;
    public String type;

    public WebPage() {

    }
    public WebPage(String name,String description,String url, int imageId) {
        this.name = name;
        this.description = description;
        this.url = url;
        this.imageId = imageId;
    }

    /**
     * TYPES and ICONS are parallel arrays: the icon for TYPES[i] is ICONS[i], so both must keep
     * the same order and length.
     */
    public static final String TYPES[] = {"facebook","twitter","instagram","youtube"};
    public static final int ICONS[] = {R.drawable.icon_fb,R.drawable.icon_twt,R.drawable.icon_inst,R.drawable.icon_youtube};

    /**
     * Example: "twitter" matches index 1 and returns R.drawable.icon_twt; null or an unlisted name
     * returns 0, which ImageUtils.displayImage treats as having no resource.
     */
    public static int getIconByType(String type) {
        int result = 0;
        for (int i=0; i<TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                result = ICONS[i];
                break;
            }
        }
        return result;
    }


}
