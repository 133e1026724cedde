/*
 * Dialog offering album, take and cancel text options, each click forwarded to an
 * OnSortDialogListener by view id. Views are looked up in onCreate, which Dialog runs on the first
 * show(), so the text setters only work after that.
 */
package cn.bmob.fans.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.interf.OnSortDialogListener;

public class IconDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView album, take, cancel;
    /**
     * Must be set before any option is tapped; onClick calls it with no null check.
     */
    public OnSortDialogListener listener;

    public IconDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public IconDialog(Context context, int theme) {
        super(context,theme);
        this.mContext = context;
    }

    protected IconDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public OnSortDialogListener getListener() {
        return listener;
    }

    public void setListener(OnSortDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_icon, null);
        cancel = (TextView) view.findViewById(R.id.tv_cancel);
        album = (TextView) view.findViewById(R.id.tv_album);
        take = (TextView) view.findViewById(R.id.tv_take);

        // Registers this dialog as the click handler for all three options so onClick can switch
        // on their ids.
        cancel.setOnClickListener(this);
        album.setOnClickListener(this);
        take.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Throws NullPointerException if called before onCreate has assigned the view.
     */
    public void setAlbum(String album) {
        this.album.setText(album);
    }

    public void setTake(String take) {
        this.take.setText(take);
    }

    /**
     * Does not dismiss the dialog; closing on album, take or cancel is left to the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_album:
                listener.onAlbum();
                break;
            case R.id.tv_take:
                listener.onTake();
                break;
            case R.id.tv_cancel:
                listener.onCancel();
                break;
        }
    }
}
