/*
 * Builds a three-tier purchase dialog from day counts and prices set on the Builder. create()
 * inflates dialog_fans under VipTheme, writes one label per tier, and wires the close icon to
 * dismiss. Tapping a tier dismisses the dialog and starts PayAct with purchaseType 4, 5 or 6 plus
 * name, date and money extras for that tier. The setters return void, so each is called in its own
 * statement, and they must run before create() for the labels to use them.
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

public class FansDialog extends Dialog {


    public FansDialog(Context context) {
        super(context);
    }

    protected FansDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FansDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the tier values between the setter calls and create(); unset days default to 0 and
     * unset prices to null, which string concatenation prints as "null".
     */
    public static class Builder {
        private Context context;
        private int firstDay;
        private String firstMoney;
        private int secondDay;
        private String secondMoney;
        private int thirdDay;
        private String thirdMoney;

        public Builder(Context context) {
            this.context = context;
        }

        public void setFirstDay(int firstDay) {
            this.firstDay = firstDay;
        }

        public void setFirstMoney(String firstMoney) {
            this.firstMoney = firstMoney;
        }

        public void setSecondDay(int secondDay) {
            this.secondDay = secondDay;
        }

        public void setSecondMoney(String secondMoney) {
            this.secondMoney = secondMoney;
        }

        public void setThirdDay(int thirdDay) {
            this.thirdDay = thirdDay;
        }

        public void setThirdMoney(String thirdMoney) {
            this.thirdMoney = thirdMoney;
        }

        public FansDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final FansDialog dialog = new FansDialog(context, R.style.VipTheme);
            View layout = inflater.inflate(R.layout.dialog_fans, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_close);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView tvFirst=(TextView)layout.findViewById(R.id.tv_first);
            TextView tvSecond=(TextView)layout.findViewById(R.id.tv_second);
            TextView tvThird=(TextView)layout.findViewById(R.id.tv_third);

            // Fixed at create() time as finals so the click listeners can capture them; firstDay
            // 30 gives "30天被动加粉".
            final String first = firstDay + "天被动加粉";
            final String second = secondDay + "天被动加粉";
            final String third = thirdDay + "天被动加粉";

            // Day-only strings such as "30天", sent to PayAct as the date extra.
            final String fd=firstDay + "天";
            final String sd=secondDay + "天";
            final String td=thirdDay + "天";

            // With firstDay 30 and firstMoney "9.9" this shows "30天被动加粉（9.9元）".
            tvFirst.setText(first+"（"+firstMoney+"元）");
            tvSecond.setText(second+"（"+secondMoney+"元）");
            tvThird.setText(third+"（"+thirdMoney+"元）");

            LinearLayout lin_experience=(LinearLayout)layout.findViewById(R.id.lin_experience);
            lin_experience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissed before starting PayAct. The money extra reads the Builder field at
                    // click time, unlike the name and date captured above, so a setter called
                    // after create() changes what is sent without changing the label.
                    context.startActivity(new Intent(context, PayAct.class).putExtra("purchaseType", 4).putExtra("name",first).putExtra("date",fd).putExtra("money",firstMoney));
                }
            });

            LinearLayout lin_ordinary=(LinearLayout)layout.findViewById(R.id.lin_ordinary);
            lin_ordinary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Second tier, same flow with purchaseType 5.
                    context.startActivity(new Intent(context, PayAct.class).putExtra("purchaseType", 5).putExtra("name",second).putExtra("date",sd).putExtra("money",secondMoney));
                }
            });

            LinearLayout lin_diamonds=(LinearLayout)layout.findViewById(R.id.lin_diamonds);
            lin_diamonds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Third tier, same flow with purchaseType 6.
                    context.startActivity(new Intent(context, PayAct.class).putExtra("purchaseType", 6).putExtra("name",third).putExtra("date",td).putExtra("money",thirdMoney));
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

    }
}
