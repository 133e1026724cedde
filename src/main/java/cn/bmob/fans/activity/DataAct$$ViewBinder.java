/*
 * Binds the views of a DataAct layout into the activity's fields and sends their clicks to its
 * single onClick, using ButterKnife's Finder. bind looks up each required view by id and casts it
 * into the matching target field. For each clickable id it also keeps the view on an InnerUnbinder
 * and attaches a DebouncingOnClickListener. The returned unbinder later removes those listeners
 * and nulls the fields, and it can be used only once.
 */
package cn.bmob.fans.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

/**
 * The type parameter lets a subclass of DataAct reuse these bindings, since every field and
 * onClick it touches is reached through T.
 */
public class DataAct$$ViewBinder<T extends DataAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as it
    // is found. createUnbinder is the hook a subclass can override to supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source. The description string names both
    // the field and the click method, so such a failure says which binding was missing.
    view = finder.findRequiredView(source, R.id.txt_edit_save, "field 'txtEditSave' and method 'onClick'");
    target.txtEditSave = finder.castView(view, R.id.txt_edit_save, "field 'txtEditSave'");
    unbinder.txtEditSaveView = view;
    // Every click listener here forwards to the same target.onClick, which then switches on the
    // view id to decide what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivAvatar gets no listener, so no view reference is kept on the unbinder for it. The same
    // holds for diNick, diPhone and diInvite.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ii_icon, "field 'iconItem' and method 'onClick'");
    target.iconItem = finder.castView(view, R.id.ii_icon, "field 'iconItem'");
    unbinder.iconItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.di_nick, "field 'diNick'");
    target.diNick = finder.castView(view, R.id.di_nick, "field 'diNick'");
    view = finder.findRequiredView(source, R.id.di_phone, "field 'diPhone'");
    target.diPhone = finder.castView(view, R.id.di_phone, "field 'diPhone'");
    view = finder.findRequiredView(source, R.id.di_invite, "field 'diInvite'");
    target.diInvite = finder.castView(view, R.id.di_invite, "field 'diInvite'");
    view = finder.findRequiredView(source, R.id.di_city, "field 'diCity' and method 'onClick'");
    target.diCity = finder.castView(view, R.id.di_city, "field 'diCity'");
    unbinder.diCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.di_gender, "field 'diGender' and method 'onClick'");
    target.diGender = finder.castView(view, R.id.di_gender, "field 'diGender'");
    unbinder.diGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.di_age, "field 'diAge' and method 'onClick'");
    target.diAge = finder.castView(view, R.id.di_age, "field 'diAge'");
    unbinder.diAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.di_job, "field 'diJob' and method 'onClick'");
    target.diJob = finder.castView(view, R.id.di_job, "field 'diJob'");
    unbinder.diJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back has no field on the activity, only a click handler, so its view is kept solely on the
    // unbinder so that the listener can be cleared later.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each view that received a click listener, which are exactly the views
   * whose listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends DataAct> implements Unbinder {
    private T target;

    View txtEditSaveView;

    View iconItemView;

    View diCityView;

    View diGenderView;

    View diAgeView;

    View diJobView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second unbind throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after unbind(T) is what makes the guard above fire on any later call.
      target = null;
    }

    /**
     * Removes each listener before nulling its field, so a detached view no longer holds the
     * anonymous listener that captures the activity. backView only has its listener cleared,
     * because the activity has no field for it.
     */
    protected void unbind(T target) {
      txtEditSaveView.setOnClickListener(null);
      target.txtEditSave = null;
      target.ivAvatar = null;
      iconItemView.setOnClickListener(null);
      target.iconItem = null;
      target.diNick = null;
      target.diPhone = null;
      target.diInvite = null;
      diCityView.setOnClickListener(null);
      target.diCity = null;
      diGenderView.setOnClickListener(null);
      target.diGender = null;
      diAgeView.setOnClickListener(null);
      target.diAge = null;
      diJobView.setOnClickListener(null);
      target.diJob = null;
      backView.setOnClickListener(null);
    }
  }
}
