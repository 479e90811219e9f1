/*
 * Shows live videos in a RecyclerView, one row per LiveVideo in the held list, each with a
 * Glide-loaded thumbnail and a view count. Tapping a row starts LiveVideoActivity with that
 * video's source, id and position, plus parallel lists of every source and id. The list is shared:
 * setLstLiveVideo swaps it without notifying, while add appends to it and refreshes every row.
 */
package com.tallator.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.infraware.polarisoffice6.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterVideoLive extends RecyclerView.Adapter<AdapterVideoLive.ViewHolder> {
    private Context context;
    private List<LiveVideo> lstLiveVideo;
    private LayoutInflater mInflater;
    private HashMap<Integer, Float> mapRatio;

    AdapterVideoLive(Context context, List<LiveVideo> lstLiveVideo) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.lstLiveVideo = lstLiveVideo;
        mapRatio = new HashMap<>();
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged, or the RecyclerView
     * keeps the old rows and item count.
     */
    void setLstLiveVideo(List<LiveVideo> lstLiveVideo) {
        this.lstLiveVideo = lstLiveVideo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_live_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LiveVideo liveVideo = lstLiveVideo.get(position);
        // Concatenating with "" turns the count into a CharSequence, so setText never reads it as
        // a string resource id.
        holder.txtViewCount.setText("" + liveVideo.getViewCount());
        Glide.with(context).load(liveVideo.getImg()).into(holder.imgThumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LiveVideoActivity.class);
                intent.putExtra("source", liveVideo.getSource());
                intent.putExtra("id", liveVideo.getId());
                // This is the position captured when the row was bound. It indexes listSource and
                // listId below, which follow list order: a tap on the third row sends position 2,
                // and listSource.get(2) is that row's source.
                intent.putExtra("position", position);
                ArrayList<String> listSource = new ArrayList<>();
                ArrayList<String> listId = new ArrayList<>();
                for (LiveVideo item : lstLiveVideo) {
                    listSource.add(item.getSource());
                    listId.add(item.getId());
                }
                intent.putStringArrayListExtra("listSource", listSource);
                intent.putStringArrayListExtra("listId", listId);
                Log.i("position", position + "");

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstLiveVideo.size();
    }

    /**
     * Appends to the held list object itself, so the list given to the constructor or setter
     * changes too; notifyDataSetChanged then redraws all rows.
     */
    public void add(List<LiveVideo> items) {
        lstLiveVideo.addAll(items);
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumb;
        FrameLayout itemView;
        TextView txtViewCount;

        ViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            // This field hides RecyclerView.ViewHolder.itemView and holds the itemViewGif child,
            // so the click listener set in onBindViewHolder sits on that child, not on the row
            // root.
            this.itemView = itemView.findViewById(R.id.itemViewGif);
            txtViewCount = itemView.findViewById(R.id.txtViewCount);
        }
    }
}
