/*
 * Looks up each view of PayAct's layout by resource id and stores it in the matching PayAct field.
 * It routes clicks on the back view, the four payment rows and the pay button to
 * PayAct.onViewClicked through debouncing listeners. bind must run after the activity's layout is
 * set, because every lookup is required and fails when a view is missing. It returns an
 * InnerUnbinder that remembers the six clickable views; calling unbind once removes their
 * listeners and nulls every bound field, and a second call throws.
 */
package cn.bmob.fans.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

/**
 * Generic over T so a subclass of PayAct can reuse these bindings; fields are assigned directly,
 * so none of them can be private in PayAct.
 */
public class PayAct$$ViewBinder<T extends PayAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every lookup; only the views saved on the unbinder keep a reference after this
    // method returns.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // Stored on the unbinder rather than read back from target.mBack, so unbind does not depend on
    // the field still holding the view.
    unbinder.backView = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method, and PayAct tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.iv_select_ali, "field 'mIvSelectAli'");
    target.mIvSelectAli = finder.castView(view, R.id.iv_select_ali, "field 'mIvSelectAli'");
    view = finder.findRequiredView(source, R.id.iv_ali, "field 'mIvAli'");
    target.mIvAli = finder.castView(view, R.id.iv_ali, "field 'mIvAli'");
    view = finder.findRequiredView(source, R.id.tv_ali, "field 'mTvAli'");
    target.mTvAli = finder.castView(view, R.id.tv_ali, "field 'mTvAli'");
    // This row is both a field and a click source, so its description names both, like back, the
    // other payment rows and pay.
    view = finder.findRequiredView(source, R.id.rl_ali, "field 'mRlAli' and method 'onViewClicked'");
    target.mRlAli = finder.castView(view, R.id.rl_ali, "field 'mRlAli'");
    unbinder.aliLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'mIvWx'");
    target.mIvWx = finder.castView(view, R.id.iv_wx, "field 'mIvWx'");
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'mTvWx'");
    target.mTvWx = finder.castView(view, R.id.tv_wx, "field 'mTvWx'");
    view = finder.findRequiredView(source, R.id.iv_select_wx, "field 'mIvSelectWx'");
    target.mIvSelectWx = finder.castView(view, R.id.iv_select_wx, "field 'mIvSelectWx'");
    view = finder.findRequiredView(source, R.id.rl_wx, "field 'mRlWx' and method 'onViewClicked'");
    target.mRlWx = finder.castView(view, R.id.rl_wx, "field 'mRlWx'");
    unbinder.wxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'mIvQq'");
    target.mIvQq = finder.castView(view, R.id.iv_qq, "field 'mIvQq'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'mTvQq'");
    target.mTvQq = finder.castView(view, R.id.tv_qq, "field 'mTvQq'");
    view = finder.findRequiredView(source, R.id.iv_select_qq, "field 'mIvSelectQq'");
    target.mIvSelectQq = finder.castView(view, R.id.iv_select_qq, "field 'mIvSelectQq'");
    view = finder.findRequiredView(source, R.id.rl_qq, "field 'mRlQq' and method 'onViewClicked'");
    target.mRlQq = finder.castView(view, R.id.rl_qq, "field 'mRlQq'");
    unbinder.qqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
    target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
    target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
    view = finder.findRequiredView(source, R.id.iv_select_left, "field 'mIvSelectLeft'");
    target.mIvSelectLeft = finder.castView(view, R.id.iv_select_left, "field 'mIvSelectLeft'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = finder.castView(view, R.id.rl_left, "field 'mRlLeft'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay button is bound last and gets the same shared click handler.
    view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onViewClicked'");
    target.mPay = finder.castView(view, R.id.pay, "field 'mPay'");
    unbinder.payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder subclass that also
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PayAct> implements Unbinder {
    /**
     * Set to null once unbound, which is the flag the public unbind checks.
     */
    private T target;

    View backView;

    View aliLayoutView;

    View wxLayoutView;

    View qqLayoutView;

    View leftLayoutView;

    View payView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so the views no longer hold the
     * anonymous listeners that reference the activity.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mTitleBar = null;
      target.mTvName = null;
      target.mTvMoney = null;
      target.mTvDate = null;
      target.mIvSelectAli = null;
      target.mIvAli = null;
      target.mTvAli = null;
      aliLayoutView.setOnClickListener(null);
      target.mRlAli = null;
      target.mIvWx = null;
      target.mTvWx = null;
      target.mIvSelectWx = null;
      wxLayoutView.setOnClickListener(null);
      target.mRlWx = null;
      target.mIvQq = null;
      target.mTvQq = null;
      target.mIvSelectQq = null;
      qqLayoutView.setOnClickListener(null);
      target.mRlQq = null;
      target.mIvLeft = null;
      target.mTvLeft = null;
      target.mIvSelectLeft = null;
      leftLayoutView.setOnClickListener(null);
      target.mRlLeft = null;
      payView.setOnClickListener(null);
      target.mPay = null;
    }
  }
}
