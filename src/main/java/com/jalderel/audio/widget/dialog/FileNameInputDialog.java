/*
 * Builds the alert dialog once, in the constructor, with one text field. The positive button
 * passes the field's current text to onYes and the negative button calls onNo.
 */
package com.jalderel.audio.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Asks for a new file name: yes hands on the text, no closes.
 */
public class FileNameInputDialog {

    public interface Callback {
        /**
         * Gets the text unchecked, so an empty name also reaches this callback.
         */
        void onYes(String text);

        void onNo();
    }

    private final AlertDialog dialog;

    public FileNameInputDialog(Context context, Callback callback) {
        EditText input = new EditText(context);
        input.setHint("请输入新的名字");
        dialog = new AlertDialog.Builder(context)
                .setTitle("重命名")
                .setView(input)
                .setPositiveButton("确定", (d, which) -> callback.onYes(input.getText().toString()))
                .setNegativeButton("取消", (d, which) -> callback.onNo())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
