// Stand-in for the ad SDK's AdView (ads are a service not rebuilt here): a view that a layout
// inflates by this class name, takes a request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // no ad is fetched or shown
    }
}
