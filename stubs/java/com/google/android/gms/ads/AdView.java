/*
 * Stand-in for Google Mobile Ads' AdView: an ad service, which is not rebuilt here. It loads nothing and
 * shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Empty, unlike Google Mobile Ads, which loads an ad here.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
