/*
 * Keeps the sticker's placement in one matrix: onSizeChanged seeds it once, touch moves change it,
 * and applyMatrix pushes it to the image view with the flip added on top. corners() and center()
 * map the drawable's bounds through that matrix, so the outline, the handle hit tests and the
 * resize pivot all follow the same transform. A down on a handle acts at once or starts a resize,
 * and a down on the image starts a drag. The listener only hears of delete, top and edit requests.
 */
package com.dalrizo.facemaskediting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A sticker over the whole editing frame: its image is drawn through a matrix, so it moves,
 * scales, rotates and flips on its own. In edit state it shows an outline and four handles:
 * delete (top left), to the top (top right), flip (bottom left) and scale-and-rotate (bottom
 * right). A touch outside the image is left to the views below.
 */
public class StickerView extends AppCompatImageView {

    /**
     * Callbacks for the delete and top handles and for the first touch on the image outside edit
     * state; each call is skipped when no listener is set.
     */
    public interface OperationListener {
        void onTop(StickerView view);

        void onDeleteClick();

        void onEdit(StickerView view);
    }

    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap deleteIcon, resizeIcon, flipIcon, topIcon;
    private final float handleRadius;
    private OperationListener operationListener;
    private boolean inEdit;
    /**
     * Set once the first real size places the sticker, so later size changes keep the user's
     * placement.
     */
    private boolean placed;
    /**
     * Kept out of the matrix because the mirror is about the drawable's own centre line, so
     * corners, centre and hit tests computed from the matrix are the same either way.
     */
    private boolean flipped;
    private int mode = NONE;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        outline.setColor(Color.WHITE);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_resize);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_flip);
        topIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_top_enable);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable drawable = getDrawable();
        if (placed || drawable == null || w == 0) {
            return;
        }
        // A new sticker is half the frame wide, in its middle.
        float scale = w / 2f / drawable.getIntrinsicWidth();
        // For example w 1000, h 800 and a 200 by 100 drawable give scale 2.5, a 500 by 250 image,
        // and a shift of 250 and 275 to centre it.
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - drawable.getIntrinsicWidth() * scale) / 2,
                (h - drawable.getIntrinsicHeight() * scale) / 2);
        applyMatrix();
        placed = true;
    }

    /** Draws the image through the matrix, mirrored within its own bounds when flipped. */
    private void applyMatrix() {
        Matrix drawMatrix = new Matrix(matrix);
        if (flipped) {
            // Mirroring before the placement, about half the intrinsic width, keeps the flipped
            // image on the same spot.
            drawMatrix.preScale(-1, 1, getDrawable().getIntrinsicWidth() / 2f, 0);
        }
        setImageMatrix(drawMatrix);
    }

    /** The image's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        Drawable drawable = getDrawable();
        float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private float[] center() {
        Drawable drawable = getDrawable();
        float[] point = {drawable.getIntrinsicWidth() / 2f, drawable.getIntrinsicHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inEdit || getDrawable() == null) {
            return;
        }
        float[] c = corners();
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], outline);
        }
        // Ordered as corners(), so icon i is drawn centred on corner i, and handleAt's index picks
        // the matching action in onTouchEvent.
        Bitmap[] icons = {deleteIcon, topIcon, resizeIcon, flipIcon};
        for (int i = 0; i < 4; i++) {
            canvas.drawBitmap(icons[i], null, new RectF(c[2 * i] - handleRadius, c[2 * i + 1] - handleRadius,
                    c[2 * i] + handleRadius, c[2 * i + 1] + handleRadius), null);
        }
    }

    /** The corner handle under the point (0 to 3, as in corners()), or -1. */
    private int handleAt(float x, float y) {
        float[] c = corners();
        for (int i = 0; i < 4; i++) {
            // Corners are tried in order, so where a small sticker's handles overlap, the lower
            // index wins, delete first.
            if (Math.hypot(x - c[2 * i], y - c[2 * i + 1]) <= handleRadius) {
                return i;
            }
        }
        return -1;
    }

    private boolean isOnImage(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into drawable space makes the test hold for any rotation or
        // scale; the bounds are inclusive.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        Drawable drawable = getDrawable();
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= drawable.getIntrinsicWidth() && point[1] <= drawable.getIntrinsicHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Without an image there is nothing to hit, so the touch goes to the views below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int handle = inEdit ? handleAt(x, y) : -1;
                if (handle == 0) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                } else if (handle == 1) {
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                    return true;
                } else if (handle == 3) {
                    // A flip does its work on the down; mode stays NONE, so the moves that follow
                    // change nothing.
                    flipped = !flipped;
                    applyMatrix();
                    return true;
                } else if (handle == 2) {
                    float[] c = center();
                    // Distance and angle are taken from the image centre, so this handle scales
                    // and turns the sticker about that centre.
                    lastDistance = (float) Math.hypot(x - c[0], y - c[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                    mode = RESIZE;
                } else if (isOnImage(x, y)) {
                    // The first touch on a sticker outside edit state asks the listener to edit it
                    // and still starts a drag in the same gesture.
                    if (!inEdit && operationListener != null) {
                        operationListener.onEdit(this);
                    }
                    mode = DRAG;
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    float[] c = center();
                    float distance = (float) Math.hypot(x - c[0], y - c[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                    // For example a finger going from 100 to 150 px off the centre scales by 1.5;
                    // a zero distance is skipped so there is no division by zero.
                    if (lastDistance > 0 && distance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, c[0], c[1]);
                    }
                    // Angles come from atan2 in degrees, so a finger moving from straight right of
                    // the centre to straight below it turns the sticker 90 degrees.
                    matrix.postRotate(angle - lastAngle, c[0], c[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                applyMatrix();
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other actions, such as a second finger going down, are claimed only while a drag or
        // resize is running.
        return mode != NONE;
    }
}
