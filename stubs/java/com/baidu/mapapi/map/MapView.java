// Stand-in for the Baidu map SDK (a renderer, not rebuilt): a plain view holding a BaiduMap; it draws
// a flat background with a dot per marker and reports taps as map clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        setClickable(true);
        paint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, whereas the Baidu MapView shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.onClick();
        return true;
    }

    /** Markers are drawn relative to the centre, about 1 px per 0.0001 degree at zoom 15. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double scale = 10000 * Math.pow(2, map.getZoom() - 15);
        for (Overlay o : map.getOverlays()) {
            if (o.position == null) continue;
            float x = (float) (getWidth() / 2 + (o.position.longitude - map.getTarget().longitude) * scale);
            float y = (float) (getHeight() / 2 - (o.position.latitude - map.getTarget().latitude) * scale);
            canvas.drawCircle(x, y, 12, paint);
        }
    }
}
