// Stand-in for the Baidu map SDK (a renderer, not rebuilt): which gestures the map accepts.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean zoomGestures = true, overlookingGestures = true, otherGestures = true;

    public void setAllGesturesEnabled(boolean enabled) {
        zoomGestures = overlookingGestures = otherGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
