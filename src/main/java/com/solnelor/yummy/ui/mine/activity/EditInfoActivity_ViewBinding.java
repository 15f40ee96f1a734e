/*
 * Connects an EditInfoActivity to its layout. The constructor looks up each required view under
 * the given root, casts it and stores it in the activity's fields. It attaches debounced click
 * handlers to the container rows and text watchers to the three edit fields, all forwarding to the
 * activity's methods. The views that carry listeners are kept in this object so that unbind can
 * detach exactly those listeners, after nulling every bound field.
 */
package com.solnelor.yummy.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnelor.yummy.R;

/**
 * Binds the views of an EditInfoActivity into its fields, wires its click methods and its
 * after-text-changed methods; unbind() undoes all three. One instance serves one target.
 */
public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to refuse a second call.
   */
  private EditInfoActivity target;

  /**
   * The nick field is kept as a plain View so unbind can remove its watcher without going back
   * through the activity.
   */
  private View etNickView;

  /**
   * This is the same watcher instance that was added. removeTextChangedListener only removes the
   * instance it is given.
   */
  private TextWatcher etNickTextWatcher;

  /**
   * Each container row below is kept only so its click listener can be cleared in unbind.
   */
  private View llBirthdayContainerView;

  private View llHeightContainerView;

  private View llWeightContainerView;

  private View llIncomeContainerView;

  private View llHomeContainerView;

  private View llSignContainerView;

  /**
   * The friend-said field and its watcher are kept as a pair, as for the nick field.
   */
  private View etFriendSaidView;

  private TextWatcher etFriendSaidTextWatcher;

  private View llEducationContainerView;

  /**
   * The job field and its watcher are kept as a pair for removal in unbind.
   */
  private View etJobView;

  private TextWatcher etJobTextWatcher;

  /**
   * The reload view on the empty layout, whose click listener unbind clears.
   */
  private View emptyDirView;


  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // With no root given, views are looked up in the whole window, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source makes the lookup throw an exception naming the description string,
   * so the layout must contain every id bound here.
   */
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    // Views without listeners are looked up and cast in one step.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsl_act_edit_info, "field 'scrollView'", NestedScrollView.class);
    target.rlvPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rlv_act_edit_info_photo, "field 'rlvPhotoContainer'", RecyclerView.class);
    // Views that get a listener are looked up first and cast second, because the raw View is also
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.et_act_edit_info_nick, "field 'etNick' and method 'onNickChanged'");
    target.etNick = Utils.castView(view, R.id.et_act_edit_info_nick, "field 'etNick'", EditText.class);
    etNickView = view;
    // Only afterTextChanged forwards anything. The activity receives the final Editable after each
    // edit, including edits made from code.
    etNickTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onNickChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etNickTextWatcher);
    // Each tappable row follows the same pattern: the field, the stored view, then a debounced
    // click that passes the tapped view to the activity.
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_birthday_container, "field 'llBirthdayContainer' and method 'doSetBirthday'");
    target.llBirthdayContainer = Utils.castView(view, R.id.ll_act_edit_info_birthday_container, "field 'llBirthdayContainer'", LinearLayout.class);
    llBirthdayContainerView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier one on any debounced
    // view has been handled, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetBirthday(p0);
      }
    });
    // The value text next to a row gets no listener. Only the row container reacts to taps.
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_height_container, "field 'llHeightContainer' and method 'doSetHeight'");
    target.llHeightContainer = Utils.castView(view, R.id.ll_act_edit_info_height_container, "field 'llHeightContainer'", LinearLayout.class);
    llHeightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetHeight(p0);
      }
    });
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_height, "field 'tvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_weight_container, "field 'llWeightContainer' and method 'doSetWeight'");
    target.llWeightContainer = Utils.castView(view, R.id.ll_act_edit_info_weight_container, "field 'llWeightContainer'", LinearLayout.class);
    llWeightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetWeight(p0);
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_weight, "field 'tvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_income_container, "field 'llIncomeContainer' and method 'doSetIncome'");
    target.llIncomeContainer = Utils.castView(view, R.id.ll_act_edit_info_income_container, "field 'llIncomeContainer'", LinearLayout.class);
    llIncomeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetIncome(p0);
      }
    });
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_income, "field 'tvIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_home_container, "field 'llHomeContainer' and method 'doSetHome'");
    target.llHomeContainer = Utils.castView(view, R.id.ll_act_edit_info_home_container, "field 'llHomeContainer'", LinearLayout.class);
    llHomeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetHome(p0);
      }
    });
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_home, "field 'tvHome'", TextView.class);
    // The sign row is bound and clickable but has no value text beside it.
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_sign_container, "field 'llSignContainer' and method 'doSign'");
    target.llSignContainer = Utils.castView(view, R.id.ll_act_edit_info_sign_container, "field 'llSignContainer'", LinearLayout.class);
    llSignContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSign(p0);
      }
    });
    // The friend-said field is watched like the nick field. The activity receives each edit, along
    // with the count view bound next.
    view = Utils.findRequiredView(source, R.id.et_act_edit_info_friend_said, "field 'etFriendSaid' and method 'onFriendSaidChanged'");
    target.etFriendSaid = Utils.castView(view, R.id.et_act_edit_info_friend_said, "field 'etFriendSaid'", EditText.class);
    etFriendSaidView = view;
    etFriendSaidTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onFriendSaidChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etFriendSaidTextWatcher);
    target.tvFriendSaidInputCount = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_friend_said_input_count, "field 'tvFriendSaidInputCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_act_edit_info_education_container, "field 'llEducationContainer' and method 'doSetEducation'");
    target.llEducationContainer = Utils.castView(view, R.id.ll_act_edit_info_education_container, "field 'llEducationContainer'", LinearLayout.class);
    llEducationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSetEducation(p0);
      }
    });
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_act_edit_info_education, "field 'tvEducation'", TextView.class);
    // The job container is bound without a click handler. Job is edited through etJob and its
    // watcher instead.
    target.llJobContainer = Utils.findRequiredViewAsType(source, R.id.ll_act_edit_info_job_container, "field 'llJobContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_act_edit_info_job, "field 'etJob' and method 'onProfessionChanged'");
    target.etJob = Utils.castView(view, R.id.et_act_edit_info_job, "field 'etJob'", EditText.class);
    etJobView = view;
    etJobTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onProfessionChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etJobTextWatcher);
    // This id belongs to the shared header layout, which must be part of this activity's view
    // tree.
    target.tvHeaderRightTxt = Utils.findRequiredViewAsType(source, R.id.tv_headerview_right_txt, "field 'tvHeaderRightTxt'", TextView.class);
    // The empty-state root is bound as a plain View, so it can be any view type in the layout.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ctl_empty_layout_root, "field 'emptyView'", View.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'emptyImage'", ImageView.class);
    // A tap on the empty layout's text calls reloadUserInfo.
    view = Utils.findRequiredView(source, R.id.tv_empty_dir, "field 'emptyDir' and method 'reloadUserInfo'");
    target.emptyDir = Utils.castView(view, R.id.tv_empty_dir, "field 'emptyDir'", TextView.class);
    emptyDirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadUserInfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    // A second call throws instead of clearing again, because the stored views are already null at
    // that point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure later in this method still leaves the binding
    // marked as cleared.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.scrollView = null;
    target.rlvPhotoContainer = null;
    target.etNick = null;
    target.llBirthdayContainer = null;
    target.tvBirthday = null;
    target.llHeightContainer = null;
    target.tvHeight = null;
    target.llWeightContainer = null;
    target.tvWeight = null;
    target.llIncomeContainer = null;
    target.tvIncome = null;
    target.llHomeContainer = null;
    target.tvHome = null;
    target.llSignContainer = null;
    target.etFriendSaid = null;
    target.tvFriendSaidInputCount = null;
    target.llEducationContainer = null;
    target.tvEducation = null;
    target.llJobContainer = null;
    target.etJob = null;
    target.tvHeaderRightTxt = null;
    target.emptyView = null;
    target.emptyImage = null;
    target.emptyDir = null;

    ((TextView) etNickView).removeTextChangedListener(etNickTextWatcher);
    etNickTextWatcher = null;
    etNickView = null;
    llBirthdayContainerView.setOnClickListener(null);
    llBirthdayContainerView = null;
    llHeightContainerView.setOnClickListener(null);
    llHeightContainerView = null;
    llWeightContainerView.setOnClickListener(null);
    llWeightContainerView = null;
    llIncomeContainerView.setOnClickListener(null);
    llIncomeContainerView = null;
    llHomeContainerView.setOnClickListener(null);
    llHomeContainerView = null;
    llSignContainerView.setOnClickListener(null);
    llSignContainerView = null;
    ((TextView) etFriendSaidView).removeTextChangedListener(etFriendSaidTextWatcher);
    etFriendSaidTextWatcher = null;
    etFriendSaidView = null;
    llEducationContainerView.setOnClickListener(null);
    llEducationContainerView = null;
    ((TextView) etJobView).removeTextChangedListener(etJobTextWatcher);
    etJobTextWatcher = null;
    etJobView = null;
    emptyDirView.setOnClickListener(null);
    emptyDirView = null;
  }
}
