// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker): a single-choice list
// dialog over the options, the selected index checked; picking one closes it and calls the
// listener with the index and the option. The wheel's offset and text size have no meaning for a
// plain list and are only kept.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class OptionPicker {
    private final Activity activity;
    private final String[] options;
    private int selectedIndex = -1;
    private int offset;
    private int textSize;
    private OnOptionPickListener listener;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(options, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOptionPicked(which, options[which]);
                        }
                    }
                })
                .show();
    }
}
