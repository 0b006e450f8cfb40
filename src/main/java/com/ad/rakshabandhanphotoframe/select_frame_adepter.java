/*
 * Fills frame_list rows from a caller-owned list of select_frame_list items. Each row's Integer is
 * loaded into its image through Glide, and a tap on the image reports the row's position to the
 * OnItemListener given at construction. The adapter indexes the list directly on each bind and
 * count. After changing the list, the caller has to notify the adapter so positions and the count
 * stay in step.
 */
package com.ad.rakshabandhanphotoframe;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ad.rakshabandhanphotoframe.ModelClass.select_frame_list;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class select_frame_adepter extends RecyclerView.Adapter<select_frame_adepter.MyViewHolder> {
    private Activity mContext;
    private ArrayList<select_frame_list> frames;

    OnItemListener onClickListener;


    /**
     * Callback receiving the adapter position of the tapped frame, which the caller maps back to
     * its own list.
     */
    public interface OnItemListener{
        void onItemListener(int position);
    }

    public select_frame_adepter(Activity mContext, ArrayList<select_frame_list> frames, OnItemListener listener){
        this.mContext = mContext;
        this.onClickListener = listener;
        this.frames = frames;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_frame;

        public MyViewHolder(View view) {
            super(view);

            img_frame = view.findViewById(R.id.ivCake);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_list, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        select_frame_list frame = frames.get(position);

        // DiskCacheStrategy.SOURCE keeps the loaded source data on disk, so later binds of the
        // same frame read from that cache.
        Glide.with(mContext).load(frame.getBitmap_mask()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.img_frame);

        holder.img_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // Logs the tapped position under an empty tag.
                Log.e("","" + position);
                // Reports the position fixed when this row was bound, not one looked up at tap
                // time.
                onClickListener.onItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size, so an empty list shows no frames.
        return frames.size();
    }
}
