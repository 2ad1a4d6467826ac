/*
 * Lists saved images as square thumbnails, and tapping one opens it in ViewsaveImgActivity. Each
 * row is backed by a StatusInfo that supplies a file path and a name. Binding decodes the file at
 * that path, crops it to a thumbnail and attaches a listener that starts the viewer with the path,
 * the name and a fixed marker. The list is held by reference, so the row count follows its current
 * size.
 */
package com.dalrizo.facemaskediting.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrizo.facemaskediting.Activity.SaveImgActivity;
import com.dalrizo.facemaskediting.Activity.ViewsaveImgActivity;
import com.dalrizo.facemaskediting.R;
import com.dalrizo.facemaskediting.StatusInfo;

import java.util.List;

public class savestatusAdapter extends RecyclerView.Adapter<savestatusAdapter.ViewHolder>  {
    SaveImgActivity savestatusActivity;
    List<StatusInfo> statuslist;

    public savestatusAdapter(SaveImgActivity savestatusActivity, List<StatusInfo> images) {
        this.savestatusActivity = savestatusActivity;
        this.statuslist = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(savestatusActivity.getBaseContext()).inflate(R.layout.savestatusitem, parent, false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The whole file is decoded again on every bind, then scaled and center-cropped to 500 by
        // 500. For example, a 4000x3000 photo is scaled by 1/6 to 667x500 and trimmed to its
        // middle 500 columns.
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(statuslist.get(position).getSpath()), 500, 500);
        holder.imageView.setImageBitmap(bitmap);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("path", String.valueOf(statuslist));
                // The intent is built from the adapter's activity, so the viewer is launched from
                // SaveImgActivity.
                Intent intent = new Intent(savestatusActivity, ViewsaveImgActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Position was captured at bind time and the list is read again at click time, so
                // the list must still hold that index when the tap arrives.
                intent.putExtra("pathlink", statuslist.get(position).getSpath());
                intent.putExtra("pathname", statuslist.get(position).getSname());
                // ViewsaveImgActivity reads these extras by key, and numberpath is sent as the
                // string "2", not an int.
                intent.putExtra("numberpath", "2");
                savestatusActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list fails here, and an empty list shows no rows.
        return statuslist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView,adicon;
        private final LinearLayout layout1;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.savedimage);
            adicon = itemView.findViewById(R.id.adicon);
            layout1 = itemView.findViewById(R.id.layout1);
        }
    }
}
