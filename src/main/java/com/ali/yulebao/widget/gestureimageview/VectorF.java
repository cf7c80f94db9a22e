/*
 * Holds a mutable vector between two points, filled from the first two touch pointers of an event.
 * calculateLength and calculateAngle derive length and angle from the points through MathUtils,
 * and calculateEndPoint works in reverse, placing end at length along angle from start. The fields
 * are not kept in sync by themselves, so the matching calculate method must be called after a
 * change.
 */
package com.ali.yulebao.widget.gestureimageview;

import android.graphics.PointF;
import android.view.MotionEvent;

public class VectorF {
	public final PointF start = new PointF();
	public final PointF end = new PointF();
	public float length;
	public float angle;

	public void calculateEndPoint() {
		// The angle is in radians, as Math.cos expects: start (0,0), length 10 and angle 0 give an
		// end of (10,0).
		end.x = (float) Math.cos(angle) * length + start.x;
		end.y = (float) Math.sin(angle) * length + start.y;
	}

	/**
	 * Coordinates are copied into the existing final points, so later changes to the argument do
	 * not affect this vector.
	 */
	public void setStart(PointF start) {
		this.start.x = start.x;
		this.start.y = start.y;
	}

	public void setEnd(PointF end) {
		this.end.x = end.x;
		this.end.y = end.y;
	}

	public void set(MotionEvent event) {
		// 只使用两个点
		start.x = event.getX(0);
		start.y = event.getY(0);
		end.x = event.getX(1);
		end.y = event.getY(1);
	}

	public void calculateLength() {
		length = MathUtils.distance(start, end);
	}

	public void calculateAngle() {
		angle = MathUtils.angle(start, end);
	}
}
