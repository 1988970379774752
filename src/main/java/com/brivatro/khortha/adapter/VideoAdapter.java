/*
 * Shows videos as rows of the platform's one-line list layout, with each row's TextView holding a
 * title. add appends a page and announces only the new range, so rows already shown are not
 * rebound.
 */
package com.brivatro.khortha.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatro.khortha.model.Video;

import java.util.ArrayList;

/**
 * One row a video, showing its title.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * The caller's own list: add appends to it, so positions index the caller's list too.
     */
    private final ArrayList<Video> videos;

    public VideoAdapter(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void add(ArrayList<Video> more) {
        // The new rows start where the old list ended. Example: with 10 videos and 3 more,
        // positions 10 to 12 are announced as inserted.
        int start = videos.size();
        videos.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The root
        // view is the TextView that onBindViewHolder casts.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(videos.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
