/*
 * Shows one share item's image and sends it to WeChat, either as an image or as a webpage link,
 * depending on the share type passed in the intent. onCreate registers the WeChat API and starts
 * loading the image through Fresco. Fresco's postprocessor hands the decoded bitmap to saveQrImage
 * for type "img", which adds a QR code, or to saveImage for type "url"; both write a JPEG to
 * shareImageFile. The share button opens a bottom dialog whose buttons, handled by the inner
 * DialogViewShare, reload that file and pass it with a scene number to shareImage or shareWebpage.
 * onDestroy deletes the file and dismisses the dialog.
 */
package com.zaldarex.journeythrough.ui.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.ShareInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.ImageUtils;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;

/**
 * <p>
 * Description: 图片分享详情的activity<br>
 * </p>
 */
@Route(path = "/shareWithImage/share_detail")
public class ShareDetailActivity extends BaseActivity {

    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    /**
     * Injected from the "sharetype" extra. Only "img" and "url" change behavior; any other value
     * leaves the title unset and saves no image.
     */
    @Autowired(name = "sharetype")
    String shareType;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    /**
     * Injected from the "info" extra. Its image path and URL feed the image loading, the QR code
     * and the webpage link.
     */
    @Autowired(name = "info")
    ShareInfo shareInfo;

    /**
     * Null until a postprocessor has written the image; the dialog handler refuses to share while
     * it is null.
     */
    File shareImageFile;
    private IWXAPI wxApi;
    private KeyboardHidingDialog shareDialog;
    /**
     * Created together with shareDialog on the first showShareMenu call and bound to the dialog's
     * view.
     */
    private DialogViewShare shareMenu;

    @Override
    protected void handleMessage2(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerWxApi();
        setupContent();
    }

    private void setupContent() {
        // For "img" the loaded picture gets a QR code drawn onto it before saving; for "url" it is
        // saved as loaded.
        if ("img".equals(shareType)) {
            mTvTopTitle.setText(R.string.goldccm_title_share_with_img);

            // The image URL is the configured image server base followed by the item's relative
            // image path.
            FrescoHelper.loadImageWithListenerAndProcessor(sdvPic, AppConfig.getImageServerUrl(this) + shareInfo.getImgUrl(), null, new BasePostprocessor() {
                @Override
                public void process(Bitmap bitmap) {
                    saveQrImage(bitmap);
                }
            });
        } else if ("url".equals(shareType)) {
            mTvTopTitle.setText(R.string.goldccm_title_share_with_url);

            FrescoHelper.loadImageWithListenerAndProcessor(sdvPic, AppConfig.getImageServerUrl(this) + shareInfo.getImgUrl(), null, new BasePostprocessor() {
                @Override
                public void process(Bitmap bitmap) {
                    saveImage(bitmap);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onRefresh() {
    }

    @OnClick({R.id.rl_top_left_icon, R.id.btn_share})
    public void onClick(View view) {
        // Ignores a click that PublicFunction counts as too soon after the previous one.
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.btn_share:
                showShareMenu();
                break;
            default:
                timber.log.Timber.d("unknown id: %s", view.getId());
        }
    }

    @Override
    protected void onDestroy() {
        // shareImageFile may still be null here if the image never finished loading.
        PublicFunction.deleteRecursively(shareImageFile);

        // The dialog is dismissed before super.onDestroy, so its window does not outlive the
        // activity.
        if (null != shareDialog) {
            shareDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Encodes the share URL plus "?cdkey=" and the logged-in user's phone as a 250 by 250 QR code.
     * drawThumbnail combines that code with the loaded bitmap, and the result is written as a
     * quality-100 JPEG to a new photo file. The QR bitmap is recycled after the write. If the
     * write fails, the user gets a toast and the activity closes. This needs a logged-in user.
     */
    public void saveQrImage(Bitmap bitmap) {
        Bitmap qrCode = CodeUtils.createImage(shareInfo.getUrl() + "?cdkey=" + UserInfoManager.getInstance().getLoggedInUser().getPhone(), 250, 250, null);
        Bitmap around = PublicFunction.drawThumbnail(bitmap, qrCode);
        shareImageFile = PublicFunction.createPhotoFile(this);

        boolean isSuccess = ImageUtils.saveBitmapAsJpeg(around, 100, shareImageFile);
        qrCode.recycle();

        if (!isSuccess) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    /**
     * Writes the loaded bitmap as a quality-100 JPEG; a failed write shows a toast and closes the
     * activity.
     */
    public void saveImage(Bitmap bitmap) {
        shareImageFile = PublicFunction.createPhotoFile(this);

        boolean isSuccess = ImageUtils.saveBitmapAsJpeg(bitmap, 100, shareImageFile);
        if (!isSuccess) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            finish();
        }
    }

    /**
     * 注册微信API
     */
    private void registerWxApi() {
        // Runs before setupContent in onCreate, so wxApi exists before any share button can be
        // pressed.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void showShareMenu() {
        // The dialog and its binding are built only once; later calls just show the existing
        // dialog again.
        if (null == shareDialog) {
            shareDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
            shareMenu = new DialogViewShare();
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_wx_share, null);
            ButterKnife.bind(shareMenu, dialogView);
            shareDialog.setContentView(dialogView);
            Window window = shareDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            // The width is set to the full display width, so with bottom gravity the dialog spans
            // the bottom of the screen.
            attributes.width = getWindowManager().getDefaultDisplay().getWidth();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.onWindowAttributesChanged(attributes);
            window.setAttributes(attributes);
        }

        shareDialog.show();
    }

    /**
     * 分享图片
     */
    public void shareImage(Bitmap imgBitmap, int scene) {
        // A null bitmap, for example when the saved file could not be decoded, shows a failure
        // toast and sends nothing. The 72 by 121 thumbnail is scaled before the original is
        // recycled, because scaling a recycled bitmap fails. The thumbnail is then encoded as PNG
        // bytes.
        if (imgBitmap == null) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            return;
        }

        WXImageObject imageObject = new WXImageObject(imgBitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        Bitmap thumbnailBMP = Bitmap.createScaledBitmap(imgBitmap, 72, 121, true);
        imgBitmap.recycle();
        message.thumbData = ImageUtils.bitmapToPngBytes(thumbnailBMP, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current millisecond count.
        req.transaction = generateTransactionId("img");
        req.message = message;
        req.scene = scene;
        wxApi.sendReq(req);

        // The dialog closes only after the request reaches wxApi; on the null-bitmap path it stays
        // open.
        if (null != shareDialog) {
            shareDialog.dismiss();
        }
    }

    /**
     * 分享url
     */
    public void shareWebpage(Bitmap imgBitmap, int scene) {
        // Builds a webpage message whose link is the share URL with the query parameters cdkey
        // (the logged-in user's phone) and imgUrl (the item's image path). For example, URL u,
        // phone p and image path i give u?cdkey=p&imgUrl=i. The title and description come from
        // string resources. The saved bitmap serves only as the 72 by 121 thumbnail.
        if (shareInfo == null || imgBitmap == null) {
            ToastUtils.showToast(R.string.toast_loading_failed);
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareInfo.getUrl() + "?" +
                "cdkey=" +
                UserInfoManager.getInstance().getLoggedInUser().getPhone() +
                "&" +
                "imgUrl=" +
                shareInfo.getImgUrl();

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = getString(R.string.goldccm_tip_share_title);
        msg.description = getString(R.string.goldccm_tip_share_content);
        msg.mediaObject = webPage;

        Bitmap thumbnailBMP = Bitmap.createScaledBitmap(imgBitmap, 72, 121, true);
        imgBitmap.recycle();
        msg.thumbData = ImageUtils.bitmapToPngBytes(thumbnailBMP, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the same "img" prefix as image messages.
        req.transaction = generateTransactionId("img");
        req.message = msg;
        req.scene = scene;

        wxApi.sendReq(req);

        if (null != shareDialog) {
            shareDialog.dismiss();
        }
    }

    /**
     * Returns the prefix followed by System.currentTimeMillis(); for example, "img" at 1234 ms
     * gives "img1234". A null type gives the digits alone. Two calls within the same millisecond
     * produce the same id.
     */
    private String generateTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    /**
     * Click target for the share dialog's buttons. As an inner class, it reads the activity's
     * shareImageFile and shareType and calls the activity's share methods.
     */
    class DialogViewShare {
        @OnClick({R.id.ll_share_to_wx_session, R.id.ll_share_to_wx_timeline, R.id.ll_share_to_wx_favorite})
        public void onDialogBtnClick(View view) {
            if (PublicFunction.isDoubleClick()) {
                return;
            }

            // the image has not been saved yet
            if (shareImageFile == null) {
                ToastUtils.showToast(R.string.toast_loading_failed);
                return;
            }

            // Each button reloads the saved JPEG from disk and maps to a scene: 0 for session, 1
            // for timeline and 2 for favorite. A shareType other than "img" or "url" sends
            // nothing.
            switch (view.getId()) {
                case R.id.ll_share_to_wx_session:
                    if ("img".equals(shareType)) {
                        shareImage(ImageUtils.loadBitmap(shareImageFile.getPath()), 0);
                    } else if ("url".equals(shareType)) {
                        shareWebpage(ImageUtils.loadBitmap(shareImageFile.getPath()), 0);
                    }
                    break;
                case R.id.ll_share_to_wx_timeline:
                    if ("img".equals(shareType)) {
                        shareImage(ImageUtils.loadBitmap(shareImageFile.getPath()), 1);
                    } else if ("url".equals(shareType)) {
                        shareWebpage(ImageUtils.loadBitmap(shareImageFile.getPath()), 1);
                    }
                    break;
                case R.id.ll_share_to_wx_favorite:
                    if ("img".equals(shareType)) {
                        shareImage(ImageUtils.loadBitmap(shareImageFile.getPath()), 2);
                    } else if ("url".equals(shareType)) {
                        shareWebpage(ImageUtils.loadBitmap(shareImageFile.getPath()), 2);
                    }

                    break;
                default:
                    timber.log.Timber.d("unknown id: %s", view.getId());
            }
        }
    }
}
