/*
 * Stand-in for the Android support library's LinearLayoutManager, which no registry here serves:
 * the RecyclerView stand-in lays out its items in one vertical list.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView.getFirstVisiblePosition();
    }
}
