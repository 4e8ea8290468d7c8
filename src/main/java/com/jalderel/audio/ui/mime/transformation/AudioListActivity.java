/*
 * Queries the media store's external audio once in onCreate, keeps each row as an AudioItem and
 * shows their names. A tap finishes with that item as the result; leaving any other way keeps the
 * cancel result.
 */
package com.jalderel.audio.ui.mime.transformation;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalderel.audio.entitys.AudioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's audio; a tap returns it as "audio", leaving without one cancels.
 */
public class AudioListActivity extends ListActivity {

    private final List<AudioItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so every exit before a tap reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        // This column order fixes the indexes read below: 0 is the id, 1 the file path, 2 the
        // display name.
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            // A null cursor leaves the list empty instead of throwing. Try-with-resources closes
            // the cursor afterwards.
            while (cursor != null && cursor.moveToNext()) {
                items.add(new AudioItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        // ArrayAdapter shows each item through toString, which returns its display name.
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // position indexes items directly because the adapter shows that same list. The item
        // travels as a Serializable extra.
        setResult(RESULT_OK, new Intent().putExtra("audio", items.get(position)));
        finish();
    }
}
