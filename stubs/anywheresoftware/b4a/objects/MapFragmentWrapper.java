// Stands in for the B4A map (no map tiles can be had): a plain view in the designer's frame that shows the marker's place (its coordinates), title and text.
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MapFragmentWrapper extends AbsObjectWrapper<ViewGroup> {
    /** Puts a marker at the place: its title, its text and the coordinates, in the middle of the map. */
    public void AddMarker(double lat, double lng, String title, String snippet) {
        TextView marker = new TextView(getObject().getContext());
        marker.setGravity(Gravity.CENTER);
        marker.setText(title + "\n" + snippet + "\n" + BA.NumberToString(lat) + ", " + BA.NumberToString(lng));
        // Each marker fills the frame and covers the one before it, unlike a real map.
        getObject().addView(marker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
