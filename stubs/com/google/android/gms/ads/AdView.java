// Stand-in for Google Mobile Ads' AdView: Google's ad service is not served here and is not rebuilt.
// A plain view that shows nothing and takes no room; loadAd only keeps the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This stub always measures 0 by 0, while the public AdView takes the size of its ad.
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest adRequest) {
        // This stub only stores the request. The public AdView fetches and shows an ad.
        request = adRequest;
    }
}
