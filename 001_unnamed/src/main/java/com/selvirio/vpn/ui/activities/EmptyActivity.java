/*
 * Shows the activity_main layout and starts the animation of the drawable set on premium_image;
 * the drawable is cast to Animatable, so a non-animatable drawable throws ClassCastException and
 * an absent one a NullPointerException.
 */
package com.selvirio.vpn.ui.activities;

import android.graphics.drawable.Animatable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvirio.vpn.R;

/**
 * Holds the main layout and runs the animated drawable on premium_image.
 */
public class EmptyActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppCompatImageView imageView = findViewById(R.id.premium_image);
        Animatable animatable = (Animatable) imageView.getDrawable();
        animatable.start();
    }
}
