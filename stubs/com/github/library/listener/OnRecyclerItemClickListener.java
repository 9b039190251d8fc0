// Stand-in for the unpublished com.github.library adapter: item click on a BaseRecyclerAdapter row.
package com.github.library.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {

    void onItemClick(View view, int position);
}
