/*
 * Shows the bundled wallpapers in a grid. A tap starts WallpaperSetActivity with the tapped
 * picture's drawable resource id in the "POSITION" extra. The adapter reads the wallpapers array
 * for its count, items and ids, and the click listener reads it by grid position, so the array
 * order is the order on screen.
 */
package com.cyletia.galaxyfolds20launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyletia.galaxyfolds20launcher.R;

/**
 * The app's wallpapers; tapping one opens WallpaperSetActivity with its drawable id.
 */
public class WallpaperActivity extends Activity {
    int[] wallpapers = {R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3, R.drawable.wallpaper_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity);
        GridView grid = (GridView) findViewById(R.id.vgv);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return wallpapers.length;
            }

            public Object getItem(int position) {
                return wallpapers[position];
            }

            public long getItemId(int position) {
                // The id of each row is its drawable resource id, not its position.
                return wallpapers[position];
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when the grid offers one, so scrolling does not create
                // a new ImageView for each cell.
                ImageView image = convertView == null ? new ImageView(WallpaperActivity.this) : (ImageView) convertView;
                image.setAdjustViewBounds(true);
                image.setImageResource(wallpapers[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), WallpaperSetActivity.class);
                // The extra holds the resource id, for example R.drawable.wallpaper_1 for the
                // first cell, not the index 0.
                i.putExtra("POSITION", wallpapers[position]);
                startActivity(i);
            }
        });
    }
}
