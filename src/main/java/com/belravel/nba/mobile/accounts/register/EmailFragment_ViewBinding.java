/*
 * Connects EmailFragment's annotated fields and handlers to the inflated layout; it is created
 * when the fragment calls ButterKnife.bind and returned as the fragment's Unbinder. The
 * constructor looks up each view by ID and assigns it to the fragment. It also puts a debounced
 * click listener on Next, and one TextWatcher on each of the ten text inputs that forwards
 * afterTextChanged to onInputChanged. It keeps its own references to every listened view and
 * watcher, so unbind can null the fragment's fields and still detach exactly the listeners it
 * added. unbind may run only once, and target doubles as the flag that the bindings are live.
 */
package com.belravel.nba.mobile.accounts.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.lfp.ovi.R;

public class EmailFragment_ViewBinding<T extends EmailFragment> implements Unbinder {
  /**
   * The fragment being filled; it is set to null at the end of unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Each listened view is kept here beside its watcher, because unbind nulls the target's fields
   * before it removes listeners and still needs the views.
   */
  private View boundNextButton;
  private View boundEmail;
  private TextWatcher emailWatcher;
  private View boundConfirmEmail;
  private TextWatcher confirmEmailWatcher;
  private View boundPhone;
  private TextWatcher phoneWatcher;
  private View boundFName;
  private TextWatcher fNameWatcher;
  private View boundLName;
  private TextWatcher lNameWatcher;
  private View boundStreet;
  private TextWatcher streetWatcher;
  private View boundAddress2;
  private TextWatcher address2Watcher;
  private View boundCity;
  private TextWatcher cityWatcher;
  private View boundState;
  private TextWatcher stateWatcher;
  private View boundZip;
  private TextWatcher zipWatcher;

  @UiThread
  public EmailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next_button, "field 'buttonNext' and method 'onNextClicked'");
    target.buttonNext = view;
    boundNextButton = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onNextClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_input_email, "field 'emailEdit' and method 'onInputChanged'");
    // castView throws at bind time if the found view is not an EditText, instead of failing later
    // when the field is used.
    target.emailEdit = Utils.castView(view, R.id.register_input_email, "field 'emailEdit'", EditText.class);
    boundEmail = view;
    // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback in the
    // fragment's annotation. TextWatcher requires the other two methods, so they are left empty.
    this.emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    // The same pattern repeats for the remaining inputs. Each gets its own watcher instance so
    // that unbind can remove it from that one view.
    view = Utils.findRequiredView(source, R.id.register_input_confirm_email, "field 'confirmEmailEdit' and method 'onInputChanged'");
    target.confirmEmailEdit = Utils.castView(view, R.id.register_input_confirm_email, "field 'confirmEmailEdit'", EditText.class);
    boundConfirmEmail = view;
    this.confirmEmailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(confirmEmailWatcher);
    view = Utils.findRequiredView(source, R.id.register_input_phone, "field 'phoneEdit' and method 'onInputChanged'");
    target.phoneEdit = Utils.castView(view, R.id.register_input_phone, "field 'phoneEdit'", EditText.class);
    boundPhone = view;
    this.phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    view = Utils.findRequiredView(source, R.id.register_input_fName, "field 'fName' and method 'onInputChanged'");
    target.fName = Utils.castView(view, R.id.register_input_fName, "field 'fName'", EditText.class);
    boundFName = view;
    this.fNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(fNameWatcher);
    view = Utils.findRequiredView(source, R.id.register_input_LName, "field 'lName' and method 'onInputChanged'");
    target.lName = Utils.castView(view, R.id.register_input_LName, "field 'lName'", EditText.class);
    boundLName = view;
    this.lNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(lNameWatcher);
    view = Utils.findRequiredView(source, R.id.register_input_street, "field 'street' and method 'onInputChanged'");
    target.street = Utils.castView(view, R.id.register_input_street, "field 'street'", EditText.class);
    boundStreet = view;
    this.streetWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(streetWatcher);
    // The unit field is watched too, so editing it re-runs validation even though validate does
    // not read it.
    view = Utils.findRequiredView(source, R.id.register_input_unit, "field 'address2' and method 'onInputChanged'");
    target.address2 = Utils.castView(view, R.id.register_input_unit, "field 'address2'", EditText.class);
    boundAddress2 = view;
    this.address2Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(address2Watcher);
    view = Utils.findRequiredView(source, R.id.register_input_city, "field 'city' and method 'onInputChanged'");
    target.city = Utils.castView(view, R.id.register_input_city, "field 'city'", EditText.class);
    boundCity = view;
    this.cityWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(cityWatcher);
    view = Utils.findRequiredView(source, R.id.register_input_state, "field 'state' and method 'onInputChanged'");
    target.state = Utils.castView(view, R.id.register_input_state, "field 'state'", EditText.class);
    boundState = view;
    this.stateWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(stateWatcher);
    view = Utils.findRequiredView(source, R.id.register_input_postal, "field 'zip' and method 'onInputChanged'");
    target.zip = Utils.castView(view, R.id.register_input_postal, "field 'zip'", EditText.class);
    boundZip = view;
    this.zipWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(zipWatcher);
    // These views get no listeners, so unbind only needs to null their fields.
    target.dob = Utils.findRequiredViewAsType(source, R.id.register_input_date_picker, "field 'dob'", DatePicker.class);
    target.nameGroup = Utils.findRequiredView(source, R.id.input_fullname_group, "field 'nameGroup'");
    target.phoneGroup = Utils.findRequiredView(source, R.id.input_phone_group, "field 'phoneGroup'");
    target.dobGroup = Utils.findRequiredView(source, R.id.register_input_dob_group, "field 'dobGroup'");
    target.addressGroup = Utils.findRequiredView(source, R.id.register_input_address_group, "field 'addressGroup'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared first. From here on, the fragment's setNextButtonEnabled
    // returns early and validateName sees null name fields.
    target.buttonNext = null;
    target.emailEdit = null;
    target.confirmEmailEdit = null;
    target.phoneEdit = null;
    target.fName = null;
    target.lName = null;
    target.street = null;
    target.address2 = null;
    target.city = null;
    target.state = null;
    target.zip = null;
    target.dob = null;
    target.nameGroup = null;
    target.phoneGroup = null;
    target.dobGroup = null;
    target.addressGroup = null;

    // Listeners are removed through the references held here, and each reference is dropped
    // afterwards, so the binding holds no views once it is done.
    boundNextButton.setOnClickListener(null);
    boundNextButton = null;
    ((TextView) boundEmail).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    boundEmail = null;
    ((TextView) boundConfirmEmail).removeTextChangedListener(confirmEmailWatcher);
    confirmEmailWatcher = null;
    boundConfirmEmail = null;
    ((TextView) boundPhone).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    boundPhone = null;
    ((TextView) boundFName).removeTextChangedListener(fNameWatcher);
    fNameWatcher = null;
    boundFName = null;
    ((TextView) boundLName).removeTextChangedListener(lNameWatcher);
    lNameWatcher = null;
    boundLName = null;
    ((TextView) boundStreet).removeTextChangedListener(streetWatcher);
    streetWatcher = null;
    boundStreet = null;
    ((TextView) boundAddress2).removeTextChangedListener(address2Watcher);
    address2Watcher = null;
    boundAddress2 = null;
    ((TextView) boundCity).removeTextChangedListener(cityWatcher);
    cityWatcher = null;
    boundCity = null;
    ((TextView) boundState).removeTextChangedListener(stateWatcher);
    stateWatcher = null;
    boundState = null;
    ((TextView) boundZip).removeTextChangedListener(zipWatcher);
    zipWatcher = null;
    boundZip = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
