/*
 * Connects CompleteInfoActivity's fields to the views of its layout and sends clicks from ten of
 * those views to target.onViewClicked. The constructor looks up each id under source and stores
 * the view in the matching activity field. For each clickable view it also keeps the view in a
 * private field and attaches a debouncing listener. unbind may run only once: it nulls every
 * activity field, removes the ten listeners and drops the stored views, and a second call throws.
 */
package com.solnelor.yummy.ui.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.solnelor.yummy.R;
import com.solnelor.yummy.widget.CheckableRelativeLayout;
import com.solnelor.yummy.widget.RulerView;

/**
 * Implements ButterKnife's Unbinder, so the owner has to keep this instance in order to call
 * unbind when the activity's views are discarded.
 */
public class CompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it first; a null target is how a repeat unbind is
   * detected.
   */
  private CompleteInfoActivity target;

  /**
   * This and the nine View fields below keep the clickable views, so unbind can remove their
   * listeners even after the activity's own fields have been nulled.
   */
  private View changeView;

  private View maleView;

  private View femaleView;

  private View btnNameView;

  private View btnSexView;

  private View btnBirthdayView;

  private View btnHeightView;

  private View btnWeightView;

  private View btnIncomeView;

  private View selectPhotoView;

  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in the order written, and every lookup is required, so an absent id throws partway
   * through and leaves the fields before it set and the fields after it unset.
   */
  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the untyped View is stored for unbind, while castView
    // supplies the typed reference for the activity field.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class; the quoted field description is what appears in that
    // message.
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_tizhong = Utils.findRequiredViewAsType(source, R.id.tv_tizhong, "field 'tv_tizhong'", TextView.class);
    target.tv_men = Utils.findRequiredViewAsType(source, R.id.tv_men, "field 'tv_men'", TextView.class);
    target.tv_women = Utils.findRequiredViewAsType(source, R.id.tv_women, "field 'tv_women'", TextView.class);
    target.ctCompleteInfoTopinfo = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_topinfo, "field 'ctCompleteInfoTopinfo'", LinearLayout.class);
    target.etCompleteInfoName = Utils.findRequiredViewAsType(source, R.id.et_complete_info_name, "field 'etCompleteInfoName'", EditText.class);
    // findRequiredView and castView split the same lookup and type check into two steps, so the
    // untyped view stays available for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_complete_info_change, "field 'tvCompleteInfoChange' and method 'onViewClicked'");
    target.tvCompleteInfoChange = Utils.castView(view, R.id.tv_complete_info_change, "field 'tvCompleteInfoChange'", TextView.class);
    changeView = view;
    // All ten listeners call the same onViewClicked, so that method has to tell the views apart by
    // the id of p0. DebouncingOnClickListener ignores clicks until the main thread has run the
    // re-enable it posts after a click. Its flag is shared by every instance, so a fast double tap
    // runs onViewClicked once, even across two different bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ctCompleteInfoName = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_name, "field 'ctCompleteInfoName'", ConstraintLayout.class);
    target.ivCompleteInfoMale = Utils.findRequiredViewAsType(source, R.id.iv_complete_info_male, "field 'ivCompleteInfoMale'", ImageView.class);
    // The male and female rows are bound as CheckableRelativeLayout, so a view of any other type
    // under these ids fails the cast in castView.
    view = Utils.findRequiredView(source, R.id.rl_complete_info_male, "field 'rlCompleteInfoMale' and method 'onViewClicked'");
    target.rlCompleteInfoMale = Utils.castView(view, R.id.rl_complete_info_male, "field 'rlCompleteInfoMale'", CheckableRelativeLayout.class);
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCompleteInfoFemale = Utils.findRequiredViewAsType(source, R.id.iv_complete_info_female, "field 'ivCompleteInfoFemale'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_complete_info_female, "field 'rlCompleteInfoFemale' and method 'onViewClicked'");
    target.rlCompleteInfoFemale = Utils.castView(view, R.id.rl_complete_info_female, "field 'rlCompleteInfoFemale'", CheckableRelativeLayout.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ctCompleteInfoSex = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_sex, "field 'ctCompleteInfoSex'", ConstraintLayout.class);
    target.pickerLoginBirthdayLeft = Utils.findRequiredViewAsType(source, R.id.picker_login_birthday_left, "field 'pickerLoginBirthdayLeft'", WheelPicker.class);
    target.pickerLoginBirthdayCenter = Utils.findRequiredViewAsType(source, R.id.picker_login_birthday_center, "field 'pickerLoginBirthdayCenter'", WheelPicker.class);
    target.pickerLoginBirthdayRight = Utils.findRequiredViewAsType(source, R.id.picker_login_birthday_right, "field 'pickerLoginBirthdayRight'", WheelPicker.class);
    target.ctCompleteInfoBirthday = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_birthday, "field 'ctCompleteInfoBirthday'", ConstraintLayout.class);
    target.tvCompleteInfoHintHeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_hint_height, "field 'tvCompleteInfoHintHeight'", TextView.class);
    target.tvCompleteInfoHeightBottom = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_height_bottom, "field 'tvCompleteInfoHeightBottom'", TextView.class);
    // ruleView and ruleViewWeight are both RulerView, bound from the separate ids rule_view and
    // rule_view_weight.
    target.ruleView = Utils.findRequiredViewAsType(source, R.id.rule_view, "field 'ruleView'", RulerView.class);
    target.ctCompleteInfoHeight = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_height, "field 'ctCompleteInfoHeight'", ConstraintLayout.class);
    target.tvCompleteInfoHintWeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_hint_weight, "field 'tvCompleteInfoHintWeight'", TextView.class);
    target.tvCompleteInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_hint, "field 'tvCompleteInfoHint'", TextView.class);
    target.tvCompleteInfoWeightBottom = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_weight_bottom, "field 'tvCompleteInfoWeightBottom'", TextView.class);
    target.ruleViewWeight = Utils.findRequiredViewAsType(source, R.id.rule_view_weight, "field 'ruleViewWeight'", RulerView.class);
    target.ctCompleteInfoWeight = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_weight, "field 'ctCompleteInfoWeight'", ConstraintLayout.class);
    // The field rvIncome is bound from id rv_login_income; the field name and the id differ, so
    // renaming either one means checking this line.
    target.rvIncome = Utils.findRequiredViewAsType(source, R.id.rv_login_income, "field 'rvIncome'", RecyclerView.class);
    target.ctCompleteInfoIncome = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_income, "field 'ctCompleteInfoIncome'", ConstraintLayout.class);
    target.ct_complete_info_photo = Utils.findRequiredViewAsType(source, R.id.ct_complete_info_photo, "field 'ct_complete_info_photo'", ConstraintLayout.class);
    target.tvCompleteInfoTitleName = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_name, "field 'tvCompleteInfoTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_name, "field 'tvCompleteInfoBtnName' and method 'onViewClicked'");
    target.tvCompleteInfoBtnName = Utils.castView(view, R.id.tv_complete_info_btn_name, "field 'tvCompleteInfoBtnName'", Button.class);
    btnNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvUploadHeadUp is bound from tv_complete_info_btn_photo without a click listener, unlike the
    // other button fields; photo clicks come through rl_select_photo instead.
    target.tvUploadHeadUp = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_btn_photo, "field 'tvUploadHeadUp'", Button.class);
    target.tvCompleteInfoTitleSex = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_sex, "field 'tvCompleteInfoTitleSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_sex, "field 'tvCompleteInfoBtnSex' and method 'onViewClicked'");
    target.tvCompleteInfoBtnSex = Utils.castView(view, R.id.tv_complete_info_btn_sex, "field 'tvCompleteInfoBtnSex'", Button.class);
    btnSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompleteInfoTitleBirthday = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_birthday, "field 'tvCompleteInfoTitleBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_birthday, "field 'tvCompleteInfoBtnBirthday' and method 'onViewClicked'");
    target.tvCompleteInfoBtnBirthday = Utils.castView(view, R.id.tv_complete_info_btn_birthday, "field 'tvCompleteInfoBtnBirthday'", Button.class);
    btnBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompleteInfoTitleHeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_height, "field 'tvCompleteInfoTitleHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_height, "field 'tvCompleteInfoBtnHeight' and method 'onViewClicked'");
    target.tvCompleteInfoBtnHeight = Utils.castView(view, R.id.tv_complete_info_btn_height, "field 'tvCompleteInfoBtnHeight'", Button.class);
    btnHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompleteInfoTitleWeight = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_weight, "field 'tvCompleteInfoTitleWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_weight, "field 'tvCompleteInfoBtnWeight' and method 'onViewClicked'");
    target.tvCompleteInfoBtnWeight = Utils.castView(view, R.id.tv_complete_info_btn_weight, "field 'tvCompleteInfoBtnWeight'", Button.class);
    btnWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_info_btn_income, "field 'tvCompleteInfoBtnIncome' and method 'onViewClicked'");
    target.tvCompleteInfoBtnIncome = Utils.castView(view, R.id.tv_complete_info_btn_income, "field 'tvCompleteInfoBtnIncome'", Button.class);
    btnIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompleteInfoTitleIncome = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_title_income, "field 'tvCompleteInfoTitleIncome'", TextView.class);
    // These two RelativeLayout fields get no listener, so clicks on them never reach
    // onViewClicked.
    target.rl_act_login_tz = Utils.findRequiredViewAsType(source, R.id.rl_act_login_tz, "field 'rl_act_login_tz'", RelativeLayout.class);
    target.rl_act_login_price = Utils.findRequiredViewAsType(source, R.id.rl_act_login_price, "field 'rl_act_login_price'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_select_photo, "field 'rl_select_photo' and method 'onViewClicked'");
    target.rl_select_photo = Utils.castView(view, R.id.rl_select_photo, "field 'rl_select_photo'", RelativeLayout.class);
    selectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three lookups follow the same rule, so a missing id here still aborts the
    // constructor after every earlier field and listener has been set.
    target.icUploadHeadComplete = Utils.findRequiredViewAsType(source, R.id.ic_upload_head_complete, "field 'icUploadHeadComplete'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.tvUpdatephoto = Utils.findRequiredViewAsType(source, R.id.tvUpdatephoto, "field 'tvUpdatephoto'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be nulled before the activity's fields are cleared
    // through the local.
    CompleteInfoActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be reclaimed even if the activity object
    // outlives its layout.
    target.tv_username = null;
    target.tv_birthday = null;
    target.tv_height = null;
    target.tv_price = null;
    target.tv_tizhong = null;
    target.tv_men = null;
    target.tv_women = null;
    target.ctCompleteInfoTopinfo = null;
    target.etCompleteInfoName = null;
    target.tvCompleteInfoChange = null;
    target.ctCompleteInfoName = null;
    target.ivCompleteInfoMale = null;
    target.rlCompleteInfoMale = null;
    target.ivCompleteInfoFemale = null;
    target.rlCompleteInfoFemale = null;
    target.ctCompleteInfoSex = null;
    target.pickerLoginBirthdayLeft = null;
    target.pickerLoginBirthdayCenter = null;
    target.pickerLoginBirthdayRight = null;
    target.ctCompleteInfoBirthday = null;
    target.tvCompleteInfoHintHeight = null;
    target.tvCompleteInfoHeightBottom = null;
    target.ruleView = null;
    target.ctCompleteInfoHeight = null;
    target.tvCompleteInfoHintWeight = null;
    target.tvCompleteInfoHint = null;
    target.tvCompleteInfoWeightBottom = null;
    target.ruleViewWeight = null;
    target.ctCompleteInfoWeight = null;
    target.rvIncome = null;
    target.ctCompleteInfoIncome = null;
    target.ct_complete_info_photo = null;
    target.tvCompleteInfoTitleName = null;
    target.tvCompleteInfoBtnName = null;
    target.tvUploadHeadUp = null;
    target.tvCompleteInfoTitleSex = null;
    target.tvCompleteInfoBtnSex = null;
    target.tvCompleteInfoTitleBirthday = null;
    target.tvCompleteInfoBtnBirthday = null;
    target.tvCompleteInfoTitleHeight = null;
    target.tvCompleteInfoBtnHeight = null;
    target.tvCompleteInfoTitleWeight = null;
    target.tvCompleteInfoBtnWeight = null;
    target.tvCompleteInfoBtnIncome = null;
    target.tvCompleteInfoTitleIncome = null;
    target.rl_act_login_tz = null;
    target.rl_act_login_price = null;
    target.rl_select_photo = null;
    target.icUploadHeadComplete = null;
    target.ivAdd = null;
    target.tvUpdatephoto = null;

    // Each listener captures the activity through the final target parameter, so removing it drops
    // the view-to-activity reference before the stored view is nulled. None of these ten fields is
    // null here, because a constructor that returned has set all of them.
    changeView.setOnClickListener(null);
    changeView = null;
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    btnNameView.setOnClickListener(null);
    btnNameView = null;
    btnSexView.setOnClickListener(null);
    btnSexView = null;
    btnBirthdayView.setOnClickListener(null);
    btnBirthdayView = null;
    btnHeightView.setOnClickListener(null);
    btnHeightView = null;
    btnWeightView.setOnClickListener(null);
    btnWeightView = null;
    btnIncomeView.setOnClickListener(null);
    btnIncomeView = null;
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
  }
}
