/*
 * Builds the daily sign-in result dialog from values set on the Builder: whether today's sign-in
 * is the first, the amount earned per sign-in, the running sign count and a number shown as
 * fiveSignNum. create() inflates dialog_sign into a VipDialog under VipTheme, sets the title and
 * texts, then lights a five-step streak bar from signNum. The close icon dismisses; the VIP text
 * dismisses and hands off to VipUtils.showDialog. All setters must run before create(), which
 * reads the fields only once.
 */
package cn.bmob.fans.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.utils.VipUtils;

public class SignDialog extends Dialog {

    public SignDialog(Context context) {
        super(context);
    }

    protected SignDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SignDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unset fields default to false, null and 0, so an unconfigured builder shows the
     * already-signed title, "+null" and an all-gray bar.
     */
    public static class Builder {
        private Context context;
        private boolean isTodayFirst;
        private String perSignMoney;
        private int signNum;
        /**
         * Shown as it is in the count text; the code does not relate it to signNum.
         */
        private int fiveSignNum;

        public void setFiveSignNum(int fiveSignNum) {
            this.fiveSignNum = fiveSignNum;
        }

        public void setTodayFirst(boolean todayFirst) {
            isTodayFirst = todayFirst;
        }

        public void setPerSignMoney(String perSignMoney) {
            this.perSignMoney = perSignMoney;
        }

        public void setSignNum(int signNum) {
            this.signNum = signNum;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds a fresh dialog on each call, and the caller shows it. The bar is drawn only here,
         * so setter calls made later do not update a dialog already created.
         */
        public VipDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final VipDialog dialog = new VipDialog(context, R.style.VipTheme);
            View layout = inflater.inflate(R.layout.dialog_sign, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView ivClose = (ImageView) layout.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView tvVip = (TextView) layout.findViewById(R.id.tv_vip);
            tvVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Uses the builder's context, not the dialog's, for the follow-up call.
                    VipUtils.showDialog(context);
                }
            });
            // The lookups come before any text or background is set, and every id must exist in
            // dialog_sign or the later setText and setBackgroundResource calls throw
            // NullPointerException.
            tvSignTitle = (TextView) layout.findViewById(R.id.tv_sign_title);
            tvSignMoney = (TextView) layout.findViewById(R.id.tv_sign_money);
            tvSignNum = (TextView) layout.findViewById(R.id.tv_sign_num);

            tvSign1 = (TextView) layout.findViewById(R.id.tv_sign_1);
            tvSign2 = (TextView) layout.findViewById(R.id.tv_sign_2);
            tvSign3 = (TextView) layout.findViewById(R.id.tv_sign_3);
            tvSign4 = (TextView) layout.findViewById(R.id.tv_sign_4);
            tvSign5 = (TextView) layout.findViewById(R.id.tv_sign_5);

            tvBridge1 = (LinearLayout) layout.findViewById(R.id.tv_bridge_1);
            tvBridge2 = (LinearLayout) layout.findViewById(R.id.tv_bridge_2);
            tvBridge3 = (LinearLayout) layout.findViewById(R.id.tv_bridge_3);
            tvBridge4 = (LinearLayout) layout.findViewById(R.id.tv_bridge_4);

            // isTodayFirst picks between the success title and the already-signed title;
            // perSignMoney gets a "+" prefix either way.
            if(isTodayFirst){
                tvSignTitle.setText("今日签到成功");
            }else {
                tvSignTitle.setText("今日已签，明天再来");
            }

            tvSignMoney.setText("+" + perSignMoney);
            // Concatenating "" makes this a CharSequence; passing the int alone would select
            // setText(int), which treats it as a string resource id.
            tvSignNum.setText(fiveSignNum + "");

            // Position in the current five-day cycle: for remainder r from 1 to 4, day cells 1 to
            // r and bridges 1 to r-1 use layer_sign_number and the rest use
            // layer_sign_number_gray. A negative signNum gives a negative remainder in Java,
            // matches no case, and leaves the layout's own backgrounds.
            switch (signNum % 5) {
                case 0:
                    // Remainder 0 is split: signNum 0 means no sign-ins yet and grays all nine
                    // pieces, while 5, 10 and other multiples mean a full cycle and light all five
                    // cells and four bridges.
                    if (signNum == 0) {
                        tvSign1.setBackgroundResource(R.drawable.layer_sign_number_gray);
                        tvBridge1.setBackgroundResource(R.drawable.layer_sign_number_gray);
                        tvSign2.setBackgroundResource(R.drawable.layer_sign_number_gray);
                        tvBridge2.setBackgroundResource(R.drawable.layer_sign_number_gray);
                        tvSign3.setBackgroundResource(R.drawable.layer_sign_number_gray);
                        tvBridge3.setBackgroundResource(R.drawable.layer_sign_number_gray);
                        tvSign4.setBackgroundResource(R.drawable.layer_sign_number_gray);
                        tvBridge4.setBackgroundResource(R.drawable.layer_sign_number_gray);
                        tvSign5.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    } else {
                        tvSign1.setBackgroundResource(R.drawable.layer_sign_number);
                        tvBridge1.setBackgroundResource(R.drawable.layer_sign_number);
                        tvSign2.setBackgroundResource(R.drawable.layer_sign_number);
                        tvBridge2.setBackgroundResource(R.drawable.layer_sign_number);
                        tvSign3.setBackgroundResource(R.drawable.layer_sign_number);
                        tvBridge3.setBackgroundResource(R.drawable.layer_sign_number);
                        tvSign4.setBackgroundResource(R.drawable.layer_sign_number);
                        tvBridge4.setBackgroundResource(R.drawable.layer_sign_number);
                        tvSign5.setBackgroundResource(R.drawable.layer_sign_number);
                    }
                    break;
                // For example, signNum 6 lights only day cell 1 and no bridge.
                case 1:
                    tvSign1.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge1.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign2.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvBridge2.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign3.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvBridge3.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign4.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvBridge4.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign5.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    break;
                // For example, signNum 7 lights cells 1 and 2 plus bridge 1.
                case 2:
                    tvSign1.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge1.setBackgroundResource(R.drawable.layer_sign_number);
                    tvSign2.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge2.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign3.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvBridge3.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign4.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvBridge4.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign5.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    break;
                // For example, signNum 3 lights cells 1 to 3 plus bridges 1 and 2.
                case 3:
                    tvSign1.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge1.setBackgroundResource(R.drawable.layer_sign_number);
                    tvSign2.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge2.setBackgroundResource(R.drawable.layer_sign_number);
                    tvSign3.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge3.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign4.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvBridge4.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign5.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    break;
                // For example, signNum 9 lights cells 1 to 4 plus bridges 1 to 3, leaving bridge 4
                // and cell 5 gray.
                case 4:
                    tvSign1.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge1.setBackgroundResource(R.drawable.layer_sign_number);
                    tvSign2.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge2.setBackgroundResource(R.drawable.layer_sign_number);
                    tvSign3.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge3.setBackgroundResource(R.drawable.layer_sign_number);
                    tvSign4.setBackgroundResource(R.drawable.layer_sign_number);
                    tvBridge4.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    tvSign5.setBackgroundResource(R.drawable.layer_sign_number_gray);
                    break;
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Builder fields; tvSignTitle through tvBridge4 are assigned in create(), so each call
         * overwrites them with the newest dialog's views.
         */
        ImageView ivClose;
        TextView tvSignTitle;
        TextView tvSignNum;
        TextView tvSignMoney;
        TextView tvSign1;
        TextView tvSign2;
        TextView tvSign3;
        TextView tvSign4;
        TextView tvSign5;
        TextView tvVip;
        LinearLayout tvBridge1;
        LinearLayout tvBridge2;
        LinearLayout tvBridge3;
        LinearLayout tvBridge4;
        LinearLayout linExperience;
    }
}
