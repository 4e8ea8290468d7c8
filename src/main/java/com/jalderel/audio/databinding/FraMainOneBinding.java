/*
 * Finds the views of fra_main_one by id once, in the constructor, and keeps them in final fields
 * so callers do not repeat findViewById.
 */
package com.jalderel.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalderel.audio.R;

/**
 * Views of fra_main_one by id, written by hand as no binding generator runs in this build.
 */
public final class FraMainOneBinding {
    public final View root;
    public final ImageView ivIntroduction;
    public final FrameLayout container5;
    public final TextView con01, con02, con03, con04;
    /**
     * The numbers skip 06, 10, 11 and 14. Each field matches one lookup in the constructor, so
     * adding a view to the layout means adding both a field and its lookup.
     */
    public final TextView tv01, tv02, tv03, tv04, tv05, tv07, tv08, tv09, tv12, tv13, tv15, tv16;

    /**
     * findViewById returns null for an id the layout lacks, so a renamed layout id does not fail
     * here; it shows up later as a null field.
     */
    public FraMainOneBinding(View root) {
        this.root = root;
        ivIntroduction = root.findViewById(R.id.iv_introduction);
        container5 = root.findViewById(R.id.container5);
        con01 = root.findViewById(R.id.con_01);
        con02 = root.findViewById(R.id.con_02);
        con03 = root.findViewById(R.id.con_03);
        con04 = root.findViewById(R.id.con_04);
        tv01 = root.findViewById(R.id.tv_01);
        tv02 = root.findViewById(R.id.tv_02);
        tv03 = root.findViewById(R.id.tv_03);
        tv04 = root.findViewById(R.id.tv_04);
        tv05 = root.findViewById(R.id.tv_05);
        tv07 = root.findViewById(R.id.tv_07);
        tv08 = root.findViewById(R.id.tv_08);
        tv09 = root.findViewById(R.id.tv_09);
        tv12 = root.findViewById(R.id.tv_12);
        tv13 = root.findViewById(R.id.tv_13);
        tv15 = root.findViewById(R.id.tv_15);
        tv16 = root.findViewById(R.id.tv_16);
    }
}
