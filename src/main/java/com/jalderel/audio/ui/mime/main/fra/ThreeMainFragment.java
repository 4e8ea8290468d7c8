/*
 * A pager page that only inflates the shared empty layout. newInstance just calls the no-argument
 * constructor that fragments need.
 */
package com.jalderel.audio.ui.mime.main.fra;

import androidx.fragment.app.Fragment;

import com.jalderel.audio.R;

/**
 * A tab page with no content yet.
 */
public class ThreeMainFragment extends Fragment {

    public ThreeMainFragment() {
        super(R.layout.fra_main_empty);
    }

    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }
}
