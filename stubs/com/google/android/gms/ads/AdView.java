// Stand-in for the Google Mobile Ads SDK's AdView: the ad service is not rebuilt here. It is a
// plain, empty View that a screen adds to its "reklam" layout; it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
