/*
 * A compound row made of a title, a content TextView and a right-side icon, set up from XML
 * attributes. The constructor reads the attributes into fields, but the child views exist only
 * after onFinishInflate inflates content_data_item into this frame. initView then copies the
 * stored values onto them. Because of this, getEditText, setEditText and setRightVisible work only
 * after XML inflation has finished.
 */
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

public class DataItem extends FrameLayout {

    private TextView mTxtTitle, mTextContent;
    private ImageView mIvRight;
    private String mTitle, mContent, mHint;
    /**
     * edtEnable only sets the enabled state of the content TextView; the view itself never becomes
     * editable.
     */
    private boolean edtEnable, rightVisible;

    //三个构造函数用来选择不同的初始化效果
    public DataItem(Context context) {
        this(context, null);
    }

    public DataItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //此方法是最后要调用的，这个方法一定要进行初始化操作
    public DataItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Absent strings stay null and both flags default to false.
        init(attrs);
    }

    //初始化的方法
    private void init(AttributeSet attrs) {
        //获取自定义属性的数组
        TypedArray value = getContext().obtainStyledAttributes(attrs, R.styleable.DataItem);
        //将从attr中获取到得属性赋值到对应的字段中
        this.mTitle = value.getString(R.styleable.DataItem_itemTitle);
        this.mContent = value.getString(R.styleable.DataItem_itemContent);
        this.mHint = value.getString(R.styleable.DataItem_itemHint);
        this.edtEnable = value.getBoolean(R.styleable.DataItem_itemEnabled, false);
        this.rightVisible = value.getBoolean(R.styleable.DataItem_itemRightVisible, false);
        //回收不必要得属性数组对象
        value.recycle();
    }

    //在实例化类时所调用
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //实例化该自定义组件引入得XML布局文件
        LayoutInflater.from(getContext()).inflate(R.layout.content_data_item, this);
        //调用完自定义view之后所需要得必要操作
        initView();
    }

    //调用完自定义view之后所需要的必要操作
    private void initView() {
        //TextView标题所对应的对象中紧属性设置值
        mTxtTitle = ViewUtils.find(this, R.id.txt_title);
        mTextContent = ViewUtils.find(this, R.id.edt_content);
        mIvRight = ViewUtils.find(this, R.id.iv_right);
        // A null title, content or hint leaves that part of the view empty.
        mTxtTitle.setText(mTitle);
        mTextContent.setText(mContent);
        mTextContent.setHint(mHint);
        mTextContent.setEnabled(edtEnable);
        // Routed through the public setter, so the XML flag and runtime calls hide the icon in the
        // same way.
        setRightVisible(rightVisible);
    }

    public String getEditText() {
        // Reads whatever the TextView currently shows, including text set through setEditText.
        return mTextContent.getText().toString();
    }

    public void setEditText(String text) {
        mTextContent.setText(text);
    }

    // 设置右侧图标是否显示
    public void setRightVisible(boolean rightVisible) {
        // INVISIBLE rather than GONE keeps the icon's space, so the content width stays the same
        // when the icon is toggled.
        mIvRight.setVisibility(rightVisible ? VISIBLE : INVISIBLE);
    }

}
