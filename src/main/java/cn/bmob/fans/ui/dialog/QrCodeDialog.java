/*
 * Builds a dialog that shows an image loaded from a URL above a line of tip text. create()
 * inflates dialog_qrcode into a VipDialog themed with VipTheme and returns that VipDialog, not a
 * QrCodeDialog; setQrCodeUrl and setQrCodeTips must be called before it.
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

import com.bumptech.glide.Glide;

public class QrCodeDialog extends Dialog {


    public QrCodeDialog(Context context) {
        super(context);
    }

    protected QrCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public QrCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String qrCodeUrl;
        private String qrCodeTips;

        /**
         * Overwritten by every create() call, so they point at the views of the latest dialog
         * built.
         */
        private ImageView ivQrCode;
        private TextView tvQrCodeTips;

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public void setQrCodeTips(String qrCodeTips) {
            this.qrCodeTips = qrCodeTips;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog; the caller is the one who shows it.
         */
        public VipDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final VipDialog dialog = new VipDialog(context, R.style.VipTheme);
            View layout = inflater.inflate(R.layout.dialog_qrcode, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ivQrCode = (ImageView) layout.findViewById(R.id.iv_qr_code);
            tvQrCodeTips = (TextView) layout.findViewById(R.id.tv_tips);

            // Glide loads the URL asynchronously, so the image appears after create() returns,
            // once the request finishes.
            Glide.with(context).load(qrCodeUrl).into(ivQrCode);
            tvQrCodeTips.setText(qrCodeTips);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
