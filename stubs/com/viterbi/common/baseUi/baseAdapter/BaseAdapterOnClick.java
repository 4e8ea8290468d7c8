/* Stand-in for the maker's com.viterbi.common library: a click on a view of a list row. */
package com.viterbi.common.baseUi.baseAdapter;

import android.view.View;

public interface BaseAdapterOnClick {
    void baseOnClick(View view, int position, Object item);
}
