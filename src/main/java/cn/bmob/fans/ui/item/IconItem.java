package cn.bmob.fans.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.utils.ViewUtils;

/**
 * Labelled row showing an image (the avatar, id iv_avatar) and an optional right icon; the title
 * comes from the IconItem XML attribute.
 */
public class IconItem extends FrameLayout {

    private TextView mTxtTitle;
    private ImageView mIvIcon;
    private ImageView mIvRight;
    private String mTitle;

    public IconItem(Context context) {
        this(context, null);
    }

    public IconItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray value = context.obtainStyledAttributes(attrs, R.styleable.IconItem);
        mTitle = value.getString(R.styleable.IconItem_itemTitle);
        value.recycle();
    }

    /**
     * Like DataItem, the row's own layout is added once the XML children are in.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.content_icon_item, this);
        mTxtTitle = ViewUtils.find(this, R.id.txt_title);
        mIvIcon = ViewUtils.find(this, R.id.iv_avatar);
        mIvRight = ViewUtils.find(this, R.id.iv_right);
        mTxtTitle.setText(mTitle);
        setRightVisible(false);
    }

    public ImageView getmIvIcon() {
        return mIvIcon;
    }

    public void setRightVisible(boolean rightVisible) {
        mIvRight.setVisibility(rightVisible ? VISIBLE : INVISIBLE);
    }
}
