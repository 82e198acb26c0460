/*
 * Stand-in for the Android support library's SearchView, which no registry here serves: the platform SearchView.
 */
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }
}
