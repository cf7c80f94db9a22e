package com.ali.yulebao.widget.gestureimageview;

import android.graphics.PointF;

public class MathUtils {

    public static float distance(PointF p1, PointF p2) {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Angle of the line from p1 to p2, in radians. */
    public static float angle(PointF p1, PointF p2) {
        return (float) Math.atan2(p2.y - p1.y, p2.x - p1.x);
    }
}
