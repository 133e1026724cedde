/*
 * Wires the four DataItem fields and the back and confirm views of a ChooseAct layout to that
 * activity, and returns an unbinder that undoes this. Every click is routed through the activity's
 * single onClick(View) handler. bind looks up each view by id, stores the field views on the
 * target, and keeps each clicked view in the unbinder so its listener can be removed later. The
 * unbinder works once; a second unbind throws.
 */
package cn.bmob.fans.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;
import cn.bmob.fans.ui.item.DataItem;

public class ChooseAct$$ViewBinder<T extends ChooseAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error quoting this description string when the id is absent
    // from the layout, so all six ids used here must exist.
    view = finder.findRequiredView(source, R.id.di_city, "field 'diCity' and method 'onClick'");
    target.diCity = finder.castView(view, R.id.di_city, "field 'diCity'");
    unbinder.cityView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.di_gender, "field 'diGender' and method 'onClick'");
    target.diGender = finder.castView(view, R.id.di_gender, "field 'diGender'");
    unbinder.genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.di_age, "field 'diAge' and method 'onClick'");
    target.diAge = finder.castView(view, R.id.di_age, "field 'diAge'");
    unbinder.ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.di_job, "field 'diJob' and method 'onClick'");
    target.diJob = finder.castView(view, R.id.di_job, "field 'diJob'");
    unbinder.jobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and confirm views have no field on the target; they are held only by the unbinder
    // so their listeners can be cleared.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    unbinder.confirmView = view;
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

  /**
   * Holds the target plus each view that got a listener; target is set to null after the first
   * unbind, which is how a repeated call is detected.
   */
  protected static class InnerUnbinder<T extends ChooseAct> implements Unbinder {
    private T target;

    View cityView;

    View genderView;

    View ageView;

    View jobView;

    View backView;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind()  {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears listeners and fields in the same order bind set them; unbind() is final and delegates
     * here, so a subclass can override this method to release more.
     */
    protected void unbind(T target) {
      cityView.setOnClickListener(null);
      target.diCity = null;

      genderView.setOnClickListener(null);
      target.diGender = null;

      ageView.setOnClickListener(null);
      target.diAge = null;

      jobView.setOnClickListener(null);
      target.diJob = null;

      backView.setOnClickListener(null);

      confirmView.setOnClickListener(null);
    }
  }
}
