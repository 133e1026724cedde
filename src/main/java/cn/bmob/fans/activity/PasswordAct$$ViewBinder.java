/*
 * Wires PasswordAct's three password inputs to its fields and connects its back and save controls
 * to its click handler. bind finds each required view by id, casts the inputs onto the target and
 * gives both controls a debouncing listener that calls target.onClick. The InnerUnbinder it
 * returns keeps those two controls. A single unbind nulls the input fields and removes the
 * listeners, and a second call throws.
 */
package cn.bmob.fans.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

@SuppressWarnings({ "unchecked", "UnusedParameters" })
public class PasswordAct$$ViewBinder<T extends cn.bmob.fans.activity.PasswordAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.di_old, "field 'diOld'");
    target.diOld = finder.castView(view, R.id.di_old, "field 'diOld'");
    view = finder.findRequiredView(source, R.id.di_new, "field 'diNew'");
    target.diNew = finder.castView(view, R.id.di_new, "field 'diNew'");
    view = finder.findRequiredView(source, R.id.di_confirm, "field 'diConfirm'");
    target.diConfirm = finder.castView(view, R.id.di_confirm, "field 'diConfirm'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_edit_save is recorded as saveView; it has no field on the target, so the unbinder is the
    // only holder of this view.
    view = finder.findRequiredView(source, R.id.txt_edit_save, "method 'onClick'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends cn.bmob.fans.activity.PasswordAct> implements Unbinder {
    private T target;

    View backView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after cleanup, so only the first unbind proceeds and later calls throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the three input fields on the target and clears the listeners on back and save.
     */
    protected void unbind(T target) {
      target.diOld = null;
      target.diNew = null;
      target.diConfirm = null;
      backView.setOnClickListener(null);
      saveView.setOnClickListener(null);
    }
  }
}
