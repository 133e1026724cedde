/*
 * Binds the CloudLogicTest screen for Butter Knife. bind looks up the result text view and the
 * test button in the given source, stores the text view on the target, and sends button clicks to
 * the target's onClick. The returned unbinder keeps the button so that unbind can later detach its
 * listener.
 */
package cn.bmob.fans.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

public class CloudLogicTest$$ViewBinder<T extends CloudLogicTest> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each view found below can be recorded on it as binding
    // proceeds.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.btn_cloud_test, "method 'onClick'");
    unbinder.btnCloudTest = view;
    // Butter Knife's debouncing listener calls doClick, which passes the clicked view to the
    // target's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CloudLogicTest> implements Unbinder {
    private T target;

    View btnCloudTest;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvResult = null;

      btnCloudTest.setOnClickListener(null);
    }
  }
}
