package com.dalrizo.facemaskediting.MultiTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and with two fingers scales it by their spread, turns
 * it by their twist and moves it with their midpoint. Points are taken in the parent's
 * coordinates, so the view's own transform does not feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private int lastCount;
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Lifting the last finger resets the count, so the next touch starts a fresh gesture
        // instead of jumping from the old point.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastCount = 0;
            return true;
        }
        // A finger lifting is left out, so the gesture goes on from the ones still down.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] points = new float[4];
        int count = 0;
        // Only the first two fingers still down are used; any further ones are ignored.
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != skip) {
                points[2 * count] = event.getX(i);
                points[2 * count + 1] = event.getY(i);
                count++;
            }
        }
        // The view's matrix maps view-local points to the parent, offset from the view's left and
        // top, which are added next.
        view.getMatrix().mapPoints(points);
        float x = view.getLeft() + (count == 2 ? (points[0] + points[2]) / 2 : points[0]);
        float y = view.getTop() + (count == 2 ? (points[1] + points[3]) / 2 : points[1]);
        // With one finger the unused second slot holds the mapped origin, so span and angle mean
        // nothing; they are used only with two fingers.
        float span = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
        float angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));

        // When the number of fingers changes, this event only records values, so switching between
        // a point and a midpoint does not make the view jump.
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // A zero span, with two fingers on one point, would divide by zero.
            if (count == 2 && lastSpan > 0) {
                // Fingers going from 100 to 150 px apart turn a scale of 1.0 into 1.5.
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastCount = count;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
