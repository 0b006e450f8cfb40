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

/**
 * Grid of frame thumbnails. Each tap reports the item's position to the OnItemListener given to
 * the constructor.
 */
public class select_frame_adepter extends RecyclerView.Adapter<select_frame_adepter.MyViewHolder> {
    private Activity mContext;
    private ArrayList<select_frame_list> effect_listist;

    OnItemListener onClickListener;


    public interface OnItemListener{
        /**
         * Receives the adapter position of the tapped frame.
         */
        void onItemListener(int postion);
    }

    public select_frame_adepter(Activity mContext, ArrayList<select_frame_list> effect_listist, OnItemListener listener){
        this.mContext = mContext;
        this.onClickListener = listener;
        this.effect_listist = effect_listist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_video;

        public MyViewHolder(View view) {
            super(view);

            img_video = view.findViewById(R.id.ivCake);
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
        select_frame_list effect_list = effect_listist.get(position);

        // Glide loads the item's Integer as a drawable resource id; SOURCE keeps the undecoded
        // source on disk rather than resized results.
        Glide.with(mContext).load(effect_list.getBitmap_mask()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.img_video);

        // position is captured at bind time, so it is only correct until the list changes without
        // a rebind.
        holder.img_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                Log.e("","" + position);
                // The listener is called without a null check, so the constructor must be given a
                // non-null one.
                onClickListener.onItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return effect_listist.size();
    }
}
