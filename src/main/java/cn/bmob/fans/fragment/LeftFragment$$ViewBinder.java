/*
 * Connects LeftFragment's views to its fields and click handler. bind looks up each required view
 * by id in the source and casts it into the matching field. For five ids it also installs a
 * debouncing listener that forwards to target.onClick. It returns an InnerUnbinder that keeps
 * those five clickable views. unbind later nulls the fields, detaches the listeners and drops the
 * target, so a second call throws. The fields are assigned directly, so they must not be private
 * in LeftFragment.
 */
package cn.bmob.fans.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

public class LeftFragment$$ViewBinder<T extends LeftFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: the description string names the field in the error ButterKnife
    // raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_in_money, "field 'tvInMoney'");
    target.tvInMoney = finder.castView(view, R.id.tv_in_money, "field 'tvInMoney'");
    view = finder.findRequiredView(source, R.id.tv_left_money, "field 'tvLeftMoney'");
    target.tvLeftMoney = finder.castView(view, R.id.tv_left_money, "field 'tvLeftMoney'");
    view = finder.findRequiredView(source, R.id.tv_in_record, "field 'tvInRecord' and method 'onClick'");
    target.tvInRecord = finder.castView(view, R.id.tv_in_record, "field 'tvInRecord'");
    // The view is also kept in the unbinder so its listener can still be detached after the field
    // itself is nulled.
    unbinder.tvInRecordView = view;
    // A DebouncingOnClickListener drops a click that arrives before ButterKnife re-enables clicks
    // on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_out_record, "field 'tvOutRecord' and method 'onClick'");
    target.tvOutRecord = finder.castView(view, R.id.tv_out_record, "field 'tvOutRecord'");
    unbinder.tvOutRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_left, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lv_left, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lin_in, "field 'linIn'");
    target.linIn = finder.castView(view, R.id.lin_in, "field 'linIn'");
    view = finder.findRequiredView(source, R.id.lin_out, "field 'linOut'");
    target.linOut = finder.castView(view, R.id.lin_out, "field 'linOut'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    // tv_pay has no field, only a click binding, so the unbinder holds the only reference this
    // binder keeps.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    unbinder.tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_service, "method 'onClick'");
    unbinder.toolbarServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    unbinder.ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the clickable views and the target between bind and unbind.
   */
  protected static class InnerUnbinder<T extends LeftFragment> implements Unbinder {
    View tvInRecordView;

    View tvOutRecordView;

    View tvPayView;

    View toolbarServiceView;

    View ivRefreshView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so a repeated call fails here instead of touching
      // cleared bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all eight bound fields and all five click listeners. The views without fields are
     * reached only through the references stored during bind.
     */
    protected void unbind(T target) {
      target.tvInMoney = null;
      target.tvLeftMoney = null;
      tvInRecordView.setOnClickListener(null);
      target.tvInRecord = null;
      tvOutRecordView.setOnClickListener(null);
      target.tvOutRecord = null;
      target.lvLeft = null;
      target.linIn = null;
      target.linOut = null;
      target.tvEmpty = null;
      tvPayView.setOnClickListener(null);
      toolbarServiceView.setOnClickListener(null);
      ivRefreshView.setOnClickListener(null);
    }
  }
}
