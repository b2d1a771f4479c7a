// Stand-in for the Baidu map SDK (a renderer, not rebuilt): a point of interest that was tapped (the stand-in has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
