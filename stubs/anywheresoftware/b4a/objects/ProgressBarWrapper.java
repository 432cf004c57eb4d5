// Stand-in for the B4A runtime's ProgressBarWrapper: a horizontal or spinning progress bar.
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    public void Initialize(BA ba, String eventName) {
        init(ba, new ProgressBar(ba.context, null, android.R.attr.progressBarStyleHorizontal), eventName);
    }

    public void setIndeterminate(boolean indeterminate) {
        getObject().setIndeterminate(indeterminate);
    }

    public void setProgress(int progress) {
        getObject().setProgress(progress);
    }
}
