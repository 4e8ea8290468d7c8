package com.jalderel.audio.ui.mime.main.fra;

import androidx.fragment.app.Fragment;

import com.jalderel.audio.R;

/**
 * A tab page with no content yet.
 */
public class MyMainFragment extends Fragment {

    public MyMainFragment() {
        super(R.layout.fra_main_empty);
    }

    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }
}
