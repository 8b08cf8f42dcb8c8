/*
 * Stores the absolute range and both selected ends as doubles, and maps them to screen positions
 * along a track inset by the thumb radius on each side. On touch-down, onTouchEvent picks the
 * nearer thumb. moveThumb then moves that thumb with the finger and keeps the minimum at or below
 * the maximum, and the listener is told on release. onDraw paints the track, the selected segment
 * and the thumbs using the same value-to-position mapping. Values leave the view only through
 * toNumberType.
 */
package com.landeto.bkie.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landeto.bkie.R;

/**
 * Seek bar with two thumbs that select a sub-range [selected min, selected max] of an absolute
 * range [absolute min, absolute max]. Values are kept as doubles and handed back rounded to
 * Integer, the T of its one user (RangeViewHolder). Setting values in code does not call the
 * listener; dragging a thumb calls onRangeSeekBarValuesMoving on each move and
 * onRangeSeekBarValuesChanged when the finger is lifted. With the attribute singleThumb only the
 * maximum thumb is drawn and dragged, and the minimum stays where it is set.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {

        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);

        void onRangeSeekBarValuesMoving(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set in init; it fixes both the view's height and the track's inset at each end.
     */
    private float thumbRadius;
    private boolean singleThumb;

    private double absoluteMinValue = 0;
    private double absoluteMaxValue = 100;
    private double selectedMinValue = 0;
    private double selectedMaxValue = 100;

    /**
     * The thumb the current gesture drags; THUMB_NONE outside a gesture, so stray moves and ups
     * are ignored.
     */
    private int pressedThumb = THUMB_NONE;

    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
        init(null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        singleThumb = a.getBoolean(R.styleable.RangeSeekBar_singleThumb, false);
        a.recycle();

        float density = getResources().getDisplayMetrics().density;
        // The thumb radius is 12 dp and the track lines are 4 dp thick, converted to pixels by the
        // screen density.
        thumbRadius = 12 * density;

        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.divider));
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        selectedLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.accent_color));
        selectedLinePaint.setStrokeWidth(4 * density);
        selectedLinePaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint.setColor(ContextCompat.getColor(getContext(), R.color.accent_color));
    }

    /**
     * Sets the absolute range and selects all of it.
     */
    public void setRangeValues(T minValue, T maxValue) {
        // Call this before the setSelected methods, because it resets both selected values to the
        // ends. Nothing checks that minValue is at most maxValue.
        absoluteMinValue = minValue.doubleValue();
        absoluteMaxValue = maxValue.doubleValue();
        selectedMinValue = absoluteMinValue;
        selectedMaxValue = absoluteMaxValue;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return toNumberType(absoluteMinValue);
    }

    public T getAbsoluteMaxValue() {
        return toNumberType(absoluteMaxValue);
    }

    /**
     * Kept between the absolute minimum and the selected maximum.
     */
    public void setSelectedMinValue(T value) {
        // Example: absolute range 0..100, selected max 70, value 90 gives min(90, 70) = 70, then
        // max(0, 70) = 70.
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value.doubleValue(), selectedMaxValue));
        invalidate();
    }

    /**
     * Kept between the selected minimum and the absolute maximum.
     */
    public void setSelectedMaxValue(T value) {
        // Example: selected min 30, value 10 gives max(10, 30) = 30, which is within the absolute
        // max of 100, so 30.
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value.doubleValue(), selectedMinValue));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private T toNumberType(double value) {
        // Always builds an Integer whatever T is, rounding half up: 2.5 becomes 3 and 2.4 becomes
        // 2.
        return (T) Integer.valueOf((int) Math.round(value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 px when the parent sets no width limit; otherwise the offered width is used as is,
        // even under AT_MOST.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Tall enough for one thumb plus vertical padding; resolveSize then applies an exact or
        // smaller limit from the parent.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float lineStart() {
        // Inset by the thumb radius so a thumb at either end is drawn fully inside the padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(double value) {
        double range = absoluteMaxValue - absoluteMinValue;
        // An empty range puts every value at the track start instead of dividing by zero. Example:
        // range 0..100, track from 12 to 288, value 50 gives 12 + 0.5 * 276 = 150.
        double fraction = range == 0 ? 0 : (value - absoluteMinValue) / range;
        return (float) (lineStart() + fraction * (lineEnd() - lineStart()));
    }

    private double xToValue(float x) {
        float width = lineEnd() - lineStart();
        // Touches beyond either end clamp to the absolute min or max; a track with no width maps
        // every position to the minimum.
        double fraction = width <= 0 ? 0 : (x - lineStart()) / width;
        fraction = Math.max(0, Math.min(1, fraction));
        return absoluteMinValue + fraction * (absoluteMaxValue - absoluteMinValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);

        canvas.drawLine(lineStart(), centerY, lineEnd(), centerY, linePaint);
        // Drawn after the full track so the selected segment lies on top of it.
        canvas.drawLine(minX, centerY, maxX, centerY, selectedLinePaint);
        if (!singleThumb) {
            canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        }
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touch-down moves the chosen thumb to the finger at once, so a tap anywhere on
                // the track makes the thumb jump there.
                pressedThumb = nearerThumb(x);
                setPressed(true);
                // A list holding this bar must not take the drag over as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != THUMB_NONE) {
                    moveThumb(x);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != THUMB_NONE) {
                    // CANCEL skips the final move but still reports the values reached so far.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(x);
                    }
                    pressedThumb = THUMB_NONE;
                    setPressed(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, toNumberType(selectedMinValue),
                                toNumberType(selectedMaxValue));
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * When both thumbs sit at the same place, a touch to their left takes the minimum thumb and
     * any other touch the maximum one. A single-thumb bar always takes the maximum one.
     */
    private int nearerThumb(float x) {
        if (singleThumb) {
            return THUMB_MAX;
        }
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        if (minX == maxX) {
            return x < minX ? THUMB_MIN : THUMB_MAX;
        }
        // Equal distances go to the minimum thumb. Example: with min at x=100 and max at x=200, a
        // touch at 150 takes the minimum.
        return Math.abs(x - minX) <= Math.abs(x - maxX) ? THUMB_MIN : THUMB_MAX;
    }

    private void moveThumb(float x) {
        double value = xToValue(x);
        if (pressedThumb == THUMB_MIN) {
            // The thumbs can push against each other but never pass. Example: with max at 40,
            // dragging the minimum to 60 stops it at 40.
            selectedMinValue = Math.min(value, selectedMaxValue);
        } else {
            selectedMaxValue = Math.max(value, selectedMinValue);
        }
        invalidate();
        // Fires on every move, including the first move on touch-down, with values rounded by
        // toNumberType.
        if (listener != null) {
            listener.onRangeSeekBarValuesMoving(this, toNumberType(selectedMinValue),
                    toNumberType(selectedMaxValue));
        }
    }
}
