package com.evveno.mco;

import android.app.Activity;

// The map activity: shows the place that vars._gps_* describe.
public class gmap extends Activity {
    public static Object getObject() {
        return gmap.class;
    }
}
