package com.jalderel.audio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalderel.audio.R;

/**
 * Views of fra_main_audio by id, written by hand as no binding generator runs in this build.
 */
public final class FraMainAudioBinding {
    public final View root;
    public final RecyclerView recycler;
    public final TextView tvWarn;

    public FraMainAudioBinding(View root) {
        this.root = root;
        recycler = root.findViewById(R.id.recycler);
        tvWarn = root.findViewById(R.id.tv_warn);
    }
}
