/*
 * Binds TestAct for Butter Knife. bind finds tv_result and ten import buttons, btn_import and
 * btn_import1 to btn_import9, in the source, assigns the text view to the target, and gives every
 * button a debouncing listener. Each listener calls the target's single onClick, which tells the
 * buttons apart by id. Every button view is kept on the InnerUnbinder so that unbind can later
 * clear the text view field and remove all ten listeners.
 */
package cn.bmob.fans.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

public class TestAct$$ViewBinder<T extends TestAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before the lookups so each button can be stored on it as soon as it is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // binding in that error.
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    // castView converts the found view to the declared type of tvResult, a TextView.
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    // TestAct has no field for this button; it is looked up only to attach the click listener and
    // is kept on the unbinder for unbind.
    view = finder.findRequiredView(source, R.id.btn_import, "method 'onClick'");
    unbinder.btnImport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The same pattern repeats for btn_import1 through btn_import9, all routed to the same
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_import1, "method 'onClick'");
    unbinder.btnImport1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_import2, "method 'onClick'");
    unbinder.btnImport2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_import3, "method 'onClick'");
    unbinder.btnImport3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_import4, "method 'onClick'");
    unbinder.btnImport4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_import5, "method 'onClick'");
    unbinder.btnImport5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_import6, "method 'onClick'");
    unbinder.btnImport6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_import7, "method 'onClick'");
    unbinder.btnImport7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_import8, "method 'onClick'");
    unbinder.btnImport8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_import9, "method 'onClick'");
    unbinder.btnImport9 = view;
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

  protected static class InnerUnbinder<T extends TestAct> implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
     */
    private T target;

    /**
     * Button views are kept only so unbind can detach the listeners set in bind.
     */
    View btnImport;

    View btnImport1;

    View btnImport2;

    View btnImport3;

    View btnImport4;

    View btnImport5;

    View btnImport6;

    View btnImport7;

    View btnImport8;

    View btnImport9;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that clears the target's bound field and then removes the ten button
     * listeners.
     */
    protected void unbind(T target) {
      target.tvResult = null;

      // Setting each listener to null drops the anonymous listeners, each of which holds the
      // target.
      btnImport.setOnClickListener(null);
      btnImport1.setOnClickListener(null);
      btnImport2.setOnClickListener(null);
      btnImport3.setOnClickListener(null);
      btnImport4.setOnClickListener(null);
      btnImport5.setOnClickListener(null);
      btnImport6.setOnClickListener(null);
      btnImport7.setOnClickListener(null);
      btnImport8.setOnClickListener(null);
      btnImport9.setOnClickListener(null);
    }
  }
}
