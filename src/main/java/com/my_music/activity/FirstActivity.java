/*
 * Lists audio files from the media store in a ListView built in code, and plays the tapped one.
 * onCreate queries the external Files collection sorted by title and keeps the cursor in a field.
 * The row click handler reads that cursor back, and onDestroy closes it. play keeps at most one
 * MediaPlayer: each tap releases the previous player before preparing a new one from the row's
 * file path.
 */
package com.my_music.activity;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tallator.view.activity.ListFileActivity;

import java.io.IOException;
import java.util.Arrays;

/** The device's audio files; a tap plays one. */
public class FirstActivity extends AppCompatActivity {
    private MediaPlayer mediaPlayer;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        setTitle("Music");
        // _ID is included because the cursor adapter needs an _id column; TITLE fills the rows and
        // DATA gives the path that play opens.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        String selection = ListFileActivity.buildDocSelection(Arrays.asList("mp3", "m4a", "wav", "ogg", "flac").iterator());
        cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null,
                MediaStore.Audio.Media.TITLE + " asc");
        listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{MediaStore.Audio.Media.TITLE}, new int[]{android.R.id.text1}, 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions match cursor rows one to one, so moving the shared cursor to the
                // tapped position reads that row's path.
                cursor.moveToPosition(position);
                play(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
            }
        });
    }

    private void play(String path) {
        // Releasing the last player first stops what it was playing and frees it, so two taps
        // never play over each other.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks until the file is ready. A missing or unsupported file fails here or
            // in setDataSource, and the catch shows a toast instead of ending the activity.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            Log.e("FirstActivity", "cannot play " + path, e);
            Toast.makeText(this, "Cannot play this file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is null if nothing was ever tapped; both it and the cursor are freed before
        // super.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }
}
