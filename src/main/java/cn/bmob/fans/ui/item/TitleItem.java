/*
 * Builds a help-screen title row in code: a horizontal, vertically centred LinearLayout holding a
 * weighted title TextView and a fixed ">" arrow. The title is read from the standard android:text
 * attribute.
 */
package cn.bmob.fans.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tappable title row of the help screen: the title given as android:text and an arrow.
 */
public class TitleItem extends LinearLayout {

    public TitleItem(Context context) {
        this(context, null);
    }

    public TitleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The attribute array holds only android.R.attr.text, so index 0 is that attribute.
        // recycle() releases the TypedArray once it has been read.
        TypedArray value = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // Without android:text, title is null and the row shows an empty title.
        CharSequence title = value.getText(0);
        value.recycle();

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the title take all the space the arrow leaves, which pushes
        // the arrow to the right edge.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView tvArrow = new TextView(context);
        tvArrow.setText(">");
        addView(tvArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
