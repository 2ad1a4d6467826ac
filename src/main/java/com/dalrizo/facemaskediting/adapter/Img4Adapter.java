/*
 * Fills a RecyclerView with images from an array of drawable resource IDs, one row per entry using
 * the emoji layout. Tapping an image hides the static emoji_recycle, ll_view and rcy_close views
 * on EditActivity, saves the tapped ID in the static sticker field and hands the hosting activity
 * plus that ID to addStickerview.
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

public class Img4Adapter extends RecyclerView.Adapter<Img4Adapter.MyviewHolder> {
    EditActivity emojiActivity;
    int[] emojidata;
    EditActivity pro_edit_activity=new EditActivity();
    LayoutInflater inflater;
    /**
     * Static, so all instances write the same slot and a later tap replaces an earlier ID.
     */
    public static int sticker;

    public Img4Adapter(EditActivity emojiActivity, int[] emojidata) {
        this.emojiActivity = emojiActivity;
        this.emojidata = emojidata;
        inflater = LayoutInflater.from(emojiActivity);
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.emoji,parent,false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, final int position) {
        // Uses setImageResource on the resource ID directly instead of Picasso.
        holder.emo.setImageResource(emojidata[position]);
        holder.emo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the three views before adding the sticker closes the picker as part of
                // the same tap.
                EditActivity.emoji_recycle.setVisibility(View.GONE);
                EditActivity.ll_view.setVisibility(View.GONE);
                EditActivity.rcy_close.setVisibility(View.GONE);
                // The captured final position belongs to the bind that set this listener, so it
                // picks that row's ID.
                sticker=emojidata[position];
                pro_edit_activity.addStickerview(emojiActivity,sticker);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the array length, keeping each bound position a valid index into emojidata.
        return emojidata.length;
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        private final ImageView emo;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            emo = itemView.findViewById(R.id.s1);
        }
    }
}
