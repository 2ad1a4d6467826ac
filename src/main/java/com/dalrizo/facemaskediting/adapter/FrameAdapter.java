/*
 * Shows an array of drawable resource IDs as a scrolling list of thumbnails and, when one is
 * tapped, loads that same drawable into the static EditActivity.bg_img view. RecyclerView asks
 * getItemCount for the row count, builds rows from the framview layout in onCreateViewHolder, then
 * fills each row in onBindViewHolder.
 */
package com.dalrizo.facemaskediting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrizo.facemaskediting.Activity.EditActivity;
import com.dalrizo.facemaskediting.R;
import com.squareup.picasso.Picasso;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.MyviewHolder> {

    /**
     * One drawable resource ID per row; its length sets the row count, so every position
     * RecyclerView binds indexes inside it, and an empty array gives an empty list.
     */
    int[] datalist;
    EditActivity editingActivity;
    LayoutInflater inflater;

    public FrameAdapter(EditActivity editingActivity, int[] datalist) {
        this.editingActivity = editingActivity;
        this.datalist = datalist;
        inflater = LayoutInflater.from(editingActivity);
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself; the parent only supplies layout
        // parameters.
        View view = inflater.inflate(R.layout.framview,parent,false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, final int position) {
        Picasso.get().load(datalist[position]).into(holder.frameimg);
        holder.frameimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is a static view on EditActivity rather than this row's view, so a
                // tap changes that shared view for whoever holds it.
                Picasso.get().load(datalist[position]).into(EditActivity.bg_img);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.length;
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        private final ImageView frameimg;
        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            frameimg = itemView.findViewById(R.id.framviewimg);
        }
    }
}
