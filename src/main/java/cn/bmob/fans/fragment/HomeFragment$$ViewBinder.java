/*
 * Binds the home page's views to the fields of a HomeFragment and wires the clickable ones so that
 * each click is forwarded to its single onClick method. bind runs once per inflated view: it finds
 * each view by id, casts it into the matching field, and for clickable views installs a debouncing
 * listener and keeps that view in the returned InnerUnbinder. Calling unbind on that object later
 * removes those listeners and nulls the fields, so the fragment no longer holds views it has
 * dropped.
 */
package cn.bmob.fans.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bmob.fans.R;

import com.youth.banner.Banner;

/**
 * Implements the ButterKnife ViewBinder contract for HomeFragment or any subclass of it, so one
 * binder serves the whole hierarchy.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first because each click-bound view is recorded in it as soon as its
    // listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description is
    // what that failure message names; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.lin_sign_line, "field 'linSignLine'");
    target.linSignLine = finder.castView(view, R.id.lin_sign_line, "field 'linSignLine'");
    // Views that are both a field and a click target are cast into the field, stored on the
    // unbinder, and given a listener, so unbind can find the exact view to detach from.
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onClick'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    unbinder.tvSignView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one dialog or
    // screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_center_line, "field 'linCenterLine'");
    target.linCenterLine = finder.castView(view, R.id.lin_center_line, "field 'linCenterLine'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter' and method 'onClick'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    unbinder.tvCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_user, "field 'linUser'");
    target.linUser = finder.castView(view, R.id.lin_user, "field 'linUser'");
    view = finder.findRequiredView(source, R.id.tv_per_invite_num, "field 'tvPerInviteNum'");
    target.tvPerInviteNum = finder.castView(view, R.id.tv_per_invite_num, "field 'tvPerInviteNum'");
    view = finder.findRequiredView(source, R.id.tv_per_invite_money, "field 'tvPerInviteMoney'");
    target.tvPerInviteMoney = finder.castView(view, R.id.tv_per_invite_money, "field 'tvPerInviteMoney'");
    view = finder.findRequiredView(source, R.id.tv_sec_invite_money, "field 'tvSecInviteMoney'");
    target.tvSecInviteMoney = finder.castView(view, R.id.tv_sec_invite_money, "field 'tvSecInviteMoney'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber' and method 'onClick'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    unbinder.tvNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    unbinder.tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_login_ed, "field 'linLoginEd'");
    target.linLoginEd = finder.castView(view, R.id.lin_login_ed, "field 'linLoginEd'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_total_in, "field 'tvTotalIn'");
    target.tvTotalIn = finder.castView(view, R.id.tv_total_in, "field 'tvTotalIn'");
    view = finder.findRequiredView(source, R.id.tv_total_invite, "field 'tvTotalInvite'");
    target.tvTotalInvite = finder.castView(view, R.id.tv_total_invite, "field 'tvTotalInvite'");
    view = finder.findRequiredView(source, R.id.scr_content, "field 'scrContent'");
    target.scrContent = finder.castView(view, R.id.scr_content, "field 'scrContent'");
    view = finder.findRequiredView(source, R.id.lin_left, "field 'linLeft'");
    target.linLeft = finder.castView(view, R.id.lin_left, "field 'linLeft'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    view = finder.findRequiredView(source, R.id.lin_vip, "field 'linVip' and method 'onClick'");
    target.linVip = finder.castView(view, R.id.lin_vip, "field 'linVip'");
    unbinder.linVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    // These ids are only click targets with no field in the fragment, so only the unbinder keeps a
    // reference to them.
    view = finder.findRequiredView(source, R.id.toolbar_service, "method 'onClick'");
    unbinder.toolbarServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_delete, "method 'onClick'");
    unbinder.homeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_add, "method 'onClick'");
    unbinder.homeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_help, "method 'onClick'");
    unbinder.homeHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose, "method 'onClick'");
    unbinder.tvChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invite, "method 'onClick'");
    unbinder.tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder; it is the only way to detach the listeners installed above.
    return unbinder;
  }

  /**
   * Subclasses of the binder can override this to return an unbinder that also clears their own
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that received a click listener, so unbinding can undo exactly
   * what bind did.
   */
  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    /**
     * Set to null after the first unbind; that null marks the bindings as already cleared.
     */
    private T target;

    /**
     * Each of these fields is assigned in bind just before its listener is set, so none of them is
     * null when unbind runs.
     */
    View tvSignView;

    View tvCenterView;

    View tvNumberView;

    View tvStatusView;

    View linVipView;

    View toolbarServiceView;

    View homeDeleteView;

    View homeAddView;

    View homeHelpView;

    View tvChooseView;

    View tvInviteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Marked final so subclasses extend the protected unbind(T) instead and cannot skip the
     * double-call check.
     */
    @Override
    public final void unbind() {
      // A second call fails here rather than reaching the view fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled so the views no longer call back into a
     * fragment that has released them.
     */
    protected void unbind(T target) {
      target.linSignLine = null;
      tvSignView.setOnClickListener(null);
      target.tvSign = null;
      target.linCenterLine = null;
      tvCenterView.setOnClickListener(null);
      target.tvCenter = null;
      target.linUser = null;
      target.tvPerInviteNum = null;
      target.tvPerInviteMoney = null;
      target.tvSecInviteMoney = null;
      tvNumberView.setOnClickListener(null);
      target.tvNumber = null;
      tvStatusView.setOnClickListener(null);
      target.tvStatus = null;
      target.linLoginEd = null;
      target.tvLeft = null;
      target.tvTotalIn = null;
      target.tvTotalInvite = null;
      target.scrContent = null;
      target.linLeft = null;
      target.tvVip = null;
      linVipView.setOnClickListener(null);
      target.linVip = null;
      target.mBanner = null;
      toolbarServiceView.setOnClickListener(null);
      homeDeleteView.setOnClickListener(null);
      homeAddView.setOnClickListener(null);
      homeHelpView.setOnClickListener(null);
      tvChooseView.setOnClickListener(null);
      tvInviteView.setOnClickListener(null);
    }
  }
}
