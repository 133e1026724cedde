/*
 * Shows a scrollable help page split into six content sections. Tapping one of the six title items
 * calls ScrollUtils.scrollTo with the matching section. One button scrolls the page back to the
 * top, one finishes the activity, and one passes a fixed number to IntentUtils.startQq. All clicks
 * reach a single onClick that dispatches on the view id.
 */
package cn.bmob.fans.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.ui.item.TitleItem;
import cn.bmob.fans.utils.IntentUtils;
import cn.bmob.fans.utils.ScrollUtils;

public class HelpAct extends BaseAct {

    @BindView(R.id.lin_content1)
    LinearLayout linContent1;
    @BindView(R.id.lin_content2)
    LinearLayout linContent2;
    @BindView(R.id.lin_content3)
    LinearLayout linContent3;
    @BindView(R.id.lin_content4)
    LinearLayout linContent4;
    @BindView(R.id.lin_content5)
    LinearLayout linContent5;
    @BindView(R.id.lin_content6)
    LinearLayout linContent6;
    @BindView(R.id.ti_1)
    TitleItem ti1;
    @BindView(R.id.scroll_help)
    ScrollView scrollHelp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id listed in the bindings, or binding throws at the first
        // missing one.
        setContentView(R.layout.activity_help);
        // BaseAct.setContentView has bound the views already, so this call binds them a second
        // time.
        ButterKnife.bind(this);
    }


    /**
     * The nine listed ids share this handler, so adding a clickable view means adding its id both
     * here and to the switch below.
     */
    @OnClick({R.id.back, R.id.ti_1, R.id.ti_2, R.id.ti_3, R.id.ti_4, R.id.ti_5, R.id.ti_6, R.id.fab_top, R.id.fab_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ti_1:
                // Each title item maps to the section with the same number, e.g. ti_3 scrolls to
                // linContent3; how the scroll position is found is up to ScrollUtils.
                ScrollUtils.scrollTo(linContent1);
                break;
            case R.id.ti_2:
                ScrollUtils.scrollTo(linContent2);
                break;
            case R.id.ti_3:
                ScrollUtils.scrollTo(linContent3);
                break;
            case R.id.ti_4:
                ScrollUtils.scrollTo(linContent4);
                break;
            case R.id.ti_5:
                ScrollUtils.scrollTo(linContent5);
                break;
            case R.id.ti_6:
                ScrollUtils.scrollTo(linContent6);
                break;
            case R.id.fab_top:
                // Resets the ScrollView to offset (0, 0), which is the top of the help text.
                scrollHelp.scrollTo(0, 0);
                break;
            case R.id.fab_service:
                IntentUtils.startQq(this,"123456789");
                break;
            // Only the nine ids above are wired to this method, so no other view id arrives here
            // through the bindings.
            default:
                break;

        }
    }

}
