/*
 * Feeds a RecyclerView with one card per entry of a list of select_frame_list items, inflating
 * cake_list for each row. Binding loads the entry's getBitmap_mask value, an Integer model,
 * through Glide into the row's image. It also wires the card's click to the CakeImageCallback with
 * the row's position. The list is held by reference, so changes to it show only after the owner
 * calls a notify method; getItemCount reads its current size each time.
 */
package com.ad.rakshabandhanphotoframe;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ad.rakshabandhanphotoframe.ModelClass.select_frame_list;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class CakeImageAdapter extends RecyclerView.Adapter<CakeImageAdapter.MyViewHolder> {
    private ArrayList<select_frame_list> frames;
    Context context;
    CakeImageCallback callback;

    public CakeImageAdapter(ArrayList<select_frame_list> frames, Context context, CakeImageCallback callback) {
        this.context = context;
        this.frames = frames;
        this.callback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself, while passing
        // parent still lets the layout's own width and height parameters apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cake_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        select_frame_list frame = frames.get(position);

        Glide.with(context)
                .load(frame.getBitmap_mask())

                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })

                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.ivCake);

        // A new listener is set on each bind and captures the position given at bind time, which
        // is the value the callback receives.
        holder.cardMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClicked(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardMain;
        ImageView ivCake;
        ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            cardMain = view.findViewById(R.id.cardMain);
            ivCake = view.findViewById(R.id.ivCake);
            progress = view.findViewById(R.id.progress);

        }
    }

    public interface CakeImageCallback {
        public void onItemClicked(int position);
    }
}
