/*
 * Builds a themed purchase dialog with three plan rows: a trial, an ordinary VIP and a diamond
 * VIP. Setters fill in prices, day counts and a daily quota, which create() formats into the
 * dialog_vip labels. Tapping a row dismisses the dialog and starts PayAct with extras for that
 * plan. purchaseType is 1, 2 or 3 for trial, ordinary or diamond, and only the two VIP rows also
 * send userType 1 or 2. Unset int fields show as 0, and an unset price string shows as the text
 * "null".
 */
package cn.bmob.fans.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.activity.PayAct;

/**
 * 去充值Dialog
 */
public class VipDialog extends Dialog {

    public VipDialog(Context context) {
        super(context);
    }

    public VipDialog(Context context, int theme) {
        super(context, theme);
    }

    protected VipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        /**
         * Shown only in the ordinary VIP description as the number of slots per day.
         */
        private int oriNum;
        /**
         * Shown only in the diamond VIP description as the number of bonus days added to the
         * permanent plan.
         */
        private int diaDay;
        private String diaMoney;
        private int expDay;
        /**
         * The price strings are placed into labels and extras as given, with no formatting or
         * parsing.
         */
        private String expMoney;
        private String oriMoney;

        public void setOriNum(int oriNum) {
            this.oriNum = oriNum;
        }

        public void setDiaDay(int diaDay) {
            this.diaDay = diaDay;
        }

        public void setDiaMoney(String diaMoney) {
            this.diaMoney = diaMoney;
        }

        public void setExpDay(int expDay) {
            this.expDay = expDay;
        }

        public void setExpMoney(String expMoney) {
            this.expMoney = expMoney;
        }

        public void setOriMoney(String oriMoney) {
            this.oriMoney = oriMoney;
        }

        /**
         * The setters must run before create(): labels are built once there, while the row
         * listeners read the money fields again when tapped.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public VipDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Declared final because the anonymous click listeners below capture it in order to
            // dismiss it.
            final VipDialog dialog = new VipDialog(context, R.style.VipTheme);
            View layout = inflater.inflate(R.layout.dialog_vip, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_close);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView tvExp = (TextView) layout.findViewById(R.id.tv_exp);
            TextView tvOriMoney = (TextView) layout.findViewById(R.id.tv_ori_money);
            TextView tvOriNum = (TextView) layout.findViewById(R.id.tv_ori_num);
            TextView tvDiaMoney = (TextView) layout.findViewById(R.id.tv_dia_money);
            TextView tvDiaDay = (TextView) layout.findViewById(R.id.tv_dia_day);
            // exp and ed are final so the trial listener can reuse them. With expDay 3, ed is
            // "3天", and exp embeds the same 3.
            final String exp = "体验" + expDay + "天被动加粉";
            final String ed = expDay + "天";
            // With expMoney "9.9", this label reads exp followed by the price in full-width
            // brackets.
            tvExp.setText(exp + "（" + expMoney + "元）");
            tvOriMoney.setText("普通VIP（" + oriMoney + "元/年）");
            tvOriNum.setText("每天可加" + oriNum + "个名额，可筛选加粉");
            tvDiaMoney.setText("钻石VIP（" + diaMoney + "元）");
            tvDiaDay.setText("永久VIP+" + diaDay + "天被动加粉，无限制加粉");
            // The trial row sends purchaseType 1 and reuses exp and ed, so PayAct shows the same
            // name and length as the label. It sends no userType.
            LinearLayout lin_experience = (LinearLayout) layout.findViewById(R.id.lin_experience);
            lin_experience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //体验
                    context.startActivity(
                            new Intent(context, PayAct.class)
                            .putExtra("purchaseType", 1)
                            .putExtra("name", exp)
                            .putExtra("date", ed)
                            .putExtra("money", expMoney));
                }
            });
            // The ordinary row sends purchaseType 2 and userType 1, with a fixed one-year
            // duration; its money is oriMoney as read at tap time.
            LinearLayout lin_ordinary = (LinearLayout) layout.findViewById(R.id.lin_ordinary);
            lin_ordinary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //普通会员
                    context.startActivity(
                            new Intent(context, PayAct.class)
                                    .putExtra("purchaseType", 2)
                                    .putExtra("userType", 1)
                                    .putExtra("name", "普通VIP")
                                    .putExtra("date", "一年")
                                    .putExtra("money", oriMoney));
                }
            });
            // The diamond row sends purchaseType 3 and userType 2, with a permanent duration.
            // diaDay appears only in the label and is not sent.
            LinearLayout lin_diamonds = (LinearLayout) layout.findViewById(R.id.lin_diamonds);
            lin_diamonds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //钻石会员
                    context.startActivity(
                            new Intent(context, PayAct.class)
                                    .putExtra("purchaseType", 3)
                                    .putExtra("userType", 2)
                                    .putExtra("name", "钻石VIP")
                                    .putExtra("date", "永久")
                                    .putExtra("money", diaMoney));
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
