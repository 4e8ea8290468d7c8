package com.jalderel.audio.ui.mime.main.fra;

import androidx.fragment.app.Fragment;

import com.jalderel.audio.R;

/**
 * The second tab: its layout holds the saved-audio page, AudioFragment.
 */
public class TwoMainFragment extends Fragment {

    public TwoMainFragment() {
        super(R.layout.fra_main_two);
    }

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }
}
