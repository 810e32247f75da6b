// Stand-in for the InMobi AdMob adapter's native ad wrapper, which no registry here serves: it has no view.
package com.google.ads.mediation.inmobi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class InMobiNativeWrapper {
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        return null;
    }
}
