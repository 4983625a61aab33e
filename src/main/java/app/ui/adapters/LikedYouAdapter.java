/*
 * Shows each Like in the list as a cell for the user stored as its from_user, with an avatar
 * through AppUtils.loadAvatar and the user's name. Cells read from_user straight from each Like,
 * so that user's data must already be loaded when a cell binds.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;

import java.util.List;

import app.model.AppUser;
import app.model.Like;
import app.utils.AppUtils;

/**
 * Grid cells of the users who liked the current user: each liker's photo and name.
 */
public class LikedYouAdapter extends RecyclerView.Adapter<LikedYouAdapter.ViewHolder> {

    public List<Like> likes;

    public LikedYouAdapter(List<Like> likes) {
        this.likes = likes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liked_you, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppUser user = likes.get(position).getFromUser();
        // Holders are reused, so the avatar and the name are both set on every bind.
        AppUtils.loadAvatar(holder.photo, user);
        holder.name.setText(user.getName());
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView name;

        public ViewHolder(View view) {
            // The two views are found once per inflated cell, not on every bind.
            super(view);
            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
        }
    }
}
