/*
 * Shows a map for one place: onCreate builds the BA and an empty BALayout as the content view,
 * then _activity_create loads the "gmap" layout into it and adds a single marker from the
 * vars._gps_* values, so those values must be set before the activity starts.
 */
package com.evveno.mco;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.MapFragmentWrapper;

// The map activity: shows the place that vars._gps_* describe, one marker titled with the owner and
// the address as its text.
public class gmap extends Activity {
    public static gmap mostCurrent;
    public BA activityBA;
    public BALayout layout;
    public MapFragmentWrapper _mapfragment1 = null;

    public static Object getObject() {
        return gmap.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first, so mostCurrent already points at this instance while _activity_create
        // runs.
        mostCurrent = this;
        activityBA = new BA(this, this, "com.evveno.mco.gmap");
        layout = new BALayout(this);
        setContentView(layout);
        try {
            _activity_create(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String _activity_create(boolean _firsttime) throws Exception {
        BALayout.loadLayout(layout, "gmap", activityBA);
        // _mapfragment1 starts as null, so this call relies on the layout load above having filled
        // it.
        _mapfragment1.AddMarker(vars._gps_lat, vars._gps_lng, vars._gps_owner, vars._gps_address);
        return "";
    }
}
