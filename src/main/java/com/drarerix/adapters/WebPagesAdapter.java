/*
 * Shows WebPage entries in a RecyclerView, with one item_article row per page holding its name,
 * description and icon. setWebPages replaces the whole list and rebinds every row. getItemCount
 * and getItem both accept a null list. The nested holder looks up its views once per row, so
 * binding only copies the page fields into them.
 */
package com.drarerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.R;
import com.drarerix.models.WebPage;
import com.drarerix.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class WebPagesAdapter extends RecyclerView.Adapter<WebPagesAdapter.WebviewVh> {

    /**
     * Empty until setWebPages runs, so the list starts with zero rows.
     */
    private List<WebPage> webPages = new ArrayList<>();
    /**
     * Used only to load row icons.
     */
    private Context context;

    public WebPagesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public WebviewVh onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, so the RecyclerView can add it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        WebviewVh mViewHolder = new WebviewVh(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(WebviewVh holder, int position) {
        WebPage webPage = webPages.get(position);
        holder.mName.setText(webPage.name);
        holder.mDescription.setText(webPage.description);

        // Both the resource id, which PagesFragment derives from the page type, and the image URL
        // are handed to ImageUtils for this row.
        ImageUtils.displayImage(context, webPage.imageId, webPage.imageUrl, holder.iconImageView);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list stored by setWebPages, which gives 0 rows.
        return webPages == null ? 0 : webPages.size();
    }

    public static class WebviewVh extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mDescription;

        private ImageView iconImageView;

        public WebviewVh(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.txt_name);
            mDescription = (TextView) itemView.findViewById(R.id.txt_desc);
            iconImageView = (ImageView) itemView.findViewById(R.id.img_icon);
        }
    }

    /**
     * Stores the given list by reference and rebinds every row.
     */
    public void setWebPages(ArrayList<WebPage> webPages) {
        this.webPages = webPages;
        notifyDataSetChanged();
    }

    public WebPage getItem(int position) {
        // Positions at or past the size give null. For example, with 2 pages position 2 returns
        // null, and the click handler skips it.
        if (webPages != null && webPages.size() > position) {
            return webPages.get(position);
        } else {
            return null;
        }
    }

}
