// Stand-in for the StartApp ad SDK, an ad service this project does not rebuild: it shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
