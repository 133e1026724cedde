/*
 * Wires RegisterAct's views to its fields and its click handling. bind looks up each view by id in
 * the source, casts the four text inputs and the send-code label into the target's fields, and
 * routes clicks on four views to the target's onClick through debounced listeners. The returned
 * InnerUnbinder keeps those four clickable views so that unbind can later null the fields and
 * detach every listener.
 */
package cn.bmob.fans.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

public class RegisterAct$$ViewBinder<T extends cn.bmob.fans.activity.RegisterAct> implements ViewBinder<T> {
  /**
   * Each required lookup throws when the id is absent from the source, and the description string
   * names the field or method in that error. So this must run after the layout is set, as
   * RegisterAct.onCreate does.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'edtPhoneNumber'");
    target.edtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'edtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edt_verification_code, "field 'edtVerificationCode'");
    target.edtVerificationCode = finder.castView(view, R.id.edt_verification_code, "field 'edtVerificationCode'");
    view = finder.findRequiredView(source, R.id.edt_set_login_number, "field 'edtSetLoginNumber'");
    target.edtSetLoginNumber = finder.castView(view, R.id.edt_set_login_number, "field 'edtSetLoginNumber'");
    view = finder.findRequiredView(source, R.id.edt_confirm_login_number, "field 'edtConfirmLoginNumber'");
    target.edtConfirmLoginNumber = finder.castView(view, R.id.edt_confirm_login_number, "field 'edtConfirmLoginNumber'");
    view = finder.findRequiredView(source, R.id.txt_send_verification_code, "field 'txtSendVerificationCode' and method 'onClick'");
    target.txtSendVerificationCode = finder.castView(view, R.id.txt_send_verification_code, "field 'txtSendVerificationCode'");
    // The label is both a field and a click target, so the same view is also kept in the unbinder
    // for listener removal.
    unbinder.viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next, to-login and back views have no target field, so the unbinder is the only holder
    // that lets unbind detach their listeners.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    unbinder.viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_login, "method 'onClick'");
    unbinder.viewToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    unbinder.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook that lets a subclass supply its own unbinder in place of the default one.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends cn.bmob.fans.activity.RegisterAct> implements Unbinder {
    private T target;

    View viewSendCode;

    View viewNext;

    View viewToLogin;

    View viewBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once: target is cleared after the first call, so a second call throws instead of
     * touching stale fields.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having completed, since each saved view is dereferenced with no null check.
     */
    protected void unbind(T target) {
      target.edtPhoneNumber = null;
      target.edtVerificationCode = null;
      target.edtSetLoginNumber = null;
      target.edtConfirmLoginNumber = null;
      target.txtSendVerificationCode = null;

      viewSendCode.setOnClickListener(null);
      viewNext.setOnClickListener(null);
      viewToLogin.setOnClickListener(null);
      viewBack.setOnClickListener(null);
    }
  }
}
