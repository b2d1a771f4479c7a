// Stand-in for the Baidu map SDK (a renderer, not rebuilt): a marker icon, kept as its drawable id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
