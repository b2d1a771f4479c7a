// Stand-in for the Baidu map SDK (a renderer, not rebuilt): a marker that was added to a map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Overlay {
    public final LatLng position;
    public final BitmapDescriptor icon;
    public final int zIndex;
    private Bundle extraInfo;

    Overlay(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
