/*
 * Binds OrderFragment's list and empty-text views by id and sends debounced clicks on the
 * toolbar_service view to the fragment's onClick. bind returns an InnerUnbinder that keeps the
 * clicked view, because the fragment has no field for it. unbind then nulls the two fields and
 * removes that listener, and a second unbind throws.
 */
package cn.bmob.fans.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the click view can be stored on it while binding goes on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    // findRequiredView fails here if the layout lacks toolbar_service, so the listener below
    // always gets a view.
    view = finder.findRequiredView(source, R.id.toolbar_service, "method 'onClick'");
    unbinder.toolbarServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @SuppressWarnings("unchecked")
  protected static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
    private T target;

    View toolbarServiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran once; calling it again throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvOrder = null;
      target.tvEmpty = null;

      // The stored view is the only way back to the listener, since the fragment keeps no
      // reference to it.
      toolbarServiceView.setOnClickListener(null);
    }
  }
}
