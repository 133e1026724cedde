/*
 * Wires HelpAct's views to its fields and click handler, and undoes that wiring later. bind looks
 * up each required view in source by id. It casts the views that back fields and stores them on
 * the target, and gives every clickable view a debouncing listener that forwards to
 * target.onClick. Views that carry listeners are also recorded in an InnerUnbinder, which bind
 * returns. Calling its unbind once nulls the target's view fields and detaches those listeners,
 * and a second call throws.
 */
package cn.bmob.fans.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

@SuppressWarnings({ "unchecked", "UnusedParameters" })
public class HelpAct$$ViewBinder<T extends cn.bmob.fans.activity.HelpAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each listener-bearing view can be recorded
    // on it as soon as it is found. Going through createUnbinder lets a subclass supply its own
    // unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source has no view with this id, using the quoted description
    // in the error. A layout missing any of these ids therefore stops binding at that lookup,
    // leaving later fields unset.
    view = finder.findRequiredView(source, R.id.lin_content1, "field 'linContent1'");
    target.linContent1 = finder.castView(view, R.id.lin_content1, "field 'linContent1'");
    view = finder.findRequiredView(source, R.id.lin_content2, "field 'linContent2'");
    target.linContent2 = finder.castView(view, R.id.lin_content2, "field 'linContent2'");
    view = finder.findRequiredView(source, R.id.lin_content3, "field 'linContent3'");
    target.linContent3 = finder.castView(view, R.id.lin_content3, "field 'linContent3'");
    view = finder.findRequiredView(source, R.id.lin_content4, "field 'linContent4'");
    target.linContent4 = finder.castView(view, R.id.lin_content4, "field 'linContent4'");
    view = finder.findRequiredView(source, R.id.lin_content5, "field 'linContent5'");
    target.linContent5 = finder.castView(view, R.id.lin_content5, "field 'linContent5'");
    view = finder.findRequiredView(source, R.id.lin_content6, "field 'linContent6'");
    target.linContent6 = finder.castView(view, R.id.lin_content6, "field 'linContent6'");
    // ti_1 is both a field and a click target, so it is cast into ti1 and also recorded on the
    // unbinder for listener removal; ti_2 to ti_6 only get listeners.
    view = finder.findRequiredView(source, R.id.ti_1, "field 'ti1' and method 'onClick'");
    target.ti1 = finder.castView(view, R.id.ti_1, "field 'ti1'");
    unbinder.ti_1View = view;
    // A DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_help, "field 'scrollHelp'");
    target.scrollHelp = finder.castView(view, R.id.scroll_help, "field 'scrollHelp'");
    // back has no field on the target, so it is only stored on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ti_2, "method 'onClick'");
    unbinder.ti_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ti_3, "method 'onClick'");
    unbinder.ti_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ti_4, "method 'onClick'");
    unbinder.ti_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ti_5, "method 'onClick'");
    unbinder.ti_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ti_6, "method 'onClick'");
    unbinder.ti_6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fab_top, "method 'onClick'");
    unbinder.fab_topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fab_service, "method 'onClick'");
    unbinder.fab_serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder; its unbind is the only path that clears the listeners set
    // above.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  // Holds the bound target plus every view that received a listener, so unbind can detach exactly
  // those listeners.
  protected static class InnerUnbinder<T extends cn.bmob.fans.activity.HelpAct> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    /**
     * Stored only for listener removal; this is the same view the target holds in ti1.
     */
    View ti_1View;

    View backView;

    View ti_2View;

    View ti_3View;

    View ti_4View;

    View ti_5View;

    View ti_6View;

    View fab_topView;

    View fab_serviceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is rejected rather than ignored, so a duplicate call shows up as an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are released, so a second unbind call hits the guard.
      target = null;
    }

    /**
     * Nulls the target's view fields so the views are no longer reachable through it, and sets
     * each recorded listener to null. Protected so a subclass unbinder can extend the cleanup.
     */
    protected void unbind(T target) {
      target.linContent1 = null;
      target.linContent2 = null;
      target.linContent3 = null;
      target.linContent4 = null;
      target.linContent5 = null;
      target.linContent6 = null;
      ti_1View.setOnClickListener(null);
      target.ti1 = null;
      target.scrollHelp = null;
      backView.setOnClickListener(null);
      ti_2View.setOnClickListener(null);
      ti_3View.setOnClickListener(null);
      ti_4View.setOnClickListener(null);
      ti_5View.setOnClickListener(null);
      ti_6View.setOnClickListener(null);
      fab_topView.setOnClickListener(null);
      fab_serviceView.setOnClickListener(null);
    }
  }
}
