/*
 * Binds each saved record to a row that shows its name. A click on any of the six action views
 * goes to the single callback with the clicked view, the row's current position and its record,
 * and the callback tells the actions apart by the view's id.
 */
package com.jalderel.audio.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalderel.audio.R;
import com.jalderel.audio.entitys.RecordEntity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.baseUi.baseAdapter.BaseRecylerAdapter;

import java.util.List;

/**
 * Rows of saved audio: the name and its share, splice, clip, convert, delete and rename actions.
 */
public class RecordAudioAdapter extends BaseRecylerAdapter<RecordEntity> {

    /**
     * Every id here must exist in the row layout. Otherwise findViewById returns null and setting
     * the listener throws.
     */
    private static final int[] ACTIONS = {R.id.tv_share, R.id.tv_splicing, R.id.tv_clip, R.id.tv_zh, R.id.tv_delete, R.id.tv_edit_name};
    private final BaseAdapterOnClick onClick;

    public RecordAudioAdapter(Context context, List<RecordEntity> list, int layoutId, BaseAdapterOnClick onClick) {
        super(context, list, layoutId);
        this.onClick = onClick;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(mDatas.get(position).getName());
        for (int id : ACTIONS) {
            holder.itemView.findViewById(id).setOnClickListener(view -> {
                // Read when the click happens, not at bind time, so a row that has moved since
                // binding still reports its own record.
                int at = holder.getAdapterPosition();
                onClick.baseOnClick(view, at, mDatas.get(at));
            });
        }
    }
}
