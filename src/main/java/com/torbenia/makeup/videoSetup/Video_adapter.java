/*
 * Binds each map in the given list to one row of video_list_item, setting the name, duration and
 * thumbnail views from the map's "videoname", "video_duration" and "image" keys; Picasso fetches
 * the thumbnail into the row.
 */
package com.torbenia.makeup.videoSetup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torbenia.makeup.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row a video: its thumbnail, name and duration, as LatestVideoAsync puts them.
 */
public class Video_adapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> data;

    public Video_adapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        // The list is kept by reference, not copied, so later changes to it show in the rows once
        // the adapter is notified.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as it is, which is why every view is set again below.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.video_list_item, parent, false);
        }
        HashMap<String, String> video = data.get(position);
        ((TextView) row.findViewById(R.id.tvVideoName)).setText(video.get("videoname"));
        ((TextView) row.findViewById(R.id.tvVideoDuration)).setText(video.get("video_duration"));
        Picasso.with(activity).load(video.get("image")).into((ImageView) row.findViewById(R.id.ivThumbnail));
        return row;
    }
}
