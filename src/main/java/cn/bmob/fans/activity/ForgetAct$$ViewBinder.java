/*
 * Connects the four text inputs and three clickable views of a ForgetAct layout to that activity,
 * and returns an unbinder that reverses it. The inputs only get field assignments. Back, send-code
 * and reset get debounced listeners that all call the target's onClick(View), which tells them
 * apart by view id. Only the clickable views are kept in the unbinder, since they are the ones
 * whose listeners must be removed.
 */
package cn.bmob.fans.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

public class ForgetAct$$ViewBinder<T extends ForgetAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView fails with the given description when the id is missing from the
    // layout, so all seven ids must be present.
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'edtPhoneNumber'");
    target.edtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'edtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edt_verification_code, "field 'edtVerificationCode'");
    target.edtVerificationCode = finder.castView(view, R.id.edt_verification_code, "field 'edtVerificationCode'");
    view = finder.findRequiredView(source, R.id.edt_set_login_number, "field 'edtSetLoginNumber'");
    target.edtSetLoginNumber = finder.castView(view, R.id.edt_set_login_number, "field 'edtSetLoginNumber'");
    view = finder.findRequiredView(source, R.id.edt_confirm_login_number, "field 'edtConfirmLoginNumber'");
    target.edtConfirmLoginNumber = finder.castView(view, R.id.edt_confirm_login_number, "field 'edtConfirmLoginNumber'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    unbinder.backView = view;
    // Debouncing stops a quick double tap from running onClick twice, which matters for the
    // send-code and reset actions as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_send_verification_code, "method 'onClick'");
    unbinder.sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    unbinder.resetView = view;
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
   * The target reference doubles as a used flag: unbind sets it to null, and a second unbind
   * throws IllegalStateException.
   */
  protected static class InnerUnbinder<T extends ForgetAct> implements Unbinder {
    private T target;

    View backView;

    View sendCodeView;

    View resetView;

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
     * Nulls the four input fields on the target, then detaches the three listeners so the views no
     * longer call into the activity.
     */
    protected void unbind(T target) {
      target.edtPhoneNumber = null;
      target.edtVerificationCode = null;
      target.edtSetLoginNumber = null;
      target.edtConfirmLoginNumber = null;

      backView.setOnClickListener(null);

      sendCodeView.setOnClickListener(null);

      resetView.setOnClickListener(null);
    }
  }
}
