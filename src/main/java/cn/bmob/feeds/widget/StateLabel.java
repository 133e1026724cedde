/*
 * Draws a centred 14sp label across the full width of a list row, at a height fixed by the
 * subclass. While busy, it also paints a filled dot to the left of the text. setState swaps the
 * text and the busy flag together and redraws, while setCircleColor only recolours the dot.
 */
package cn.bmob.feeds.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * A centred state text for the list's header and footer; while busy a dot in the circle colour
 * is drawn left of the text.
 */
class StateLabel extends TextView {
    /**
     * The dot's paint is anti-aliased so the small circle has smooth edges; its colour starts as
     * the text colour and changes only through setCircleColor.
     */
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mBusy;

    StateLabel(Context context, int height) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        // AbsListView.LayoutParams are used because the label is added to a list as a header or
        // footer; SimpleHeader passes 0 here and takes its real height from onMeasure instead.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // The text colour is read once here, so a later setTextColor does not recolour the dot.
        mCirclePaint.setColor(getCurrentTextColor());
    }

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    void setState(int textRes, boolean busy) {
        setText(textRes);
        mBusy = busy;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBusy) {
            // The radius is a third of the text size in pixels. The dot's centre is the left edge
            // of the centred text minus two radii, leaving a one-radius gap. For example, width
            // 720, text width 120 and size 42 give radius 14, text start 300 and centre x 272, so
            // the dot spans 258 to 286.
            float radius = getTextSize() / 3;
            float x = (getWidth() - getPaint().measureText(getText().toString())) / 2 - radius * 2;
            canvas.drawCircle(x, getHeight() / 2f, radius, mCirclePaint);
        }
    }
}
