package com.evvirio.apexcamchat.home.connections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvirio.apexcamchat.R;

import java.util.ArrayList;

import app.helpers.camera.PhotoCapture;
import app.model.data.OptionalText;
import app.ui.adapters.PhotoPickerAdapter;

/**
 * The chat's photo picker: a camera tile, a gallery tile and the photos given in the "photos"
 * extra. A taken, picked or tapped photo is opened above the picker.
 */
public class ChatActivity extends AppCompatActivity {

    public PhotoCapture photoCapture;
    public ImageView photoView;
    public String openedPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        photoCapture = new PhotoCapture(this);
        photoView = findViewById(R.id.photo);

        ArrayList<OptionalText> items = new ArrayList<>();
        items.add(tile("camera"));
        items.add(tile("gallery"));
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        if (photos != null) {
            for (String photo : photos) items.add(tile(photo));
        }
        RecyclerView picker = findViewById(R.id.photos);
        picker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picker.setAdapter(new PhotoPickerAdapter(this, items));
    }

    private static OptionalText tile(String name) {
        OptionalText item = new OptionalText();
        item.primaryName = name;
        return item;
    }

    /** Shows the photo at the path or URL; fromPicker tells whether it came from the picker. */
    public void openPhoto(boolean fromPicker, String path) {
        openedPhoto = path;
        Glide.with(this).load(path).into(photoView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 64) {
            openPhoto(true, photoCapture.imageUri.toString());
        } else if (requestCode == 1003 && data != null && data.getData() != null) {
            openPhoto(true, data.getData().toString());
        }
    }
}
