/*
 * Moves a point along a quadratic Bezier curve from the start point to the end point, bent toward
 * the control point, as a TypeEvaluator for Point values.
 */
package com.elsazo.mxsa.modules.order.menu.choose;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class BezierEvaluator implements TypeEvaluator {

    public Point controlPoint;

    public BezierEvaluator(Point controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        return interpolate(t, (Point) startValue, (Point) endValue);
    }

    public Point interpolate(float t, Point startValue, Point endValue) {
        // Quadratic Bezier blend. For example, with t = 0.5, start (0,0), control (100,0) and end
        // (100,100), x = 0 + 50 + 25 = 75 and y = 0 + 0 + 25 = 25. The float results are cast to
        // int, which truncates them.
        float x = (1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x;
        float y = (1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controlPoint.y + t * t * endValue.y;
        return new Point((int) x, (int) y);
    }
}
