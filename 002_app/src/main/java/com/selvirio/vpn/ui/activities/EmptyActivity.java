/*
 * Shows the activity_empty layout and starts the animation of the drawable held by its imgSplash
 * image view.
 */
package com.selvirio.vpn.ui.activities;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvirio.vpn.R;

public class EmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        AppCompatImageView imgSplash = findViewById(R.id.imgSplash);
        Drawable drawable = imgSplash.getDrawable();
        // The cast requires the image's drawable to implement Animatable; any other drawable
        // throws ClassCastException here.
        Animatable animatable = (Animatable) drawable;
        animatable.start();
    }
}
