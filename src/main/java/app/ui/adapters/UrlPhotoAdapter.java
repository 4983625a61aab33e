/*
 * Shows each URL in the list as a thumbnail loaded by Glide, with a translucent color while it
 * loads or if loading fails. Rows fade in the first time a position past the shared
 * AppUtils.lastAnimatedPosition is bound.
 */
package app.ui.adapters;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;
import com.bumptech.glide.Glide;

import app.utils.AppUtils;

import java.util.List;

public class UrlPhotoAdapter extends RecyclerView.Adapter {
    public List<String> urls;

    public UrlPhotoAdapter(List<String> urls)
    {
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_list_item, parent, false);

        return new UrlPhotoViewHolder(view);
    }

    public class UrlPhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;

        public UrlPhotoViewHolder(View v) {
            super(v);
            photoView = v.findViewById(R.id.photo);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UrlPhotoViewHolder viewHolder = (UrlPhotoViewHolder) holder;
        String url = urls.get(position);

        View itemView = viewHolder.itemView;

        // Fade in only positions beyond the last one animated
        if( position > AppUtils.lastAnimatedPosition ){
            // Example: with lastAnimatedPosition at 4, binding 5 animates and raises it to 5,
            // while rebinding 3 when scrolling back does not; the counter is static in AppUtils,
            // so every list that uses it shares the same threshold.
            Animation animation = AnimationUtils.loadAnimation(Application.getInstance(), android.R.anim.fade_in);
            itemView.startAnimation(animation);
            AppUtils.lastAnimatedPosition = position;
        }

        ColorDrawable colorDrawable = new ColorDrawable(Application.getInstance().getResources().getColor(R.color.white_alpha_15));

        // Glide loads into the row's ImageView, so a recycled row shows the new URL's image in
        // place of the old one.
        Glide.with(Application.getInstance().getApplicationContext()).load(url).error(colorDrawable).centerCrop().centerInside().fitCenter().placeholder(colorDrawable).into(viewHolder.photoView);
    }
}
