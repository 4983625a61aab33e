/*
 * Feeds a photo picker in ChatActivity in which a "camera" entry at position 0 and a "gallery"
 * entry at position 1 get their own layouts, and every other entry is an image source shown as a
 * thumbnail. The camera tile starts an image capture that writes to a new file URI kept in the
 * activity's PhotoCapture. The gallery tile starts a JPEG/PNG content picker, and tapping a
 * thumbnail calls ChatActivity.openPhoto with that entry's display name. The hosting activity must
 * be a ChatActivity, because every click path casts to it.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;
import com.evvirio.apexcamchat.home.connections.ChatActivity;
import com.bumptech.glide.Glide;

import app.utils.AppUtils;
import app.model.data.OptionalText;
import app.helpers.camera.PhotoCapture;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<OptionalText> items;

    public PhotoPickerAdapter(Activity activity, ArrayList<OptionalText> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Handles the three types that getItemViewType returns: 0 camera, 1 gallery, 2 photo.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.photos_camera_item, parent, false);
                viewHolder = new PhotoPickerViewHolder(view);
                break;

            case 1:
                view = inflater.inflate(R.layout.photos_gallery_item, parent, false);
                viewHolder = new PhotoPickerViewHolder(view);
                break;

            case 2:
                view = inflater.inflate(R.layout.photos_item_chat, parent, false);
                viewHolder = new PhotoPickerViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        OptionalText item = items.get(position);

        // A type depends on both position and display name, so a "camera" item at position 1 is
        // type 2 and is shown as a photo.
        if (position == 0 && item.getDisplayName().equals("camera"))
            return 0;
        else if (position == 1 && item.getDisplayName().equals("gallery"))
            return 1;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoPickerViewHolder holder = (PhotoPickerViewHolder) viewHolder;

        OptionalText item = items.get(position);

        // The same translucent color serves as the placeholder while loading and as the error
        // image.
        ColorDrawable colorDrawable = new ColorDrawable(Application.getInstance().getResources().getColor(R.color.white_alpha_15));

        switch (getItemViewType(position)) {
            case 0:
                holder.layout.setOnClickListener(this::onCameraClicked);
                break;

            case 1:
                holder.layout.setOnClickListener(this::onGalleryClicked);
                break;

            case 2:
                // item is captured on each bind, so a recycled row opens the photo it currently
                // shows.
                holder.layout.setOnClickListener((view) -> {
                    ((ChatActivity)activity).openPhoto(true, item.getDisplayName());
                });

                // The display name is passed to Glide as the image source for the thumbnail.
                Glide.with(Application.getInstance().getApplicationContext()).load(item.getDisplayName()).error(colorDrawable).centerCrop().centerInside().fitCenter().placeholder(colorDrawable).into(holder.photoView);
                break;
        }
    }

    public void onCameraClicked(View view) {
        PhotoCapture photoCapture = ((ChatActivity) activity).photoCapture;
        // Without an activity in PhotoCapture there is nothing to start the capture from, so the
        // problem goes to reportError.
        if (photoCapture.activity != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The same URI is stored in photoCapture.imageUri and passed as the output extra. The
            // file name is a random 10-character string plus ".jpg" in the app's own files, which
            // the camera app may write through the app's FileProvider.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    photoCapture.imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                            new File(activity.getFilesDir(), AppUtils.randomString(10) + ".jpg")));
            // Lets the camera app write to the content URI, which it could not do otherwise.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Request code 64 tags the result delivered to photoCapture.activity; because
            // EXTRA_OUTPUT is set, the camera writes the image to the URI stored in imageUri.
            photoCapture.activity.startActivityForResult(intent, 64);
        } else {
            photoCapture.reportError("Activity not assigned");
        }
    }

    public void onGalleryClicked(View view) {
        ChatActivity chatActivity = (ChatActivity) activity;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        // Request code 1003 tags the picked image when ChatActivity receives the result.
        chatActivity.startActivityForResult(intent, 1003);
    }

    public static class PhotoPickerViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public ImageView photoView;

        public PhotoPickerViewHolder(View v) {
            super(v);

            layout     = v.findViewById(R.id.layout_photo_item);
            photoView  = v.findViewById(R.id.photo);
        }
    }
}
