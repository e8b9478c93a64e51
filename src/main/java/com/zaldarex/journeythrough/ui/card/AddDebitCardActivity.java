/*
 * Lets a logged-in user add a debit card, linking a card number to the stored real name and ID
 * number, a bank, a phone number and an SMS code. As the card number is typed, its leading digits
 * drive a bank lookup whose first result is preselected, and the user may pick another bank from a
 * dialog. The number can also be filled by photographing or picking a card image, which is
 * uploaded and recognised. LiveData observers set up in initViews receive every server reply (bank
 * list, send code, upload, add card). Shared fields carry the selected bank, the temporary photo
 * path and the resend countdown between these steps.
 */
package com.zaldarex.journeythrough.ui.card;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.BankInfo;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PicInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * description：添加银行卡
 */
@Route(path = "/card/add_debit_card")
public class AddDebitCardActivity extends BaseActivity {
    /**
     * View models obtained in initViews: goldViewModel serves bank lookup and card submission,
     * functionViewModel serves SMS codes and image upload.
     */
    GoldViewModel goldViewModel;
    FunctionViewModel functionViewModel;
    @BindView(R.id.tv_idcard_with_card)
    TextView mTvIdcardWithCard;
    @BindView(R.id.tv_name_with_card)
    TextView mTvNameWithCard;
    @BindView(R.id.et_bankcard_no)
    EditText mEtBankcardNo;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_send_vcode)
    Button mBtnSendVcode;
    @BindView(R.id.et_vcode)
    EditText mEtVcode;
    @BindView(R.id.tv_choose_bank)
    TextView mTvChooseBank;

    /**
     * Digits last sent to the bank lookup, without spaces. Keeping it lets the text watcher skip a
     * repeat lookup while the user types past the prefix, and it is null whenever the field holds
     * fewer than seven characters.
     */
    String bankCodePrefix;
    /**
     * The bank that submit() sends. It is set from the first lookup result or from the chooser
     * dialog, and cleared when the prefix becomes too short or a lookup fails.
     */
    BankInfo selectedBank;
    /**
     * Banks from the latest successful lookup, shown by the chooser. It is null when there is no
     * usable prefix or the lookup failed, and the chooser is refused in that case.
     */
    ArrayList<BankInfo> bankList;

    /**
     * The pending resend-countdown task, kept so it can be removed before a new countdown starts
     * and when the activity is destroyed.
     */
    Runnable countdownRunnable;
    /**
     * Path of the single temporary image file shared by capture, album copy, compression and
     * upload. Each new capture deletes the previous file first, and the upload observer deletes it
     * on every outcome.
     */
    String photoPath = null;
    /**
     * Reused for each permission request; it is cleared first so only the permissions still
     * missing are asked for.
     */
    public ArrayList<String> permissionsToRequest = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_debit_card;
    }

    /**
     * initView reads the bound views and the logged-in user, so it runs only after super.onCreate
     * has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initViews() {
        goldViewModel = obtainViewModel(GoldViewModel.class);
        functionViewModel = obtainViewModel(FunctionViewModel.class);
        // A successful lookup replaces the bank list and preselects its first entry. A failure
        // clears the list, the selection and the label, so the chooser and submit both refuse
        // until a later lookup succeeds.
        goldViewModel.getBankCodes().observe(this, new Observer<JsonResult<ArrayList<BankInfo>>>() {
            @Override
            public void onChanged(JsonResult<ArrayList<BankInfo>> jsonResult) {
                if (jsonResult.verify.sign.equals("success")) {
                    bankList = jsonResult.data;
                    // The first returned bank is preselected. An empty data list selects no bank.
                    selectedBank = bankList.isEmpty() ? null : bankList.get(0);
                    mTvChooseBank.setText(selectedBank == null ? "" : selectedBank.getBankName());
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    selectedBank = null;
                    bankList = null;
                    mTvChooseBank.setText("");
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
        // On success the screen posts an event, shows the server message and closes; on failure it
        // stays open with the entered data so the user can retry.
        goldViewModel.getAddDebitCardResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> jsonResult) {
                dismissLoading();
                if (jsonResult.verify.sign.equals("success")) {
                    PublicFunction.postEvent83();
                    ToastUtils.showToast(jsonResult.verify.desc);
                    finish();
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
        // The send button was disabled in sendVcode. Success keeps it locked through a 60-second
        // countdown; failure re-enables it straight away with the resend label.
        functionViewModel.getSendCodeResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> jsonResult) {
                dismissLoading();
                if (jsonResult.verify.sign.equals("success")) {
                    startCountdown(60);
                } else {
                    mBtnSendVcode.setText(getString(R.string.button_resend));
                    mBtnSendVcode.setEnabled(true);
                    ToastUtils.showToast(jsonResult.verify.desc);
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
        // The temporary image is deleted on all three outcomes. Only success fills the field; the
        // "ocr" sign reports a recognition failure without the auth-failure handling the other
        // failure branch performs.
        functionViewModel.getUploadImageResult().observe(this, new Observer<JsonResult<PicInfo>>() {
            @Override
            public void onChanged(JsonResult<PicInfo> jsonResult) {
                dismissLoading();
                if (jsonResult.verify.sign.equals("success")) {
                    PublicFunction.deleteFileOrDirByPath(photoPath);
                    // The prefix is set before setText because setText fires the text watcher.
                    // When the watcher's prefix matches this one, it skips a second bank lookup.
                    bankCodePrefix = new StringBuilder(jsonResult.data.getBankCardNo().substring(0, 6)).toString();
                    mEtBankcardNo.setText(jsonResult.data.getBankCardNo());
                    mEtBankcardNo.setSelection(mEtBankcardNo.getText().toString().length());
                } else if (jsonResult.verify.sign.equals("ocr")) {
                    PublicFunction.deleteFileOrDirByPath(photoPath);
                    ToastUtils.showToast(jsonResult.verify.desc);
                } else {
                    PublicFunction.deleteFileOrDirByPath(photoPath);
                    ToastUtils.showToast(jsonResult.verify.desc);
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
    }

    private void initView() {
        UserInfo loginUser = UserInfoManager.getInstance().getLoggedInUser();
        mTvNameWithCard.setText(loginUser.getRealName());
        // The stored ID number is decrypted with the app work key for display; submit() later
        // sends this displayed text as the ID number.
        mTvIdcardWithCard.setText(DesCipherUtil.decryptDes(loginUser.getIdNO(), AppConfig.getWorkKey()) + "");
        mEtBankcardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Below seven characters there is no prefix to look up, so any in-flight search is
                // cancelled and all bank state is cleared; the chooser then shows the no-bank
                // toast.
                if (TextUtils.isEmpty(mEtBankcardNo.getText().toString()) || mEtBankcardNo.getText().toString().length() < 7) {
                    bankCodePrefix = null;
                    goldViewModel.cancelBankCodeSearch();
                    selectedBank = null;
                    bankList = null;
                    mTvChooseBank.setText("");
                } else {
                    // If the field holds digits grouped in fours, as in "6222 0212 3456", the
                    // first seven characters "6222 02" lose their space and give the six-digit
                    // prefix "622202".
                    String prefix = mEtBankcardNo.getText().toString().substring(0, 7).replace(" ", "");
                    // A lookup starts only when the prefix changes, so typing the later digits or
                    // deleting back to exactly seven characters does not repeat it.
                    if (!prefix.equals(bankCodePrefix)) {
                        bankCodePrefix = new StringBuilder(prefix).toString();
                        goldViewModel.loadBankCodes(bankCodePrefix, 1);
                    }
                }
            }
        });
        PublicFunction.addGroupSeparator(mEtBankcardNo, 4, ' ');
        // The resend deadline survives closing the screen. If it is still in the future, the
        // countdown resumes with the whole seconds left; for example 45,500 ms remaining gives
        // (45500 / 1000) = 45.
        long lastTime = getSharedPreferences("config", 0).getLong("bankphonecode", 0);
        if (lastTime > PublicFunction.currentTimeMillis()) {
            startCountdown((int)((lastTime - PublicFunction.currentTimeMillis()) / 1000));
        }
        mEtBankcardNo.requestFocus();
        PublicFunction.showKeyboard(mEtBankcardNo);
    }

    @OnClick({R.id.rl_top_left_icon, R.id.iv_hint_of_name_with_card, R.id.iv_hint_of_idcard_with_card, R.id.iv_scan_card, R.id.iv_hint_of_phone, R.id.btn_send_vcode, R.id.iv_choose_bank, R.id.btn_confirm})
    public void onClick(View v) {
        // Any tap within the double-click window is dropped, which also keeps a double tap from
        // opening two dialogs or sending two requests.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.iv_hint_of_name_with_card:
                showCardNoHint();
                break;
            // The name hint and the ID hint icons both open the same hint dialog.
            case R.id.iv_hint_of_idcard_with_card:
                showCardNoHint();
                break;
            case R.id.iv_scan_card:
                showPhotoPickerDialog();
                break;
            case R.id.iv_hint_of_phone:
                showPhoneHint();
                break;
            case R.id.btn_send_vcode:
                sendVcode();
                break;
            // bankList can be non-null yet empty after a lookup that returned no banks; the
            // chooser then opens with an empty list.
            case R.id.iv_choose_bank:
                if (bankList == null) {
                    ToastUtils.showToast(R.string.toast_no_bankcode);
                } else {
                    showBankChooser();
                }
                break;
            case R.id.btn_confirm:
                submit();
                break;
            default:
                timber.log.Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    /**
     * The phone number is checked before anything is sent. Disabling the button before the request
     * blocks a second send until the reply arrives.
     */
    private void sendVcode() {
        if (PublicFunction.isValid(mEtPhone.getText().toString())) {
            mBtnSendVcode.setEnabled(false);
            mBtnSendVcode.setText(R.string.button_sending);
            showLoading();
            functionViewModel.sendCode(mEtPhone.getText().toString(), "5");
        } else {
            ToastUtils.showToast(R.string.toast_not_phone);
        }
    }

    /**
     * Stores the deadline first and then drives the button label once a second. For seconds = 60
     * the label counts "(60)" down to "(1)", and the 61st run, about 60 s later, re-enables the
     * button. With seconds = 0 the first run re-enables it at once.
     */
    public void startCountdown(final int seconds) {
        // commit() writes the deadline synchronously, so a screen reopened right away already sees
        // it in initView.
        SharedPreferences.Editor editor = getSharedPreferences("config", 0).edit();
        editor.putLong("bankphonecode", PublicFunction.currentTimeMillis() + seconds * 1000).commit();
        // Removing the old task first keeps two countdowns from ticking together when a new code
        // is sent or the countdown is restored.
        removeRunnable(countdownRunnable);
        // remaining is copied from seconds when the task is created and belongs to this task
        // alone. Each run reposts itself one second later until it reaches zero.
        countdownRunnable = new Runnable() {
            int remaining = seconds;

            @Override
            public void run() {
                if (remaining > 0) {
                    mBtnSendVcode.setText(getString(R.string.button_resend) + "(" + remaining + ")");
                    mBtnSendVcode.setEnabled(false);
                    remaining--;
                    postRunnableDelayed(this, 1000);
                } else {
                    // At zero the task restores the button and drops its own reference, so later
                    // removals find nothing pending.
                    mBtnSendVcode.setText(getString(R.string.button_resend));
                    mBtnSendVcode.setEnabled(true);
                    removeRunnable(this);
                    countdownRunnable = null;
                }
            }
        };
        // The first tick is posted rather than run inline, so the label changes on the next
        // main-loop turn.
        postRunnable(countdownRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the ticks keeps the task from touching this screen's views after destruction.
        // The stored deadline remains, so reopening the screen resumes the countdown.
        removeRunnable(countdownRunnable);
    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    /**
     * Checks run in order and only the first missing item is reported. The card number is sent
     * with its grouping spaces removed, and the name and ID are taken from the displayed labels.
     */
    public void submit() {
        PublicFunction.hideKeyboardFromActivity(this);
        if (TextUtils.isEmpty(mEtBankcardNo.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_bankcard_no);
        } else if (selectedBank == null) {
            ToastUtils.showToast(R.string.toast_no_bankcode);
        } else if (TextUtils.isEmpty(mTvNameWithCard.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_name);
        } else if (TextUtils.isEmpty(mTvIdcardWithCard.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_idcard_no);
        } else if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_phone);
        } else if (TextUtils.isEmpty(mEtVcode.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_vcode);
        } else {
            showLoading();
            goldViewModel.addDebitCard(mEtBankcardNo.getText().toString().replace(" ", ""), mTvNameWithCard.getText().toString(), mTvIdcardWithCard.getText().toString(), mEtPhone.getText().toString(), mEtVcode.getText().toString(), selectedBank.getBankCode(), selectedBank.getBankName());
        }
    }

    /**
     * The dialog sits at the bottom of the screen, spans the full display width and closes on an
     * outside touch. Each button starts its action and then dismisses it.
     */
    public void showPhotoPickerDialog() {
        final Dialog dialog = new Dialog(this, R.style.MainDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_upload_pic, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth());
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(lp);
        window.setAttributes(lp);

        Button cameraBtn = dialogView.findViewById(R.id.btn_camera);
        Button albumBtn = dialogView.findViewById(R.id.btn_album);

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                takePhoto();
                dialog.dismiss();
            }
        });

        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                pickPhotoFromAlbum();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void takePhoto() {
        // From API 23 the camera and storage permissions are granted at runtime. When either is
        // missing, the camera is not opened here; onRequestPermissionsResult opens it after both
        // are granted. Older versions open it directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasCameraAndStoragePermission()) {
                requestCameraAndStoragePermission(54);
            } else {
                // The previous temporary image is deleted before a new file path is made, so at
                // most one such file exists at a time.
                PublicFunction.deleteFileOrDirByPath(photoPath);
                photoPath = PublicFunction.createPhotoFile(this).getPath();
                PublicFunction.startCameraForResult(this, photoPath, PublicFunction.requestCodeTen);
            }
        } else {
            PublicFunction.deleteFileOrDirByPath(photoPath);
            photoPath = PublicFunction.createPhotoFile(this).getPath();
            PublicFunction.startCameraForResult(this, photoPath, PublicFunction.requestCodeTen);
        }
    }

    /**
     * The empty file is created before the picker opens. onActivityResult then copies the chosen
     * image into it, so that step depends on photoPath being set here.
     */
    public void pickPhotoFromAlbum() {
        PublicFunction.deleteFileOrDirByPath(photoPath);
        photoPath = PublicFunction.createPhotoFile(this).getPath();
        PublicFunction.pickImageFromGallery(this, PublicFunction.requestCodeEleven);
    }

    /**
     * True only when both the camera and external-storage write permissions are granted; one
     * missing permission is enough to request again.
     */
    public boolean hasCameraAndStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestCameraAndStoragePermission(int requestCode) {
        permissionsToRequest.clear();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The rationale check runs right after the request. It is true when the user has denied a
        // permission before without choosing not to be asked again, and then an extra explanatory
        // toast is shown.
        ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), requestCode);
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 用户拒绝
            findViewById(R.id.rl_top_left_icon).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.toast_need_permission_for_camera);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 54 matches the request code used by takePhoto; other codes fall through to the base
        // class only.
        if (requestCode == 54) {
            // An empty result array, as returned when the request is interrupted, counts as not
            // granted, so the camera stays closed.
            boolean granted = grantResults.length > 0;
            // The loop stops at the first denial, so only one toast appears. For example, with the
            // camera granted and storage denied, only the storage toast shows and no photo is
            // taken.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        ToastUtils.showToast(R.string.toast_tip_for_refuse_camera_permission);
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils.showToast(R.string.toast_tip_for_refuse_stroage_permission);
                    }
                    granted = false;
                    break;
                }
            }
            if (granted) {
                PublicFunction.deleteFileOrDirByPath(photoPath);
                photoPath = PublicFunction.createPhotoFile(this).getPath();
                PublicFunction.startCameraForResult(this, photoPath, PublicFunction.requestCodeTen);
            }
        }
    }

    /**
     * resultCode is not read here. The album branch acts only on non-null data, and the camera
     * branch acts only if the photo file exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PublicFunction.requestCodeEleven) {
            // Data is null when the picker returns no image, and then nothing happens and the
            // empty file from pickPhotoFromAlbum remains.
            if (data != null) {
                Uri originalUri = data.getData();
                try {
                    InputStream is = getContentResolver().openInputStream(originalUri);
                    // The picked content is copied into the app's own file so the same
                    // compress-and-upload path serves both sources. Any failure here deletes the
                    // file and shows the image-failure toast.
                    PublicFunction.writeStreamToFile(is, photoPath);
                    is.close();
                    // Compression writes over its own input, using the same path for source and
                    // destination.
                    PublicFunction.compressPicture(photoPath, photoPath, 150);
                    // Upload starts 300 ms after compression. The task reads photoPath when it
                    // runs, not when it is posted.
                    findViewById(R.id.rl_top_left_icon).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadPhoto(photoPath);
                        }
                    }, 300);
                } catch (Exception e) {
                    PublicFunction.deleteFileOrDirByPath(photoPath);
                    ToastUtils.showToast(R.string.croping_getimage_fail);
                }
            }
        } else if (requestCode == PublicFunction.requestCodeTen) {
            try {
                // A missing photo file means the camera saved nothing, so the same failure toast
                // is shown as for a copy error.
                if (PublicFunction.fileExists(photoPath)) {
                    PublicFunction.compressPicture(photoPath, photoPath, 150);
                    findViewById(R.id.rl_top_left_icon).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadPhoto(photoPath);
                        }
                    }, 300);
                } else {
                    PublicFunction.deleteFileOrDirByPath(photoPath);
                    ToastUtils.showToast(R.string.croping_getimage_fail);
                }
            } catch (Exception e) {
                PublicFunction.deleteFileOrDirByPath(photoPath);
                ToastUtils.showToast(R.string.croping_getimage_fail);
            }
        }
    }

    /**
     * The file is sent as an image/jpeg multipart part under the form name "file_name" with its
     * own file name. The reply arrives at the upload observer in initViews, which ends the loading
     * indicator.
     */
    public void uploadPhoto(final String filePath) {
        showLoading();
        final File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The body is wrapped in a progress-reporting body whose listener ignores all progress, so
        // no progress is shown.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file_name", file.getName(),
                new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.ProgressRequestBody(requestFile,
                new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.UploadProgressListener() {
            @Override
            public void onProgress(long totalLength, long length) {
            }
        }));
        functionViewModel.uploadImage("1", part, false);
    }

    /**
     * A hint dialog at 80% of the display width with only the confirm button visible; confirm or
     * an outside touch closes it.
     */
    public void showCardNoHint() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_simple_hint, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
        // INVISIBLE rather than GONE keeps the cancel button's space in the shared layout.
        cancelBtn.setVisibility(View.INVISIBLE);
        TextView hintTxt = dialogView.findViewById(R.id.tv_hint_content);
        Button confirmBtn = dialogView.findViewById(R.id.btn_confirm);
        hintTxt.setText(R.string.goldccm_oneself_hint_tip);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Built the same way as showCardNoHint; only the hint text differs.
     */
    public void showPhoneHint() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_simple_hint, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
        cancelBtn.setVisibility(View.INVISIBLE);
        TextView hintTxt = dialogView.findViewById(R.id.tv_hint_content);
        Button confirmBtn = dialogView.findViewById(R.id.btn_confirm);
        hintTxt.setText(R.string.goldccm_bank_phone_hint_tip);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A bank list dialog, 400 dp tall and 90% of the display wide, that an outside touch cannot
     * close; it closes through the back row or by choosing a bank.
     */
    public void showBankChooser() {
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        dialog.setTimeLimited(true);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_choose_bank, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = PublicFunction.dpToPx(this, 400.0F);
        lp.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout backBtn = dialogView.findViewById(R.id.rl_back);
        // This local ListView is also named bankList and hides the field, so the field's list is
        // reached as this.bankList below.
        ListView bankList = dialogView.findViewById(R.id.list_bank);
        final BankListAdapter adapter = new BankListAdapter(this);
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PublicFunction.isDoubleClick()) {
                    return;
                }
                // The bank is read from the adapter's list by the clicked position. Choosing one
                // replaces the preselected bank and its label.
                BankInfo info = adapter.getBankList().get(position);
                selectedBank = info;
                mTvChooseBank.setText(info.getBankName());
                dialog.dismiss();
            }
        });
        bankList.setAdapter(adapter);
        // The adapter shows the list held by the field when the dialog opens; a lookup that
        // finishes later does not refresh an open dialog.
        adapter.setBankList(this.bankList);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
