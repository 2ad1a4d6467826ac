/*
 * Lists emoji drawables from an array of resource ids, and a tap closes the picker views on
 * EditActivity and adds the tapped emoji as a sticker. The constructor stores the activity and the
 * array and builds one shared inflater. onCreateViewHolder inflates the emoji layout, and
 * onBindViewHolder sets the image and the tap listener. The number of rows equals the array
 * length.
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

public class emojisAdapter extends RecyclerView.Adapter<emojisAdapter.MyviewHolder> {

    /**
     * Static, so the last emoji id chosen from any instance stays readable through the class.
     */
    public static  int sticker;
    LayoutInflater inflater;
    int [] emojidata;
    EditActivity emojiActivity;
    EditActivity pro_edit_activity = new EditActivity();

    public emojisAdapter(EditActivity emojiActivity, int[] emojidata) {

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
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        // Position indexes the array directly, and each value must be a drawable resource id.
        holder.emo.setImageResource(emojidata[position]);
        holder.emo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker views are static on EditActivity and are hidden first, then the
                // sticker is recorded and added.
                EditActivity.emoji_recycle.setVisibility(View.GONE);
                EditActivity.ll_view.setVisibility(View.GONE);
                EditActivity.rcy_close.setVisibility(View.GONE);
                sticker = emojidata[position];
                // Added through a separately constructed EditActivity, with the hosting activity
                // passed as the first argument and the position fixed at bind time.
                pro_edit_activity.addStickerview(emojiActivity,sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array must be non-null, and an empty one leaves the list blank.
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
