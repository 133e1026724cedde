/*
 * Wires LoginAct's input fields, buttons and text links to its fields and click handler. bind
 * finds each required view by id, casts the field-backed ones onto the target, and attaches a
 * debouncing listener that forwards clicks to target.onClick. The four clickable views are kept in
 * the returned InnerUnbinder. Its unbind nulls the target's fields and removes those listeners
 * once, and a second call throws.
 */
package cn.bmob.fans.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

@SuppressWarnings({ "unchecked", "UnusedParameters" })
public class LoginAct$$ViewBinder<T extends cn.bmob.fans.activity.LoginAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'edtPhoneNumber'");
    target.edtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'edtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'");
    target.edtLoginPassword = finder.castView(view, R.id.edt_login_password, "field 'edtLoginPassword'");
    // btn_login and btn_to_register are both fields and click targets, so each is cast onto the
    // target and also recorded for listener removal.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_register, "field 'btnToRegister' and method 'onClick'");
    target.btnToRegister = finder.castView(view, R.id.btn_to_register, "field 'btnToRegister'");
    unbinder.btnToRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_forget and back have no fields; they are looked up only to attach listeners and are kept
    // on the unbinder.
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    unbinder.tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    unbinder.backView = view;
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

  protected static class InnerUnbinder<T extends cn.bmob.fans.activity.LoginAct> implements Unbinder {
    /**
     * Null once unbind has run; this is what makes a repeated unbind throw.
     */
    private T target;

    View btnLoginView;

    View btnToRegisterView;

    View tvForgetView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Releases the two text fields and two buttons from the target and clears the listener on each
     * of the four clickable views.
     */
    protected void unbind(T target) {
      target.edtPhoneNumber = null;
      target.edtLoginPassword = null;
      btnLoginView.setOnClickListener(null);
      target.btnLogin = null;
      btnToRegisterView.setOnClickListener(null);
      target.btnToRegister = null;
      tvForgetView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
