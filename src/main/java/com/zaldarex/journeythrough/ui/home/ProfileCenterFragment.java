/*
 * Drives a profile screen that shows the user's avatar, nickname, account and VIP badge, or a
 * login prompt when no user is present. It also lets the user change the nickname, replace the
 * avatar and open role pages. Clicks call into UserViewModel and FunctionViewModel, and their
 * LiveData results return through the observers registered in initViews. An avatar change runs as
 * a chain: the camera or album image lands in photoPath, is compressed, uploaded after a short
 * delay, and the returned file name is then submitted as the new head image. Each request shows
 * the loading layer, and each result observer hides it after a delay.
 */
package com.zaldarex.journeythrough.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PicInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.base.BaseFragment;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public class ProfileCenterFragment extends BaseFragment {
    @BindView(R.id.cl_no_login)
    ConstraintLayout mClNoLogin;
    @BindView(R.id.cl_has_login)
    ConstraintLayout mClHasLogin;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.ll_logout)
    LinearLayout mLlLogout;
    @BindView(R.id.sdv_head)
    SimpleDraweeView mSdvHead;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;

    /**
     * The avatar dialog and its holder are built on the first showUploadHeadDialog call and reused
     * after that.
     */
    private KeyboardHidingDialog uploadHeadDialog;
    private DialogViewUploadHead uploadHeadHolder;

    /**
     * Built on the first showChangeNicknameDialog call; userInfoObserver reaches the EditText
     * through nicknameHolder, so that observer must only run after this holder exists.
     */
    private KeyboardHidingDialog nicknameDialog;
    private DialogViewChangeNickname nicknameHolder;

    FunctionViewModel functionViewModel;
    UserViewModel userViewModel;

    /**
     * Local file for the current avatar attempt. Each capture or pick deletes the previous file
     * and creates a new one here, and onActivityResult and onRequestPermissionsResult read it
     * back.
     */
    String photoPath;
    String uploadedImageName;
    String newNickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLifecycleEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void prepareView(LayoutInflater inflater) {

    }

    @Override
    public void initViews() {
        functionViewModel = createActivityViewModel(FunctionViewModel.class);
        userViewModel = createActivityViewModel(UserViewModel.class);

        // The observer owner is the activity, not the fragment, so these three observers stay
        // registered until the activity is destroyed. Every user-info change, including the one a
        // successful profile update triggers, redraws the header.
        userViewModel.getUserInfo().observe(getActivity(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                showUserInfo(userInfo);
            }
        });

        // Result of updateNickAndHead, which both the nickname dialog and the avatar chain use. On
        // success it shows a toast, closes the nickname dialog if it exists and refreshes user
        // info. On failure it also closes the dialog and hands the result to handleAuthFailure.
        userViewModel.getUpdateProfileResult().observe(getActivity(), new Observer<JsonResult<UserInfo>>() {
            @Override
            public void onChanged(JsonResult<UserInfo> result) {
                hideLoadingDelayed();
                if (result.verify.sign.equals("success")) {
                    ToastUtils.showToast(result.verify.desc);
                    if (nicknameDialog != null) {
                        nicknameDialog.dismiss();
                    }
                    ProfileCenterFragment.this.onEventRefresh();   // 刷新
                } else {
                    // No toast is shown for a failure whose description mentions the activity not
                    // being attached; handleAuthFailure still runs.
                    if(!result.verify.desc.contains("not attached to Activity")){
                        ToastUtils.showToast(result.verify.desc);
                    }
                    if(nicknameDialog!=null){
                        nicknameDialog.dismiss();
                    }
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });

        // On success, the returned file name is sent as the head image with a null nickname, which
        // starts the second request of the avatar chain. A sign of "ocr" is accepted with no
        // action.
        functionViewModel.getUploadImageResult().observe(getActivity(), new Observer<JsonResult<PicInfo>>() {
            @Override
            public void onChanged(JsonResult<PicInfo> result) {
                hideLoadingDelayed();
                if (result.verify.sign.equals("success")) {
                    uploadedImageName = result.data.getImageFileName();
                    updateNickname(null, result.data.getImageFileName());
                } else if (result.verify.sign.equals("ocr")) {
                } else {
                    if(!result.verify.desc.contains("not attached to Activity")){
                        ToastUtils.showToast(result.verify.desc);
                    }
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });

        // Answers both the check made in resumeLifecycle and the role clicks. pendingRoleId tells
        // which click, if any, is waiting. For example, a common user taps ll_upgrade_role and the
        // answer "common" opens /team/upgrade_role, while the answer "vip" only shows
        // toast_is_vip. With pendingRoleId at -1, neither branch navigates.
        userViewModel.getUserTypeResult().observe(this, new Observer<JsonResult<UserInfo>>() {
            @Override
            public void onChanged(JsonResult<UserInfo> result) {
                hideLoadingDelayed();
                if (result.verify.sign.equals("success")) {
                    // A user type other than "vip" or "common" causes no navigation, but the
                    // pending id is still cleared below.
                    if ("vip".equals(result.data.getUserType())) {
                        if (pendingRoleId == R.id.ll_role) {
                            ARouter.getInstance().build("/team/role_detail")
                                    .withString("level", UserInfoManager.getInstance().getLoggedInUser().getRuleCode())
                                    .navigation();
                        } else if (pendingRoleId == R.id.ll_upgrade_role) {
                            ToastUtils.showToast(R.string.toast_is_vip);
                        }
                    } else if ("common".equals(result.data.getUserType())) {
                        if (pendingRoleId == R.id.ll_role) {
                            ARouter.getInstance().build("/team/role_detail")
                                    .withString("level", UserInfoManager.getInstance().getLoggedInUser().getRuleCode())
                                    .navigation();
                        } else if (pendingRoleId == R.id.ll_upgrade_role) {
                            ARouter.getInstance().build("/team/upgrade_role").navigation();
                        }
                    }
                    // Cleared after every answer, so a later refresh does not repeat
                    // the navigation.
                    pendingRoleId = -1;
                } else {
                    // Cleared on failure too, so a later successful answer cannot act on a click
                    // that already failed.
                    pendingRoleId = -1;
                    if(!result.verify.desc.contains("not attached to Activity")){
                        ToastUtils.showToast(result.verify.desc);
                    }
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });
    }

    /**
     * A null user means logged out: the logged-in header and the logout row are hidden and the
     * login prompt is shown. The avatar URL is the image server base joined to the user's relative
     * path, and a null nickname or login name shows as empty text.
     */
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            FrescoHelper.loadImage(mSdvHead, AppConfig.getImageServerUrl(ProfileCenterFragment.this) + userInfo.getHeadImgUrl());
            if ("vip".equals(userInfo.getUserType())) {
                mIvVip.setVisibility(View.VISIBLE);
            } else {
                mIvVip.setVisibility(View.GONE);
            }
            mTvNickname.setText(userInfo.getNickName() == null ? "" : userInfo.getNickName());
            mTvAccount.setText(userInfo.getLoginName() == null ? "" : userInfo.getLoginName());
        }
        mClHasLogin.setVisibility(userInfo != null ? View.VISIBLE : View.GONE);
        mLlLogout.setVisibility(userInfo != null ? View.VISIBLE : View.GONE);
        mClNoLogin.setVisibility(userInfo != null ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getFragmentName() {
        return "ProfileCenterFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_center;
    }


    @Override
    public void resumeLifecycle() {
        super.resumeLifecycle();
        // Assumes a cached user object exists whenever AppConfig holds a non-empty user id, since
        // getLoggedInUser() is dereferenced at once. Users already cached as "vip" skip the server
        // check on resume.
        if (!TextUtils.isEmpty(AppConfig.getUserId()) && !"vip".equals(UserInfoManager.getInstance().getLoggedInUser().getUserType())) {
            showLoading();
            userViewModel.getUserType();
        }
    }

    @Override
    public void pauseLifecycle() {
        super.pauseLifecycle();
    }

    /**
     * View id of the role entry waiting for a user-type answer, or -1 when none is waiting.
     * onClick sets it and the user-type observer resets it.
     */
    long pendingRoleId = -1;

    @OnClick({R.id.cl_no_login, R.id.sdv_head, R.id.ll_service, R.id.ll_setting, R.id.ll_notice, R.id.ll_logout, R.id.ll_change_info, R.id.ll_role, R.id.ll_settle, R.id.ll_upgrade_role, R.id.ll_order, R.id.ll_pwd_manager})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.sdv_head:
                showUploadHeadDialog();
                break;
            case R.id.ll_service:
                ARouter.getInstance().build("/function/service").navigation();
                break;
            case R.id.ll_setting:
                ARouter.getInstance().build("/function/setting").navigation();
                break;
            case R.id.ll_notice:
                ARouter.getInstance().build("/function/notice_list").navigation();
                break;
            case R.id.ll_logout:
                PublicFunction.logout();
                break;
            case R.id.cl_no_login:
                ARouter.getInstance().build("/account/login_and_register").navigation();
                break;
            case R.id.ll_change_info:
                showChangeNicknameDialog();
                break;
            case R.id.ll_role:
                // Users with no stored user id are sent to login. Users cached as VIP open the
                // role page directly. Anyone else first asks the server for their type, and the
                // user-type observer navigates once the answer arrives.
                if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                    if ("vip".equals(UserInfoManager.getInstance().getLoggedInUser().getUserType())) {
                        ARouter.getInstance().build("/team/role_detail")
                                .withString("level", UserInfoManager.getInstance().getLoggedInUser().getRuleCode())
                                .navigation();
                    } else {
                        pendingRoleId = R.id.ll_role;
                        showLoading();
                        userViewModel.getUserType();
                    }
                } else {
                    ARouter.getInstance().build("/account/login_and_register").navigation();
                }
                break;
            case R.id.ll_settle:
                ARouter.getInstance().build("/team/settle").navigation();
                break;
            case R.id.ll_upgrade_role:
                // Same pattern as ll_role, except that a cached VIP only gets a toast, and the
                // observer chooses between that toast and the upgrade page.
                if (!TextUtils.isEmpty(AppConfig.getUserId())) {
                    if ("vip".equals(UserInfoManager.getInstance().getLoggedInUser().getUserType())) {
                        ToastUtils.showToast(R.string.toast_is_vip);
                    } else {
                        pendingRoleId = R.id.ll_upgrade_role;
                        showLoading();
                        userViewModel.getUserType();
                    }
                } else {
                    ARouter.getInstance().build("/account/login_and_register").navigation();
                }
                break;
            case R.id.ll_order:
                ARouter.getInstance().build("/pdd/order_list").navigation();
                break;
            case R.id.ll_pwd_manager:
                ARouter.getInstance().build("/account/pwd_manager").navigation();
                break;
            default:
                Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    @Override
    public void onEventRefresh() {
        userViewModel.refreshUserInfo();
    }

    public void showUploadHeadDialog() {
        // Built once and reused. It is anchored to the bottom at the full default display width
        // and closes on a touch outside it.
        if (uploadHeadDialog == null) {
            uploadHeadDialog = new KeyboardHidingDialog(getActivity(), R.style.MainDialog);

            uploadHeadHolder = new DialogViewUploadHead();
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_upload_pic, null);
            ButterKnife.bind(uploadHeadHolder, contentView);
            uploadHeadDialog.setContentView(contentView);

            Window dialogWindow = uploadHeadDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            uploadHeadDialog.setCanceledOnTouchOutside(true);
            uploadHeadDialog.onWindowAttributesChanged(lp);
            dialogWindow.setAttributes(lp);
        }
        uploadHeadDialog.show();
    }

    class DialogViewUploadHead {
        @OnClick({R.id.btn_camera, R.id.btn_album})
        public void onDialogBtnClick(View view) {
            // Repeat taps are dropped before the dialog acts.
            if (PublicFunction.isDoubleClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.btn_camera:
                    takePhotoForHead();
                    // The dialog closes right after the capture or pick is started; the image
                    // comes back through onActivityResult.
                    uploadHeadDialog.dismiss();
                    break;
                case R.id.btn_album:
                    pickHeadFromAlbum();
                    uploadHeadDialog.dismiss();
                    break;
            }
        }
    }

    public void showChangeNicknameDialog() {
        // Built once at 90% of the display width, truncated to int; for example, a 1080 px display
        // gives lp.width 972. It cannot be closed by an outside touch, only by the back view or by
        // the update-result observer. Its dismiss listener removes userInfoObserver.
        if (nicknameDialog == null) {
            nicknameDialog = new KeyboardHidingDialog(getActivity(), R.style.MainDialog);
            nicknameDialog.setTimeLimited(true);

            nicknameHolder = new DialogViewChangeNickname();
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_nickname, null);
            ButterKnife.bind(nicknameHolder, contentView);
            nicknameDialog.setContentView(contentView);

            Window dialogWindow = nicknameDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            Display display = getActivity(). getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (display.getWidth() * 0.90);
            nicknameDialog.getWindow().setAttributes(lp);
            nicknameDialog.setCanceledOnTouchOutside(false);
            nicknameDialog.setOnMyDialogDismissListener(new KeyboardHidingDialog.OnMyDialogDismissListener() {
                @Override
                public void onDismiss() {
                    userViewModel.getUserInfo().removeObserver(userInfoObserver);
                }
            });
        }
        // The observer is added on every show and removed on dismiss, so prefilling only happens
        // while the dialog is open. A newly added LiveData observer receives the current value if
        // one is set, so the field fills at once.
        userViewModel.getUserInfo().observe(getActivity(), userInfoObserver);
        nicknameDialog.show();
    }

    /**
     * Prefills the dialog with the current nickname, or empty text when there is no user. It then
     * focuses the field and selects all of it, so typing replaces the old name, and opens the
     * keyboard.
     */
    Observer<UserInfo> userInfoObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(UserInfo userInfo) {
            if (userInfo != null) {
                nicknameHolder.mEtNickname.setText(userInfo.getNickName());
            } else {
                nicknameHolder.mEtNickname.setText("");
            }
            nicknameHolder.mEtNickname.requestFocus();
            nicknameHolder.mEtNickname.selectAll();
            PublicFunction.showKeyboard(nicknameHolder.mEtNickname);
        }
    };

    class DialogViewChangeNickname {
        @BindView(R.id.et_nickname)
        EditText mEtNickname;

        @OnClick({R.id.rl_back, R.id.btn_confirm})
        public void onDialogBtnClick(View view) {
            if (PublicFunction.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.rl_back) {
                nicknameDialog.dismiss();
            } else if (view.getId() == R.id.btn_confirm) {
                // Empty input only shows a toast. Non-empty input is sent as the nickname with a
                // null head image, and the dialog stays open until the update-result observer
                // dismisses it.
                if (!TextUtils.isEmpty(mEtNickname.getText().toString())) {
                    newNickname = mEtNickname.getText().toString();
                    updateNickname(mEtNickname.getText().toString(), null);
                } else {
                    ToastUtils.showToast(R.string.toast_no_nickname);
                }
            }
        }
    }

    /**
     * 开始拍照
     */
    public void takePhotoForHead() {
        // Before API 23, permissions are granted at install, so the camera starts directly. From
        // API 23 on, both camera and storage must be granted at runtime; otherwise they are
        // requested with code 54. The handler for code 54 repeats the same delete, create and
        // launch steps.
        if (Build.VERSION.SDK_INT < 23) {
            // The previous photo file is deleted before a fresh one is created, so each attempt
            // writes to a new file.
            PublicFunction.deleteFileOrDirByPath(photoPath);
            photoPath = PublicFunction.createPhotoFile(getActivity()).getPath();
            PublicFunction.startCameraForFragmentResult(this, photoPath, PublicFunction.requestCodeTen);
        } else {
            if (hasCameraAndStoragePermission()) {
                PublicFunction.deleteFileOrDirByPath(photoPath);
                photoPath = PublicFunction.createPhotoFile(getActivity()).getPath();
                PublicFunction.startCameraForFragmentResult(this, photoPath, PublicFunction.requestCodeTen);
            } else {
                requestCameraPermissions(54);
            }
        }
    }

    /**
     * 从相册选择
     */
    public void pickHeadFromAlbum() {
        // An album pick also needs a fresh photoPath, because onActivityResult copies the picked
        // image's stream into this file.
        PublicFunction.deleteFileOrDirByPath(photoPath);
        photoPath = PublicFunction.createPhotoFile(getActivity()).getPath();
        PublicFunction.pickImageFromFragment(this, PublicFunction.requestCodeEleven);
    }

    // 科普一：需要调用相机的，需要获得权限 Manifest.permission.CAMERA, WRITE_EXTERNAL_STORAGE
    public boolean hasCameraAndStoragePermission() {
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public ArrayList<String> permissionsToRequest = new ArrayList<String>();

    public void requestCameraPermissions(int permissionRequestCode) {
        // Rebuilt on each call so that only the permissions still missing are requested.
        permissionsToRequest.clear();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        requestPermissions(permissionsToRequest.toArray(new String[0]), permissionRequestCode);  // 倘若该权限已有用户已经拒绝过一次，弹框…
        // After the request, a toast about the camera permission is posted to the root view if
        // either permission should show a rationale.
        if(this.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)||this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
        // 这个api就是用来判断 一直点击“拒绝”，而且在弹框给出“下一次请不要在提示”，那么这个 api 就为false了。。。
            getRootView().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.toast_need_permission_for_camera);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only when there are grant results; Android gives empty arrays when the
        // request is interrupted, so the camera does not launch in that case.
        boolean result = grantResults.length > 0;
        switch (requestCode) {
            case 54:
                // The first denied permission sets result to false, shows the toast for that
                // permission and stops the loop. For example, if both are denied, only the camera
                // toast appears, because camera is added to the request first.
                for(int i=0; i<grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            ToastUtils.showToast(R.string.toast_tip_for_refuse_camera_permission);
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ToastUtils.showToast(R.string.toast_tip_for_refuse_stroage_permission);
                        }
                        break;
                    }
                }
                if (result) {
                    PublicFunction.deleteFileOrDirByPath(photoPath);
                    photoPath = PublicFunction.createPhotoFile(getActivity()).getPath();
                    PublicFunction.startCameraForFragmentResult(this, photoPath, PublicFunction.requestCodeTen);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked here; a null data intent does nothing.
        if (requestCode == PublicFunction.requestCodeEleven) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
                try {
                    // The picked image is copied into photoPath and compressed in place with
                    // argument 150. The upload is posted 300 ms later and reads photoPath when it
                    // runs. Any exception deletes the file and shows a toast.
                    InputStream in = getActivity().getContentResolver().openInputStream(uri);
                    PublicFunction.writeStreamToFile(in, photoPath);
                    in.close();
                    PublicFunction.compressPicture(photoPath, photoPath, 150);
                    getRootView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadHeadImage(photoPath);
                        }
                    }, 300);
                } catch (Exception e) {
                    PublicFunction.deleteFileOrDirByPath(photoPath);
                    ToastUtils.showToast(R.string.croping_getimage_fail);
                }
            }
        } else if (requestCode == PublicFunction.requestCodeTen) {
            try {
                if (PublicFunction.fileExists(photoPath)) {
                    PublicFunction.compressPicture(photoPath, photoPath, 150);
                    getRootView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadHeadImage(photoPath);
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
     * Sends the file as image/jpeg under the form field "file_name", using the file's own name.
     * The progress listener is empty, so no progress is shown. The result arrives at the
     * upload-result observer registered in initViews.
     */
    public void uploadHeadImage(String imgUrl) {
        showLoading();
        File file = new File(imgUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // 上传的文件封装
        MultipartBody.Part files = MultipartBody.Part.createFormData("file_name", file.getName(),
                new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.ProgressRequestBody(requestFile,
                        new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.UploadProgressListener() {
                    @Override
                    public void onProgress(long progress, long total) {}
                }));
        functionViewModel.uploadImage("3", files, false);
    }

    /**
     * Used both for the nickname change and for the head image, with the other argument null in
     * each case. The result returns through the update-result observer.
     */
    public void updateNickname(String nickname, String headImgUrl) {
        showLoading();
        userViewModel.updateNickAndHead(nickname, headImgUrl);
    }

    private void showLoading() {
        mRlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Every result observer calls this, so the loading layer stays visible for 300 ms after a
     * result arrives. The timer passes through ioToMainTransformer and bindLifecycle before it is
     * subscribed, and the layer is hidden in the callback.
     */
    private void hideLoadingDelayed() {
        com.weasel.mvvm.rx.lifecycle.RxLifecycleUtils.bindLifecycle(Observable.timer(300, TimeUnit.MILLISECONDS).compose(ioToMainTransformer()), this)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mRlLoading.setVisibility(View.GONE);
                    }
                });
    }
}
