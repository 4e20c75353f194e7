// Stand-in for Google's ads library (not served here): the banner's place in the layout.
// There is no ad network, so a loaded banner shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the real AdView requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
