/*
 * Builds a themed dialog that switches a paused/active flag on and off. The builder's isStop value
 * chooses the labels at create() time. The same value is read again when the action button is
 * tapped, to pick which way to toggle. A tap dismisses the dialog and stores the inverted flag
 * under "isStop" in the "_User" preferences. It also sends that flag to the server record of the
 * current Fan and then notifies the OnStopListener. The close icon only dismisses the dialog.
 */
package cn.bmob.fans.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.interf.OnStopListener;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.PasswordUtils;
import cn.bmob.fans.utils.SPUtils;
import cn.bmob.fans.utils.ToastUtils;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

public class StopDialog extends Dialog {

    public StopDialog(Context context) {
        super(context);
    }

    public StopDialog(Context context, int theme) {
        super(context, theme);
    }

    protected StopDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        ImageView ivClose;
        TextView tvStopMessageNote;
        TextView tvStopMessage;
        TextView tvStop;
        /**
         * Called right after each toggle tap, so it must be set before the button can be pressed.
         */
        private OnStopListener onStopListener;
        /**
         * True means currently paused, so the button will activate. Call setStop before create():
         * labels are fixed there, while the click handler reads this field later at tap time.
         */
        private boolean isStop;

        public void setStop(boolean stop) {
            isStop = stop;
        }

        public void setOnStopListener(OnStopListener onStopListener) {
            this.onStopListener = onStopListener;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns a VipDialog styled with VipTheme that holds the dialog_stop layout. Each call
         * inflates new views and rebinds the view fields above.
         */
        public VipDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            VipDialog dialog = new VipDialog(context, R.style.VipTheme);
            View layout = inflater.inflate(R.layout.dialog_stop, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ivClose = (ImageView) layout.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvStopMessage = (TextView) layout.findViewById(R.id.tv_stop_message);
            tvStopMessageNote = (TextView) layout.findViewById(R.id.tv_stop_message_note);
            tvStop = (TextView) layout.findViewById(R.id.tv_stop);
            tvStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Fan fan = new Fan();
                    // The new state is always the inverse of isStop. When paused (true), it writes
                    // false to the preferences and the Fan; when active (false), it writes true.
                    if (isStop) {
                        ToastUtils.showLong(context, "已经激活");
                        // The local preference changes at once, before the server replies, so it
                        // is already flipped even if the update below fails.
                        SPUtils.put("_User", context, "isStop", false);
                        fan.setStop(false);
                    } else {
                        ToastUtils.showLong(context, "已经暂停");
                        SPUtils.put("_User", context, "isStop", true);
                        fan.setStop(true);
                    }
                    //更新
                    String fanObjectId = DataUtils.getFanObjectId(context);
                    // The fresh Fan carries only the new stop value. On failure, the Bmob error
                    // code is passed to PasswordUtils.getOut; success needs no handling.
                    fan.update(fanObjectId, new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e != null) {
                                PasswordUtils.getOut(context, e.getErrorCode());
                            }
                        }
                    });
                    // Runs right after the request is sent, not when it completes, so the listener
                    // fires whether or not the update succeeds.
                    onStopListener.onAddedStop();
                }
            });
            // Wording is chosen once from isStop; changing isStop afterwards leaves these labels
            // as they are.
            if (isStop) {
                tvStopMessage.setText("您已经暂停了加粉，如需继续使用，请点击激活！");
                tvStopMessageNote.setText("注：激活期间将会有人添加您");
                tvStop.setText("点击激活");
            } else {
                tvStopMessage.setText("您已经开启了加粉，如需暂停使用，请点击暂停！");
                tvStopMessageNote.setText("注：暂停期间将不会有人再加您");
                tvStop.setText("点击暂停");
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
