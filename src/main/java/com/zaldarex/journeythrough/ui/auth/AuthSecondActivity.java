/*
 * Runs the second identity-verification screen: the user checks the name, ID number and bank card
 * number prefilled from four picture records passed in the Intent, picks a bank and a province and
 * city, asks for an SMS code and submits. Each network call goes through a view model, and its
 * result comes back through the LiveData observers that initViews registers; each observer
 * dismisses the loading indicator and toasts any failure. setupViews uses view models that
 * initViews assigns, so initViews must run before checkAuthData. A successful submit updates the
 * stored user and opens the next route, and onDestroy deletes the four picture files.
 */
package com.zaldarex.journeythrough.ui.auth;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.BankInfo;
import com.zaldarex.journeythrough.db.entity.CityInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PicInfo;
import com.zaldarex.journeythrough.db.entity.ProvinceInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.db.entity.VerifyInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.card.BankListAdapter;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

@Route(path = "/auth/auth_second")
public class AuthSecondActivity extends BaseActivity {

  /**
   * Route opened after a successful verification; when empty, no navigation happens.
   */
  @Autowired(name = "path") String nextPath;
  /**
   * None of the four picture records may be null: checkAuthData closes the screen if any is
   * missing, and onDestroy deletes the file at each one's path.
   */
  @Autowired(name = "idposi") PicInfo idFrontPic;
  @Autowired(name = "idnega") PicInfo idOppositePic;
  @Autowired(name = "bankposi") PicInfo bankCardPic;
  @Autowired(name = "idpeo") PicInfo idHandlePic;
  @BindView(R.id.btn_send_vcode) Button mBtnSendAuthVcode;
  @BindView(R.id.et_phone) EditText mEtAuthPhone;
  @BindView(R.id.et_vcode) EditText mEtAuthVcode;
  @BindView(R.id.et_confirm_name) EditText mEtConfirmName;
  @BindView(R.id.et_confirm_bankcard) EditText mEtConfirmBankcard;
  @BindView(R.id.et_confirm_idcard) EditText mEtConfirmIdcard;
  @BindView(R.id.tv_confirm_area) TextView mTvConfirmArea;
  @BindView(R.id.tv_confirm_bank) TextView mTvConfirmBank;
  /**
   * selectedProvince and selectedCity change only when the area dialog is confirmed;
   * pendingProvince and pendingCity hold the choices still open inside the dialog.
   */
  ProvinceInfo selectedProvince;
  CityInfo selectedCity;
  BankInfo selectedBank;
  FunctionViewModel functionViewModel;
  UserViewModel userViewModel;
  GoldViewModel goldViewModel;
  /**
   * The single running countdown; startCountdown removes the old one before posting a new one, so
   * two never tick at once.
   */
  Runnable countdownTask;

  /**
   * Banks that match the current card prefix; null when the prefix is too short or the lookup
   * failed, and then the bank dialog will not open.
   */
  ArrayList<BankInfo> bankList;
  KeyboardHidingDialog areaDialog;

  ArrayList<ProvinceInfo> provinces;
  /**
   * City lists already fetched, keyed by province code, so that choosing a province again makes no
   * new request.
   */
  HashMap<String, ArrayList<CityInfo> > cityCache = new HashMap<>();
  ProvinceInfo pendingProvince;
  CityInfo pendingCity;
  ProvinceListAdapter provinceAdapter;
  CityListAdapter cityAdapter;

  // Set on the first province load; if it is already set when a result arrives, the user asked for the dialog
  private final AtomicBoolean provincesLoaded = new AtomicBoolean(false);

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    checkAuthData();

  }

  @Override
  protected void handleMessage2(Message msg) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_auth_second;
  }

  /**
   * Prefix sent in the last bank lookup; repeated edits that keep the same prefix send no new
   * request.
   */
  String lastBankPrefix;

  @Override
  public void initViews() {
    goldViewModel = obtainViewModel(GoldViewModel.class);
    userViewModel = obtainViewModel(UserViewModel.class);
    functionViewModel = obtainViewModel(FunctionViewModel.class);

    goldViewModel.getBankCodes().observe(this, new Observer<JsonResult<ArrayList<BankInfo>>>() {
      @Override
      public void onChanged(JsonResult<ArrayList<BankInfo>> result) {
        // On success the first bank becomes the default choice, and an empty list leaves no bank
        // chosen, which blocks submitAuth.
        if (result.verify.sign.equals("success")) {
          bankList = result.data;
          selectedBank = bankList.isEmpty() ? null : bankList.get(0);
          mTvConfirmBank.setText(selectedBank == null ? "" : selectedBank.getBankName());
        } else {
          ToastUtils.showToast(result.verify.desc);
          // Failure clears the bank choice and the list so that a stale bank is never submitted.
          selectedBank = null;
          bankList = null;
          mTvConfirmBank.setText("");
          PublicFunction.handleAuthFailure(result);
        }
      }
    });

    functionViewModel.getProvinceListResult().observe(this, new Observer<JsonResult<ArrayList<ProvinceInfo>>>() {
      @Override
      public void onChanged(JsonResult<ArrayList<ProvinceInfo>> result) {
        dismissLoading();
        if (result.verify.sign.equals("success")) {
          provinces = result.data;
          // The flag is still false only for the first province result, which fills the list
          // without showing the dialog. After that, a result arrives only because the area label
          // was tapped, so the dialog opens. For example, if the first load fails and the user
          // taps the label, the flag goes false to true in onClick, and the next successful result
          // opens the dialog.
          if (!provincesLoaded.compareAndSet(false, true)) {
            showAreaDialog();
          }
        } else {
          ToastUtils.showToast(result.verify.desc);
          PublicFunction.handleAuthFailure(result);
        }
      }
    });

    functionViewModel.getCityListResult().observe(this, new Observer<JsonResult<ArrayList<CityInfo>>>() {
      @Override
      public void onChanged(JsonResult<ArrayList<CityInfo>> result) {
        dismissLoading();
        if (result.verify.sign.equals("success")) {
          // The list is stored under the province pending when the result arrives, which is the
          // one whose tap sent the request.
          cityCache.put(pendingProvince.getProvinceCode(), result.data);
          cityAdapter.setCities(result.data);
          cityAdapter.notifyDataSetChanged();

        } else {
          ToastUtils.showToast(result.verify.desc);
          PublicFunction.handleAuthFailure(result);
        }
      }
    });

    functionViewModel.getSendCodeResult().observe(this, new Observer<JsonResult<Object>>() {
      @Override
      public void onChanged(JsonResult<Object> result) {
        dismissLoading();
        if (result.verify.sign.equals("success")) {
          // The 60-second countdown starts only after the server accepts the request; until then
          // the button stays disabled.
          startCountdown(60);
        } else {
          ToastUtils.showToast(result.verify.desc);
          // sendVcode disabled the button before the request, so a failure has to enable it again
          // to allow another try.
          mBtnSendAuthVcode.setEnabled(true);
          mBtnSendAuthVcode.setText(R.string.button_resend);
          PublicFunction.handleAuthFailure(result);
        }
      }
    });

    userViewModel.getVerifyResult().observe(this, new Observer<JsonResult<VerifyInfo>>() {
      @Override
      public void onChanged(JsonResult<VerifyInfo> result) {
        dismissLoading();
        if (result.verify.sign.equals("success")) {
          UserInfo loggedInUser = UserInfoManager.getInstance().getLoggedInUser();
          // "01" is the same ID type that submitAuth sends.
          loggedInUser.setIdType("01");
          // If the server returns a status it is stored together with the check time; otherwise
          // the user is marked "N" and told to wait for review.
          if (result.data != null && result.data.getIsAuth() != null) {
            ToastUtils.showToast(result.verify.desc);
            loggedInUser.setIsAuth(result.data.getIsAuth());
            loggedInUser.setLastCheckVerifyTime(PublicFunction.currentTimeMillis());
          } else {
            loggedInUser.setIsAuth("N");
            ToastUtils.showToast(R.string.toast_wait_for_verify);
          }
          loggedInUser.setRealName(mEtConfirmName.getText().toString());
          // The ID number is stored DES-encrypted with the app's work key, not as plain text.
          loggedInUser.setIdNO(DesCipherUtil.encryptDes(mEtConfirmIdcard.getText().toString(), AppConfig.getWorkKey()));
          loggedInUser.setBankCardImgUrl(bankCardPic.getImageFileName());
          loggedInUser.setIdFrontImgUrl(idFrontPic.getImageFileName());
          loggedInUser.setIdOppositeImgUrl(idOppositePic.getImageFileName());
          loggedInUser.setIdHandleImgUrl(idHandlePic.getImageFileName());
          UserInfoManager.getInstance().update(loggedInUser);
          PublicFunction.postEvent83();

          // The next screen receives the same extras this screen got, so the picture records go
          // with it.
          if (!TextUtils.isEmpty(nextPath)) {
            ARouter.getInstance().build(nextPath)
                .with(getIntent().getExtras())
                .navigation();
          }
          PublicFunction.postEvent81();
        } else {
          ToastUtils.showToast(result.verify.desc);
          PublicFunction.handleAuthFailure(result);
        }
      }
    });
  }

  @Override
  public void onRefresh() {

  }

  public void checkAuthData() {

    // Any missing picture makes verification impossible, so the screen closes before setupViews
    // can dereference it.
    if (idFrontPic == null || idOppositePic == null || bankCardPic == null || idHandlePic == null) {
      ToastUtils.showToast(R.string.toast_loading_failed);
      finish();
      return;
    }

    setupViews();
  }

  private void setupViews() {
    mEtConfirmBankcard.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Length counts any spaces in the text as well. Below 7 characters there is no prefix: a
        // pending search is cancelled and the bank choice is cleared.
        if (TextUtils.isEmpty(mEtConfirmBankcard.getText().toString()) || mEtConfirmBankcard.getText().toString().length() < 7) {
          lastBankPrefix = null;
          goldViewModel.cancelBankCodeSearch();
          selectedBank = null;
          bankList = null;
          mTvConfirmBank.setText("");
        } else {
          // Look up the bank only when the card number prefix changes
          String prefix = mEtConfirmBankcard.getText().toString().substring(0, 7).replace(" ", "");
          if (!prefix.equals(lastBankPrefix)) {
            lastBankPrefix = prefix;
            // The result arrives in the getBankCodes observer, which resets the bank choice to the
            // first match.
            goldViewModel.loadBankCodes(new StringBuilder(lastBankPrefix).toString(), 1);
          }
        }
      }
    });

    // Registered after the watcher above, which runs before it on each edit.
    PublicFunction.addGroupSeparator(mEtConfirmBankcard, 4, ' ');

    if (idFrontPic.getName() != null) {
      mEtConfirmName.setText(idFrontPic.getName());
    }

    if (idFrontPic.getIdNo() != null) {
      mEtConfirmIdcard.setText(idFrontPic.getIdNo());
    }

    // Setting the prefilled number fires the watcher, which starts the bank lookup without user
    // input.
    if (bankCardPic.getBankCardNo() != null) {
      mEtConfirmBankcard.setText(bankCardPic.getBankCardNo());
    }

    // Resume a resend countdown that is still running
    long nextPhoneTime = getSharedPreferences("config", MODE_PRIVATE).getLong("bankphonecode", 0);
    if (nextPhoneTime > PublicFunction.currentTimeMillis()) {
      startCountdown((int)((nextPhoneTime - PublicFunction.currentTimeMillis()) / 1000));
    }

    // The first province load; its result fills the list quietly because provincesLoaded is still
    // false.
    functionViewModel.getProvinceList();

  }

  @Override
  public void onCustomEvent() {
    finish();
  }

  @OnClick({R.id.rl_top_left_icon, R.id.tv_confirm_area, R.id.tv_confirm_bank, R.id.btn_confirm, R.id.btn_send_vcode})
  public void onClick(View view) {
    // Rapid repeated taps are ignored so that no dialog or request is doubled.
    if (PublicFunction.isDoubleClick()) {
      return;
    }
    switch (view.getId()) {

      case R.id.rl_top_left_icon:
        finish();
        break;

      case R.id.tv_confirm_area:
        if (provinces != null) {
          showAreaDialog();
        } else {
          showLoading();
          // The flag is set before the request so that the result opens the dialog.
          provincesLoaded.set(true);
          functionViewModel.getProvinceList();
        }
        break;

      case R.id.tv_confirm_bank:
        // The list can be null while the card prefix is too short or the lookup failed.
        if (bankList != null) {
          showBankDialog();
        } else {
          ToastUtils.showToast(R.string.toast_no_bankcode);
        }
        break;

      case R.id.btn_confirm:
        submitAuth();
        break;

      case R.id.btn_send_vcode:
        sendVcode();
        break;

      default:
        Timber.d("unknown id: %s", view.getId());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the countdown so that it does not post again after the screen is gone.
    removeRunnable(countdownTask);
    dismissLoading();

    // The null checks matter because checkAuthData can finish the screen with some records
    // missing.
    if (idFrontPic != null) {
      PublicFunction.deleteFileOrDirByPath(idFrontPic.getPath());
    }
    if (idOppositePic != null) {
      PublicFunction.deleteFileOrDirByPath(idOppositePic.getPath());
    }
    if (bankCardPic != null) {
      PublicFunction.deleteFileOrDirByPath(bankCardPic.getPath());
    }

    if (idHandlePic != null) {
      PublicFunction.deleteFileOrDirByPath(idHandlePic.getPath());
    }

    idFrontPic = null;
    idOppositePic = null;
    bankCardPic = null;
    idHandlePic = null;

    provinces = null;
    selectedProvince = null;
    pendingProvince = null;
    cityCache = null;
    selectedCity = null;
    pendingCity = null;
  }

  public void submitAuth() {

    PublicFunction.hideKeyboardFromActivity(this);

    // Checks run in screen order and stop at the first failure, which gets its own toast.
    if (TextUtils.isEmpty(mEtConfirmName.getText().toString())) {
        ToastUtils.showToast(R.string.toast_no_name);
        return;
    }
    if (TextUtils.isEmpty(mEtConfirmIdcard.getText().toString())) {
        ToastUtils.showToast(R.string.toast_no_idcard_no);
        return;
    }
    if (TextUtils.isEmpty(mEtConfirmBankcard.getText().toString())) {
        ToastUtils.showToast(R.string.toast_no_bankcard_no);
        return;
    }

    if (selectedBank == null) {
        ToastUtils.showToast(R.string.toast_no_bankcode);
        return;
    }

    // The area text is set only by the dialog's confirm button, which also sets selectedProvince
    // and selectedCity, so both are non-null below.
    if (TextUtils.isEmpty(mTvConfirmArea.getText().toString())) {
        ToastUtils.showToast(R.string.toast_choose_province_and_city);
        return;
    }

    if (!PublicFunction.isValid(mEtAuthPhone.getText().toString())) {
        ToastUtils.showToast(R.string.toast_not_phone);
        return;
    }

    if (TextUtils.isEmpty(mEtAuthVcode.getText().toString())) {
        ToastUtils.showToast(R.string.toast_no_vcode);
        return;
    }

    showLoading();
    // Spaces are removed from the card number before sending; the answer comes back in the
    // getVerifyResult observer.
    userViewModel.verifyIdentity(mEtAuthPhone.getText().toString(),
        mEtAuthVcode.getText().toString(),
        mEtConfirmBankcard.getText().toString().replace(" ", ""),
        mEtConfirmName.getText().toString(),

        idFrontPic.getImageFileName(),
        idOppositePic.getImageFileName(),
        idHandlePic.getImageFileName(),
        bankCardPic.getImageFileName(),

        mEtConfirmIdcard.getText().toString(),
        "01",
        selectedProvince.getProvinceCode(),
        selectedCity.getCityCode(),
        selectedBank.getBankCode(),
        selectedBank.getBankName(),
        idFrontPic.getAddress());

  }

  public void startCountdown(final int i) {

    // Store when the countdown ends so it can be resumed later
    getSharedPreferences("config", MODE_PRIVATE).edit().putLong("bankphonecode", PublicFunction.currentTimeMillis() + i * 1000).apply();
    // Removing first keeps only one countdown; an earlier one would otherwise keep setting the
    // button text.
    removeRunnable(countdownTask);
    countdownTask = new Runnable() {
      int remain = i;
      @Override
      public void run() {
        // With i = 3 the first run is immediate and shows (3), then (2) and (1) one second apart,
        // and the fourth run enables the button.
        if (remain > 0) {
          mBtnSendAuthVcode.setText(getString(R.string.button_resend) + "(" + remain + ")");
          mBtnSendAuthVcode.setEnabled(false);
          remain--;
          postRunnableDelayed(this, 1000);
        } else {
          mBtnSendAuthVcode.setText(getString(R.string.button_resend));
          mBtnSendAuthVcode.setEnabled(true);
          removeRunnable(this);
          // Clearing the field lets onDestroy and the next startCountdown skip a task that has
          // finished.
          countdownTask = null;
        }
      }
    };
    postRunnable(countdownTask);
  }

  private void sendVcode() {
    if (!PublicFunction.isValid(mEtAuthPhone.getText().toString())) {
      ToastUtils.showToast(R.string.toast_not_phone);
    } else {
      // Disabled until the send result arrives, so only one code request is in flight.
      mBtnSendAuthVcode.setEnabled(false);
      mBtnSendAuthVcode.setText(R.string.button_sending);

      showLoading();
      functionViewModel.sendCode(mEtAuthPhone.getText().toString().trim(), "6" );
    }
  }

  public void showAreaDialog() {

    // The dialog is built once and reused, so its adapters and the pending choices last between
    // openings.
    if (areaDialog == null) {

      areaDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
      areaDialog.setTimeLimited(true);

      View view = getLayoutInflater().inflate(R.layout.dialog_choose_province_and_city_bottom, null);
      areaDialog.setContentView(view);
      Window window = areaDialog.getWindow();
      window.setWindowAnimations(R.style.dialogAnim);
      WindowManager.LayoutParams wl = window.getAttributes();
      window.setGravity(Gravity.BOTTOM);

      Display display = getWindowManager().getDefaultDisplay();
      // Bottom sheet 250 dp high across the full display width.
      wl.height = PublicFunction.dpToPx(AuthSecondActivity.this, 250);
      wl.width = display.getWidth();
      areaDialog.setCanceledOnTouchOutside(true);
      areaDialog.onWindowAttributesChanged(wl);
      window.setAttributes(wl);

      view.findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PublicFunction.isDoubleClick()) {
              return;
            }
            areaDialog.dismiss();
        }
      });

      view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PublicFunction.isDoubleClick()) {
              return;
            }
            // Both levels must be chosen; a city is cleared whenever the province changes.
            if (pendingProvince == null || pendingCity == null) {
              ToastUtils.showToast(R.string.toast_choose_province_and_city);
              return;
            }

            selectedProvince = pendingProvince;
            selectedCity = pendingCity;
            mTvConfirmArea.setText(selectedProvince.getProvinceName() + selectedCity.getCityName());
            areaDialog.dismiss();
        }
      });

      ListView provinceListView = (ListView) view.findViewById(R.id.list_province);
      ListView cityListView = (ListView) view.findViewById(R.id.list_city);
      provinceAdapter = new ProvinceListAdapter();
      cityAdapter = new CityListAdapter();

      provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PublicFunction.isDoubleClick()) {
              return;
            }
            // A tap on the province already selected reloads only when its city list is empty, for
            // example after a failed city request.
            if (position != provinceAdapter.getSelectedPosition() || cityAdapter.getCount() == 0) {
              provinceAdapter.setSelectedPosition(position);
              pendingProvince = provinceAdapter.getProvinces().get(provinceAdapter.getSelectedPosition());
              provinceAdapter.notifyDataSetChanged();

              // Old cities are cleared at once so that a city of the previous province cannot be
              // confirmed while the new list loads.
              cityAdapter.setSelectedPosition(-1);
              pendingCity = null;
              cityAdapter.setCities(new ArrayList<CityInfo>());
              cityAdapter.notifyDataSetChanged();

              // Use cached cities when available, otherwise request them
              if (cityCache.get(pendingProvince.getProvinceCode()) != null) {
                cityAdapter.setCities(cityCache.get(pendingProvince.getProvinceCode()));
                cityAdapter.notifyDataSetChanged();
              } else {
                showLoading();
                functionViewModel.getCityList(pendingProvince.getProvinceCode());
              }
            }

        }
      });

      cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          if (PublicFunction.isDoubleClick()) {
            return;
          }
          if (position != cityAdapter.getSelectedPosition()) {
            cityAdapter.setSelectedPosition(position);
            cityAdapter.notifyDataSetChanged();

            // pendingCity changes only on a new position, so tapping the same city again does
            // nothing.
            pendingCity = cityAdapter.getCities().get(cityAdapter.getSelectedPosition());
          }
        }
      });

      provinceListView.setAdapter(provinceAdapter);
      cityListView.setAdapter(cityAdapter);

      // The province list is given to the adapter only here, when the dialog is first built.
      provinceAdapter.setProvinces(provinces);
      provinceAdapter.notifyDataSetChanged();
    }

    areaDialog.show();

  }

  public void showBankDialog() {

    // Unlike the area dialog, this one is rebuilt on each opening, so it always shows the current
    // bankList.
    final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
    dialog.setTimeLimited(true);

    View view = getLayoutInflater().inflate(R.layout.dialog_choose_bank, null);
    dialog.setContentView(view);
    Window window = dialog.getWindow();
    window.setWindowAnimations(R.style.dialogAnim);

    Display display = getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.height = PublicFunction.dpToPx(AuthSecondActivity.this, 400);
    // 400 dp high and 90% of the display width; an outside tap does not close it.
    wl.width = (int) (display.getWidth() * 0.9);
    dialog.getWindow().setAttributes(wl);
    dialog.setCanceledOnTouchOutside(false);


    RelativeLayout back = (RelativeLayout) view.findViewById(R.id.rl_back);
    ListView bankListView = (ListView) view.findViewById(R.id.list_bank);
    final BankListAdapter bankListAdapter = new BankListAdapter(this);

    bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PublicFunction.isDoubleClick()) {
          return;
        }
        // The tapped bank replaces the default that the bank lookup chose.
        BankInfo chosen = bankListAdapter.getBankList().get(position);
        selectedBank = chosen;
        mTvConfirmBank.setText(chosen.getBankName());

        dialog.dismiss();
      }
    });

    bankListView.setAdapter(bankListAdapter);
    bankListAdapter.setBankList(bankList);

    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();

  }

}
