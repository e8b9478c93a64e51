/*
 * Runs the first authentication step, in which the user supplies four images: ID front, ID back,
 * bank card front and a hand-held ID photo. Each image is taken by camera or picked from the
 * gallery, compressed in place, DES-encrypted with the work key and uploaded through
 * FunctionViewModel. A tap on a preview opens a bottom dialog, and the chosen button goes to
 * prepareCamera or prepareAlbum. Those methods point the shared current* fields at that slot's
 * PicInfo and views, so the later onActivityResult, uploadPic and the upload-result observer all
 * act on the same slot. Image taps are refused while any progress bar is visible, so the current*
 * fields are not repointed while an upload is shown in progress. When every slot holds a server
 * file name, the next button forwards all four to the second step.
 */
package com.zaldarex.journeythrough.ui.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.PicInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.zaldarex.journeythrough.views.MaterialishProgressBar;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acitivity of auth first step
 */
@Route(path = "/auth/auth_first")
public class AuthFirstActivity extends BaseActivity {

    /**
     * Each of the four image slots has a success overlay, a preview drawee, a progress bar shown
     * during upload and a failure overlay; prepareCamera and prepareAlbum copy one slot's set of
     * views into the current* fields.
     */
    @BindView(R.id.rl_idcard_posi_succesed)
    RelativeLayout mRlIdcardPosiSuccesed;
    @BindView(R.id.rl_idcard_nega_succesed)
    RelativeLayout mRlIdcardNegaSuccesed;
    @BindView(R.id.rl_bankcard_posi_succesed)
    RelativeLayout mRlBankcardPosiSuccesed;
    @BindView(R.id.sdv_idcard_posi_image)
    SimpleDraweeView mSdvIdcardPosiImage;
    @BindView(R.id.sdv_idcard_nega_image)
    SimpleDraweeView mSdvIdcardNegaImage;
    @BindView(R.id.sdv_bankcard_posi_image)
    SimpleDraweeView mSdvBankcardPosiImage;
    @BindView(R.id.pb_idcard_posi_image)
    MaterialishProgressBar mPbIdcardPosiImage;
    @BindView(R.id.pb_idcard_nega_image)
    MaterialishProgressBar mPbIdcardNegaImage;
    @BindView(R.id.pb_bankcard_posi_image)
    MaterialishProgressBar mPbBankcardPosiImage;
    @BindView(R.id.rl_idcard_posi_failed)
    RelativeLayout mRlIdcardPosiFailed;
    @BindView(R.id.rl_idcard_nega_failed)
    RelativeLayout mRlIdcardNegaFailed;
    @BindView(R.id.rl_bankcard_posi_failed)
    RelativeLayout mRlBankcardPosiFailed;

    @BindView(R.id.rl_idcard_peo_succesed)
    RelativeLayout mRlIdcardPeoSuccesed;
    @BindView(R.id.sdv_idcard_peo_image)
    SimpleDraweeView mSdvIdcardPeoImage;
    @BindView(R.id.pb_idcard_peo_image)
    MaterialishProgressBar mPbIdcardPeoImage;
    @BindView(R.id.rl_idcard_peo_failed)
    RelativeLayout mRlIdcardPeoFailed;

    /**
     * Filled from the "path" intent extra by the generated ARouter injector; goToSecondStep
     * forwards it unchanged under the same key.
     */
    @Autowired(name = "path")
    String path;

    //网络请求
    FunctionViewModel viewModel;

    //图片实体类
    PicInfo idPosiPic = new PicInfo();
    /**
     * Each slot's PicInfo holds the local file path and, after upload, the server image file name
     * plus any recognized fields; goToSecondStep requires a non-empty image file name in all four.
     */
    PicInfo idNegaPic = new PicInfo();
    PicInfo bankCardPosiPic = new PicInfo();
    PicInfo idPeoPic = new PicInfo();         //手持证照片

    //当前待操作的图片
    PicInfo currentPic;

    //相机的请求码
    public int cameraRequestCode;

    //相册的请求码
    public int albumRequestCode;

    //当前图片相应的显示view
    public SimpleDraweeView currentImageView;

    //当前图片相应的上传进度条
    public MaterialishProgressBar currentProgressBar;

    //当前图片相应的上传成功布局
    public RelativeLayout currentSuccessLayout;

    //当前图片相应的上传失败布局
    public RelativeLayout currentFailedLayout;

    //请求权限
    public ArrayList<String> permissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows slots that already carry both a file name and a local path; with freshly
        // constructed PicInfo objects, this depends on what PicInfo's constructor sets.
        showExistingPics();
    }

    @Override
    public int getLayoutId() {
        // Layout resource id handed to BaseActivity through this override.
        return R.layout.activity_auth_first;
    }

    @Override
    public void initViews() {
        // Creates the view model and subscribes to its upload result, which is applied to
        // whichever slot the current* fields point to when the result arrives.
        viewModel = obtainViewModel(FunctionViewModel.class);

        viewModel.getUploadImageResult().observe(this, new Observer<JsonResult<PicInfo>>() {
            @Override
            public void onChanged(JsonResult<PicInfo> picInfoJsonResult) {
                // A "success" sign copies the server file name and the recognized name, ID number,
                // address, bank and card number into the current PicInfo, then swaps the progress
                // bar for the success overlay.
                if(picInfoJsonResult.verify.sign.equals("success")){
                    currentPic.setImageFileName(picInfoJsonResult.data.getImageFileName());
                    currentPic.setName(picInfoJsonResult.data.getName());
                    currentPic.setIdNo(picInfoJsonResult.data.getIdNo());
                    currentPic.setAddress(picInfoJsonResult.data.getAddress());
                    currentPic.setBank(picInfoJsonResult.data.getBank());
                    currentPic.setBankCardNo(picInfoJsonResult.data.getBankCardNo());
                    currentProgressBar.setVisibility(View.GONE);
                    currentSuccessLayout.setVisibility(View.VISIBLE);
                }else if(picInfoJsonResult.verify.sign.equals("ocr")){
                    currentPic.setImageFileName(picInfoJsonResult.data.getImageFileName());
                    currentPic.setName(null);
                    currentPic.setIdNo(null);
                    currentPic.setAddress(null);
                    currentPic.setBank(null);
                    currentPic.setBankCardNo(null);
                    currentProgressBar.setVisibility(View.GONE);
                    currentSuccessLayout.setVisibility(View.VISIBLE);
                    if(currentImageView.getId() == R.id.sdv_idcard_posi_image){
                        ToastUtils.showToast(R.string.toast_tip_idcard_ocr);
                    }
                    if(currentImageView.getId() == R.id.sdv_bankcard_posi_image){
                        ToastUtils.showToast(R.string.toast_tip_bankcard_ocr);
                    }
                }else {
                    currentPic.setImageFileName(null);
                    currentPic.setName(null);
                    currentPic.setIdNo(null);
                    currentPic.setAddress(null);
                    currentPic.setBank(null);
                    currentPic.setBankCardNo(null);
                    currentProgressBar.setVisibility(View.GONE);
                    currentFailedLayout.setVisibility(View.VISIBLE);
                    PublicFunction.deleteFileOrDirByPath(currentPic.getPath());
                    ToastUtils.showToast(picInfoJsonResult.verify.desc);
                    PublicFunction.handleAuthFailure(picInfoJsonResult);
                }
            }
        });
    }

    /**
     * No refresh handling on this screen.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * No handler messages are processed here.
     */
    @Override
    protected void handleMessage2(Message msg) {

    }

    /**
     * 用于初次进入该activity，要先显示已存在的图片
     */
    private void showExistingPics(){
        if(idPosiPic.getImageFileName() != null && idPosiPic.getPath() != null){
            FrescoHelper.loadImage(mSdvIdcardPosiImage,"file://" + idPosiPic.getPath());
            mRlIdcardPosiSuccesed.setVisibility(View.VISIBLE);
        }

        if(idNegaPic.getImageFileName() != null && idNegaPic.getPath() != null){
            FrescoHelper.loadImage(mSdvIdcardNegaImage,"file://" + idNegaPic.getPath());
            mRlIdcardNegaSuccesed.setVisibility(View.VISIBLE);
        }

        if(bankCardPosiPic.getImageFileName() != null && bankCardPosiPic.getPath() != null){
            FrescoHelper.loadImage(mSdvBankcardPosiImage,"file://" + bankCardPosiPic.getPath());
            mRlBankcardPosiSuccesed.setVisibility(View.VISIBLE);
        }

        if(idPeoPic.getImageFileName() != null && idPeoPic.getPath() != null){
            FrescoHelper.loadImage(mSdvIdcardPeoImage,"file://" + idPeoPic.getPath());
            mRlIdcardPeoSuccesed.setVisibility(View.VISIBLE);
        }
        mSdvIdcardPosiImage.requestFocus();
    }

    @OnClick({R.id.rl_top_left_icon,R.id.btn_next,R.id.sdv_idcard_posi_image,R.id.sdv_idcard_nega_image,R.id.sdv_bankcard_posi_image,R.id.sdv_idcard_peo_image})
    public void onClick(View view) {
        if(PublicFunction.isDoubleClick())
            return;
        switch (view.getId()){
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.btn_next:
                // Moving on and picking a new image are both refused while any of the four
                // progress bars is visible, that is, between uploadPic showing a bar and the
                // observer hiding it in any of its three branches.
                if(mPbIdcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardNegaImage.getVisibility() == View.VISIBLE || mPbBankcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardPeoImage.getVisibility() == View.VISIBLE){
                    ToastUtils.showToast(R.string.toast_wait_for_upload_complete);
                }else{
                    goToSecondStep();
                }
                break;
            case R.id.sdv_idcard_posi_image:
                if(mPbIdcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardNegaImage.getVisibility() == View.VISIBLE || mPbBankcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardPeoImage.getVisibility() == View.VISIBLE){
                    ToastUtils.showToast(R.string.toast_wait_for_upload_complete);
                }else{
                    // Camera and album request codes come in pairs per slot: 16/17 ID front, 18/19
                    // ID back, 20/21 bank card front, 22/23 hand-held photo; prepareCamera matches
                    // the even code and prepareAlbum the odd one to pick the slot back.
                    showPickDialog(16, 17);
                }
                break;
            case R.id.sdv_idcard_nega_image:
                if(mPbIdcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardNegaImage.getVisibility() == View.VISIBLE || mPbBankcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardPeoImage.getVisibility() == View.VISIBLE){
                    ToastUtils.showToast(R.string.toast_wait_for_upload_complete);
                }else{
                    showPickDialog(18, 19);
                }
                break;
            case R.id.sdv_bankcard_posi_image:
                if(mPbIdcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardNegaImage.getVisibility() == View.VISIBLE || mPbBankcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardPeoImage.getVisibility() == View.VISIBLE){
                    ToastUtils.showToast(R.string.toast_wait_for_upload_complete);
                }else{
                    showPickDialog(20, 21);
                }
                break;
            case R.id.sdv_idcard_peo_image:
                if(mPbIdcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardNegaImage.getVisibility() == View.VISIBLE || mPbBankcardPosiImage.getVisibility() == View.VISIBLE || mPbIdcardPeoImage.getVisibility() == View.VISIBLE){
                    ToastUtils.showToast(R.string.toast_wait_for_upload_complete);
                }else{
                    showPickDialog(22, 23);
                }
                break;
            default:
                // Any other bound id is only logged.
                timber.log.Timber.d("unknown id: %s", view.getId());
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the local image files of all four slots and then drops the PicInfo references.
        super.onDestroy();
        //隐藏loading
        dismissLoading();
        //删除所有图片
        PublicFunction.deleteFileOrDirByPath(idPosiPic.getPath());
        PublicFunction.deleteFileOrDirByPath(idNegaPic.getPath());
        PublicFunction.deleteFileOrDirByPath(bankCardPosiPic.getPath());
        PublicFunction.deleteFileOrDirByPath(idPeoPic.getPath());
        //置空
        idPosiPic = null;
        idNegaPic = null;
        bankCardPosiPic = null;
        idPeoPic = null;
    }

    /**
     * @Description 上传图片选择方式的dialog
     */
    public void showPickDialog(final int cameraCode, final int albumCode){
        //使用自定义dialog样式
        final KeyboardHidingDialog dialog = new KeyboardHidingDialog(this,R.style.MainDialog);
        //获取布局view
        View view = getLayoutInflater().inflate(R.layout.dialog_upload_pic,null);
        //将布局设置给dialog
        dialog.setContentView(view);
        //设置动画效果
        final Window window = dialog.getWindow();
        // Slides in from the bottom at full display width and closes on an outside tap; each
        // button hands on one of the two codes passed in.
        window.setWindowAnimations(R.style.dialogAnim);
        //获取属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        //从底部进入dialog
        window.setGravity(Gravity.BOTTOM);
        //设置宽度
        attributes.width = getWindowManager().getDefaultDisplay().getWidth();
        //点击边缘消失
        dialog.setCanceledOnTouchOutside(true);
        // The width change reaches the window through both the dialog callback and setAttributes,
        // after the gravity has been set.
        dialog.onWindowAttributesChanged(attributes);
        window.setAttributes(attributes);
        Button btn_camera = view.findViewById(R.id.btn_camera);
        Button btn_album = view.findViewById(R.id.btn_album);
        // Each button repeats the double-click check, then hands its code to prepareCamera or
        // prepareAlbum and closes the dialog.
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PublicFunction.isDoubleClick())
                    return;
                prepareCamera(cameraCode);
                dialog.dismiss();
            }
        });
        btn_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PublicFunction.isDoubleClick())
                    return;
                prepareAlbum(albumCode);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * @Description 准备相机调用
     * @param requestCode 相机请求码
     */
    public void prepareCamera(int requestCode){
        // Points the current* fields at the slot matching the even camera code and stores that
        // code in cameraRequestCode; any other code leaves the fields as they were.
        switch(requestCode){
            case 16:
                currentPic = idPosiPic;
                cameraRequestCode = 16;
                currentImageView = mSdvIdcardPosiImage;
                currentProgressBar = mPbIdcardPosiImage;
                currentSuccessLayout = mRlIdcardPosiSuccesed;
                currentFailedLayout = mRlIdcardPosiFailed;
                break;
            case 18:
                currentPic = idNegaPic;
                cameraRequestCode = 18;
                currentImageView = mSdvIdcardNegaImage;
                currentProgressBar = mPbIdcardNegaImage;
                currentSuccessLayout = mRlIdcardNegaSuccesed;
                currentFailedLayout = mRlIdcardNegaFailed;
                break;
            case 20:
                currentPic = bankCardPosiPic;
                cameraRequestCode = 20;
                currentImageView = mSdvBankcardPosiImage;
                currentProgressBar = mPbBankcardPosiImage;
                currentSuccessLayout = mRlBankcardPosiSuccesed;
                currentFailedLayout = mRlBankcardPosiFailed;
                break;
            case 22:
                currentPic = idPeoPic;
                cameraRequestCode = 22;
                currentImageView = mSdvIdcardPeoImage;
                currentProgressBar = mPbIdcardPeoImage;
                currentSuccessLayout = mRlIdcardPeoSuccesed;
                currentFailedLayout = mRlIdcardPeoFailed;
                break;
            default:
                break;
        }

        // Below Android 6.0, permissions are granted at install time, so the camera starts
        // directly; from 6.0 on, camera and storage permissions are checked first.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // The slot's previous local file is deleted and a fresh file created; its path is
            // stored in the PicInfo and passed to startCameraForResult, and onActivityResult later
            // reads the image from that same path.
            PublicFunction.deleteFileOrDirByPath(currentPic.getPath());
            File photoFile = PublicFunction.createPhotoFile(this);
            currentPic.setPath(photoFile.getPath());
            PublicFunction.startCameraForResult(this,currentPic.getPath(),requestCode);
        }else{
            if(hasCameraPermissions()){
                PublicFunction.deleteFileOrDirByPath(currentPic.getPath());
                File photoFile = PublicFunction.createPhotoFile(this);
                currentPic.setPath(photoFile.getPath());
                PublicFunction.startCameraForResult(this,currentPic.getPath(),requestCode);
            }else{//申请相机权限
                // Requests the missing permissions with code 54; onRequestPermissionsResult then
                // resumes the camera launch using the slot and cameraRequestCode stored above.
                requestPermissions(54);
            }
        }
    }

    /**
     * @Description 准备选择相册
     * @param requestCode 相册请求码
     */
    public void prepareAlbum(int requestCode){
        // Uses the same slot selection as prepareCamera but keyed by the odd album codes,
        // recording the code in albumRequestCode.
        switch(requestCode){
            case 17:
                currentPic = idPosiPic;
                albumRequestCode = 17;
                currentImageView = mSdvIdcardPosiImage;
                currentProgressBar = mPbIdcardPosiImage;
                currentSuccessLayout = mRlIdcardPosiSuccesed;
                currentFailedLayout = mRlIdcardPosiFailed;
                break;
            case 19:
                currentPic = idNegaPic;
                albumRequestCode = 19;
                currentImageView = mSdvIdcardNegaImage;
                currentProgressBar = mPbIdcardNegaImage;
                currentSuccessLayout = mRlIdcardNegaSuccesed;
                currentFailedLayout = mRlIdcardNegaFailed;
                break;
            case 21:
                currentPic = bankCardPosiPic;
                albumRequestCode = 21;
                currentImageView = mSdvBankcardPosiImage;
                currentProgressBar = mPbBankcardPosiImage;
                currentSuccessLayout = mRlBankcardPosiSuccesed;
                currentFailedLayout = mRlBankcardPosiFailed;
                break;
            case 23:
                currentPic = idPeoPic;
                albumRequestCode = 23;
                currentImageView = mSdvIdcardPeoImage;
                currentProgressBar = mPbIdcardPeoImage;
                currentSuccessLayout = mRlIdcardPeoSuccesed;
                currentFailedLayout = mRlIdcardPeoFailed;
                break;
            default:
                break;
        }
        // A new target file is prepared now; onActivityResult later copies the picked image's
        // stream into this path before compressing it.
        PublicFunction.deleteFileOrDirByPath(currentPic.getPath());
        File photoFile = PublicFunction.createPhotoFile(this);
        currentPic.setPath(photoFile.getPath());
        PublicFunction.pickImageFromGallery(this,requestCode);
    }

    /**
     * @Description 是否已有相机和存储权限
     */
    public boolean hasCameraPermissions(){
        // True only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted; if either is missing,
        // prepareCamera calls requestPermissions instead of starting the camera.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * @Description 请求动态权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 54://拍摄照片的权限
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, counts as not granted.
                boolean isHasNoPremission = grantResults.length == 0;
                // The first denied entry shows its toast and ends the scan, so at most one toast
                // appears; for example, with both denied and CAMERA listed first, only the camera
                // toast shows.
                for(int i = 0; i < grantResults.length; i++){
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        if(permissions[i].equals(Manifest.permission.CAMERA)){
                            //申请权限失败
                            ToastUtils.showToast(R.string.toast_tip_for_refuse_camera_permission);
                        }else if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            ToastUtils.showToast(R.string.toast_tip_for_refuse_stroage_permission);
                        }
                        isHasNoPremission = true;
                        break;
                    }
                }
                // With everything granted, the camera start from prepareCamera is repeated for the
                // stored currentPic and cameraRequestCode.
                if(!isHasNoPremission){
                    PublicFunction.deleteFileOrDirByPath(currentPic.getPath());
                    File photoFile = PublicFunction.createPhotoFile(this);
                    currentPic.setPath(photoFile.getPath());
                    PublicFunction.startCameraForResult(this,currentPic.getPath(),cameraRequestCode);
                }
                break;
            default:

                break;

        }
    }

    /**
     * @Description 通过permissionList申请尚未获得的相机和存储权限
     * 如果需要向用户说明权限用途，通过弹出toast提示
     */
    public void requestPermissions(int requestCode){

        // The list is rebuilt on each call and holds only the permissions not yet granted.
        permissionList.clear();
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.CAMERA);
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this,permissionList.toArray(new String[]{}),requestCode);

        // The rationale check runs right after the request is sent; when Android reports a
        // rationale for either permission, the toast is posted to the top bar's queue so it shows
        // after this call returns.
        if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            findViewById(R.id.rl_top_bar).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.toast_need_permission_for_camera);
                }
            });
        }
    }

    /**
     * @Description 请求图片回调
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is matched against the most recently stored album code first, then the
        // camera code.
        super.onActivityResult(requestCode, resultCode, data);
        //通过相册方式处理结果
        if(requestCode == albumRequestCode){
            // Album path: the picked URI's stream is copied into the file prepared by
            // prepareAlbum, compressed in place with the value 150, and uploaded 300 ms later
            // through a runnable posted on the top bar; a null data intent skips all of this.
            if(data != null)
                try{
                    Uri uri = data.getData();
                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    PublicFunction.writeStreamToFile(inputStream,currentPic.getPath());
                    inputStream.close();
                    //压缩图片
                    PublicFunction.compressPicture(currentPic.getPath(),currentPic.getPath(),150);
                    findViewById(R.id.rl_top_bar).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadPic();
                        }
                    },300);
                }catch (Exception e){
                    // A failure while opening, copying or compressing deletes the prepared file
                    // and shows the image-failed toast; no upload is scheduled.
                    PublicFunction.deleteFileOrDirByPath(currentPic.getPath());
                    ToastUtils.showToast(R.string.croping_getimage_fail);
                }
        //通过相机方式处理结果
        }else if(requestCode == cameraRequestCode ){
                try{
                    // Camera path: a missing file at the path passed to startCameraForResult means
                    // no image is available and only a toast appears; otherwise the same in-place
                    // compression and delayed upload follow.
                    if(PublicFunction.fileExists(currentPic.getPath())){
                        //压缩图片
                        PublicFunction.compressPicture(currentPic.getPath(),currentPic.getPath(),150);
                        findViewById(R.id.rl_top_bar).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadPic();
                            }
                        },300);
                    }else{
                        ToastUtils.showToast(R.string.croping_getimage_fail);
                    }
                }catch (Exception e){
                    // A compression failure deletes the captured file and shows the same failure
                    // toast.
                    PublicFunction.deleteFileOrDirByPath(currentPic.getPath());
                    ToastUtils.showToast(R.string.croping_getimage_fail);
                }
        }
    }

    /**
     * @Description 上传图片
     */
    public void uploadPic(){
        // Reads the current slot's file, DES-encrypts its bytes with AppConfig's work key and
        // wraps them as a multipart part named "file_name", typed image/jpeg, with a progress
        // listener that does nothing.
        final File file = new File(currentPic.getPath());

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), DesCipherUtil.encryptFileDes(file,AppConfig.getWorkKey()));
        MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file_name", file.getName(), new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.ProgressRequestBody(requestBody, new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.UploadProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {

            }
        }));

        //根据当前图片确定上传类型
        String type;
        // Upload type: "1" for the bank card front, "2" for the ID front and "3" for the other two
        // slots; the comparison is by object identity with the slot fields.
        if(currentPic == bankCardPosiPic)
            type = "1";
        else if(currentPic == idPosiPic)
            type = "2";
        else
            type = "3";

        // The preview shows the local file at once, and the progress bar replaces both overlays
        // until the observer in initViews reports the result.
        FrescoHelper.loadImage(currentImageView,"file://"+currentPic.getPath());
        currentProgressBar.setVisibility(View.VISIBLE);
        currentSuccessLayout.setVisibility(View.GONE);
        currentFailedLayout.setVisibility(View.GONE);
        // The upload result comes back through getUploadImageResult, which initViews observes.
        viewModel.uploadImage(type,requestFile,true);
    }

    /**
     * @Description 跳转到第二步
     */
    public void goToSecondStep(){
        // Checks the slots in a fixed order (ID front, ID back, bank card front, hand-held photo)
        // and toasts only for the first one lacking a server file name; for example, with only the
        // bank card missing, just its toast appears.
        PublicFunction.hideKeyboardFromActivity(this);
        if(!TextUtils.isEmpty(idPosiPic.getImageFileName())){
            if(!TextUtils.isEmpty(idNegaPic.getImageFileName())){
                if(!TextUtils.isEmpty(bankCardPosiPic.getImageFileName())){
                    if(!TextUtils.isEmpty(idPeoPic.getImageFileName())){
                        // Forwards the incoming extras, the path and the four PicInfo objects as
                        // serializable extras to the second-step route; this activity is not
                        // finished here.
                        ARouter.getInstance().build("/auth/auth_second").with(getIntent().getExtras()).withString("path", path).withSerializable("idposi",idPosiPic).withSerializable("idnega",idNegaPic).withSerializable("bankposi",bankCardPosiPic).withSerializable("idpeo",idPeoPic).navigation();
                    }else{
                        ToastUtils.showToast(R.string.toast_no_peo_idcard);
                    }
                }else{
                    ToastUtils.showToast(R.string.toast_no_posi_bankcard);
                }
            }else{
                ToastUtils.showToast(R.string.toast_no_nega_idcard);
            }
        }else{
            ToastUtils.showToast(R.string.toast_no_posi_idcard);
        }
    }

    @Override
    public void onCustomEvent() {
        // Closes this screen on the custom event callback.
        finish();
    }

}
