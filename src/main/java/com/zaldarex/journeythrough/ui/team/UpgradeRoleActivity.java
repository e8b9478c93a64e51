/*
 * Screen for upgrading the user's role by payment. It loads the upgrade terms and the user's
 * credit cards through two view models, then leads the user through a confirm dialog, a
 * pay-password dialog and an optional card picker before submitting. Observers registered in
 * initViews write the shared fields upgradeAmount, cards and selectedCard, which the dialogs read
 * later. A location request starts on create, and its city is sent with the upgrade. The expected
 * order is: terms and cards load, upgrade dialog, six-digit password, then upgradeWithPassword,
 * whose successful result finishes the activity.
 */
package com.zaldarex.journeythrough.ui.team;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.ui.common.CardForChooseListAdapter;
import com.zaldarex.journeythrough.utils.DesCipherUtil;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.views.EmojiTextView;
import com.zaldarex.journeythrough.views.KeyboardHidingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/team/upgrade_role", extras = 7)
public class UpgradeRoleActivity extends BaseActivity {

    @BindView(R.id.tv_invite)
    TextView mTvInvite;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_update_result)
    TextView mTvUpdateResult;
    FunctionViewModel functionViewModel;
    GoldViewModel goldViewModel;
    /**
     * Set by LocationReceiver; while no fix has arrived it stays null and the upgrade is sent with
     * a null city.
     */
    private BDLocation location;
    /**
     * The card the upgrade is charged to, with cardNo holding the decrypted number once the list
     * loads. The card observer, the pay dialog and the picker all read and replace it.
     */
    public CardInfo selectedCard;
    private CardForChooseListAdapter cardAdapter;
    private ListView cardListView;
    /**
     * Views of the pay dialog last shown. The picker's item click writes to them, so
     * showPayPasswordDialog must have set them before a card is picked.
     */
    SimpleDraweeView bankLogoView;
    TextView bankNameView;
    TextView cardNoView;
    /**
     * Tip view of the upgrade dialog, kept so the terms observer can fill it if the terms arrive
     * after the dialog opens.
     */
    EmojiTextView emojiTipView;
    ArrayList<CardInfo> cards;
    /**
     * Built on the first showChooseCardDialog call and reused after that; the card observer
     * refreshes its list through cardAdapter.
     */
    KeyboardHidingDialog chooseCardDialog;
    /**
     * Null until the terms load; the upgrade button ignores taps while it is null.
     */
    BigDecimal upgradeAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts location and the first data loads right after base setup; startLocation uses
        // functionViewModel, so that field must already be assigned by then.
        startLocation();
    }

    @Override
    public void initViews() {
        functionViewModel = obtainViewModel(FunctionViewModel.class);
        goldViewModel = obtainViewModel(GoldViewModel.class);

        // Placeholders in the resource strings are filled by plain text replacement, not by
        // formatting. An amount of 99.5 becomes "99.50" after setScale(2, ROUND_HALF_UP), and
        // 99.505 becomes "99.51".
        functionViewModel.getUpgradeAgentParamResult().observe(this, (x -> {
            dismissLoading();
            // Any sign other than "success" shows desc as a toast and passes the result to the
            // shared auth-failure handler.
            if (x.verify.sign.equals("success")) {
                mTvInvite.setText(getString(R.string.goldccm_tip_upgrade_by_invite).replace("%", x.data.getCommonUpgradeVipNum() + ""));
                upgradeAmount = x.data.getCommonUpgradeVipAmount();
                mTvPay.setText(getString(R.string.goldccm_tip_upgrade_by_pay).replace("%", x.data.getCommonUpgradeVipAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
                mTvUpdateResult.setText(getString(R.string.goldccm_tip_upgrade_by_update_result1)
                        .replace("%1$", x.data.getCommonConsum().toString())
                        .replace("%2$", x.data.getVipConsum().toString())
                        .replace("%3$", x.data.getCommonRecharge().toString())
                        .replace("%4$", x.data.getVipRecharge().toString()));
                // Covers the case where the upgrade dialog is already open when the terms arrive;
                // otherwise showUpgradeDialog fills the tip itself.
                if (emojiTipView != null) {
                    emojiTipView.setEmojiText(getString(R.string.goldccm_tip_upgrade_role_content).replace("%", upgradeAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
                }
            } else {
                ToastUtils.showToast(x.verify.desc);
                PublicFunction.handleAuthFailure(x);
            }
        }));
        goldViewModel.getCreditCardList().observe(this, (x -> {
            dismissLoading();
            if (x.verify.sign.equals("success")) {
                // 卡号由服务端加密下发，解密后显示尾号、提交时再加密
                for (CardInfo card : x.data) card.setCardNo(DesCipherUtil.decryptDes(card.getCardNo(), AppConfig.getWorkKey()));
                // The reloaded list holds new objects, so the previous choice is matched by equals
                // and swapped for its fresh copy with the selected flag set.
                if (selectedCard != null) {
                    for (int i = 0; i < x.data.size(); i++) {
                        if (selectedCard.equals(x.data.get(i))) {
                            x.data.get(i).setSelected(true);
                            selectedCard = x.data.get(i);
                            break;
                        }
                    }
                }
                cards = x.data;

                // While the picker has never been opened (adapter still null), the first card
                // becomes the choice. Once the picker exists, its adapter gets the new list
                // instead. An empty list leaves selectedCard as it was.
                if (cards.size() > 0) {
                    if (cardAdapter == null) {
                        selectedCard = cards.get(0);
                        cards.get(0).setSelected(true);
                    } else {
                        cardAdapter.setData(cards);
                        cardAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                ToastUtils.showToast(x.verify.desc);
                PublicFunction.handleAuthFailure(x);
            }
        }));
        // Success shows the server message, posts the event and closes the screen. Failure leaves
        // the screen open, so the user can try again.
        goldViewModel.getUpgradeAgent().observe(this, (x -> {
            dismissLoading();
            if (x.verify.sign.equals("success")) {
                ToastUtils.showToast(x.verify.desc);
                PublicFunction.postEvent83();
                finish();
            } else {
                ToastUtils.showToast(x.verify.desc);
                PublicFunction.handleAuthFailure(x);
            }
        }));
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade_role;
    }

    /**
     * Configures the location request with a scan span of 0, GPS allowed and address lookup on, so
     * a fix can carry a city. It then starts the terms and card loads that the dialogs depend on.
     */
    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption mLocationOption = new LocationClientOption();
        mLocationOption.setScanSpan(0);
        mLocationOption.setCoorType("bd09ll");
        mLocationOption.setIsNeedAddress(true);
        mLocationOption.setOpenGps(true);
        locationClient.setLocOption(mLocationOption);
        // The receiver stops this client after the first fix.
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
        functionViewModel.upgradeAgentParam();
        loadCards();
    }

    @Override
    public void onRefresh() {
        functionViewModel.upgradeAgentParam();
        loadCards();
    }

    @OnClick({R.id.rl_top_left_icon, R.id.ll_upgrade_role, R.id.ll_see_details})
    public void onClick(View view) {
        // For all three buttons, a tap that the double-click check flags is ignored.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;

            case R.id.ll_see_details:
                ARouter.getInstance().build("/team/role_detail").navigation();
                break;

            case R.id.ll_upgrade_role:
                showUpgradeDialog();
                break;

            default:
                // Any other id only logs; the annotation lists just the three handled ids.
                timber.log.Timber.d("unknown id: %s", view.getId());
        }
    }

    public void loadCards() {
        // No filters are passed; the result arrives through the credit card list observer in
        // initViews.
        goldViewModel.loadCreditCards(null, null);
    }

    public void showUpgradeDialog() {
        // The dialog takes 80% of the display width, for example 864 px on a screen 1080 px wide.
        KeyboardHidingDialog upgradeRoleDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_upgrade_role, null);
        upgradeRoleDialog.setContentView(view);
        Window window = upgradeRoleDialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        upgradeRoleDialog.getWindow().setAttributes(p);
        upgradeRoleDialog.setCanceledOnTouchOutside(true);

        // Kept in a field so a terms result arriving later can update this tip.
        emojiTipView = view.findViewById(R.id.tv_tip);
        if (upgradeAmount != null) {
            emojiTipView.setEmojiText(getString(R.string.goldccm_tip_upgrade_role_content).replace("%", upgradeAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
        }
        view.findViewById(R.id.rl_back).setOnClickListener(v -> {
            if (PublicFunction.isDoubleClick()) {
                return;
            }
            upgradeRoleDialog.dismiss();
        });

        view.findViewById(R.id.btn_upgrade_role).setOnClickListener(v -> {
            if (PublicFunction.isDoubleClick()) {
                return;
            }
            // Until the terms have loaded there is no amount to pay, so the tap is ignored and the
            // dialog stays open.
            if (upgradeAmount == null) {
                return;
            }
            // The password dialog reads upgradeAmount and selectedCard as they are at this moment.
            showPayPasswordDialog();
            upgradeRoleDialog.dismiss();
        });
        upgradeRoleDialog.show();
    }


    public void showPayPasswordDialog() {
        KeyboardHidingDialog payPacketDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
        payPacketDialog.setTimeLimited(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_input_pay_pwd_with_amount_and_choose_card, null);
        payPacketDialog.setContentView(view);
        Window window = payPacketDialog.getWindow();

        window.setWindowAnimations(R.style.dialogAnim);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Takes 90% of the display width, for example 972 px on a 1080 px screen; touches outside
        // the dialog do not close it.
        p.width = (int) (d.getWidth() * 0.9);
        payPacketDialog.getWindow().setAttributes(p);
        payPacketDialog.setCanceledOnTouchOutside(false);
        ((RelativeLayout) view.findViewById(R.id.rl_back)).setOnClickListener(v -> {
            if (PublicFunction.isDoubleClick()) {
                return;
            }
            payPacketDialog.dismiss();
        });

        bankLogoView = (SimpleDraweeView) view.findViewById(R.id.sdv_bank_logo);
        bankNameView = (TextView) view.findViewById(R.id.tv_bank_name);
        cardNoView = (TextView) view.findViewById(R.id.tv_card_no);

        // Shows the current card with only its last four digits; a number ending in 1234 shows the
        // ending-in text followed by 1234.
        if (selectedCard != null) {
            FrescoHelper.loadImage(bankLogoView, AppConfig.getBankUrl(this) + selectedCard.getLogoImgName());
            bankNameView.setText("" + selectedCard.getBankName());
            String cardno = selectedCard.getCardNo();
            cardNoView.setText("(" + getString(R.string.goldccm_ending_in) + "  " + cardno.substring(cardno.length() - 4, cardno.length()) + ")");
        }
        view.findViewById(R.id.ll_choose_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseCardDialog();
            }
        });
        ((TextView) view.findViewById(R.id.tv_amount)).setText(getString(R.string.goldccm_tip_rmb) + upgradeAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        // Six dot icons mirror how many characters are in the hidden input.
        LinearLayout pwdContent = (LinearLayout) view.findViewById(R.id.ll_pwd_content);
        final EditText pwdInput = (EditText) view.findViewById(R.id.et_hide_pwd);
        final List<ImageView> passIcons = new ArrayList<>();
        passIcons.add((ImageView) view.findViewById(R.id.iv_pass1));
        passIcons.add((ImageView) view.findViewById(R.id.iv_pass2));
        passIcons.add((ImageView) view.findViewById(R.id.iv_pass3));
        passIcons.add((ImageView) view.findViewById(R.id.iv_pass4));
        passIcons.add((ImageView) view.findViewById(R.id.iv_pass5));
        passIcons.add((ImageView) view.findViewById(R.id.iv_pass6));
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Icon i is visible only while i is below the trimmed length. With 3 digits typed,
                // icons 0–2 show and icons 3–5 are gone.
                for (int i = 0; i < 6; i++) {
                    if (i < pwdInput.getText().toString().trim().length()) {
                        passIcons.get(i).setVisibility(View.VISIBLE);
                    } else {
                        passIcons.get(i).setVisibility(View.GONE);
                    }
                }
            }
        });
        // Tapping the dot row refocuses the hidden input, moves the cursor to its end and raises
        // the keyboard.
        pwdContent.setOnClickListener(v -> {
            pwdInput.requestFocus();
            pwdInput.setSelection(pwdInput.getText().toString().length());
            PublicFunction.showKeyboard(pwdInput);
        });
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The sixth digit disables the input, so no further edits arrive while the request
                // runs.
                if (pwdInput.getText().toString().trim().length() == 6) {
                    pwdInput.setEnabled(false);
                }
                for (int i = 0; i < 6; i++) {
                    if (i < pwdInput.getText().toString().trim().length()) {
                        passIcons.get(i).setVisibility(View.VISIBLE);
                    } else {
                        passIcons.get(i).setVisibility(View.GONE);
                    }
                }
                // If a card is chosen, the upgrade is sent. If not, the input is unlocked and
                // cleared and a prompt is shown. In both cases the dialog closes, so the user
                // starts again from the upgrade dialog.
                if (pwdInput.getText().toString().trim().length() == 6) {
                    String pwd = pwdInput.getText().toString().trim();
                    UpgradeRoleActivity.this.showLoading();
                    if (selectedCard != null) {
                        upgradeWithPassword(pwd);
                    } else {
                        pwdInput.setEnabled(true);
                        pwdInput.setText("");
                        ToastUtils.showToast(R.string.toast_choose_card);
                        dismissLoading();
                    }
                    payPacketDialog.dismiss();
                }
            }
        });
        payPacketDialog.show();
        // Focus, cursor and keyboard are set after show, so typing can begin at once.
        pwdInput.requestFocus();
        pwdInput.setSelection(pwdInput.length());
        PublicFunction.showKeyboard(pwdInput);
    }

    public void showChooseCardDialog() {
        // The picker cannot be built until the card list has loaded at least once.
        if (chooseCardDialog == null && cards == null) {
            return;
        }
        // The dialog, list and adapter are built only on the first call. Later calls just show the
        // dialog again and rely on the card observer to keep the adapter's data current.
        if (chooseCardDialog == null) {
            chooseCardDialog = new KeyboardHidingDialog(this, R.style.MainDialog);
            chooseCardDialog.setTimeLimited(true);
            View view = getLayoutInflater().inflate(R.layout.dialog_choose_card, null);
            chooseCardDialog.setContentView(view);
            Window window = chooseCardDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            Display d = getWindowManager().getDefaultDisplay();
            // Full display width and a fixed 262 dp height, converted to pixels for the current
            // screen density.
            p.height = PublicFunction.dpToPx(this, 262.0F);
            p.width = (int) d.getWidth();
            chooseCardDialog.setCanceledOnTouchOutside(true);
            chooseCardDialog.onWindowAttributesChanged(p);
            window.setAttributes(p);
            ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.goldccm_tip_choose_card_for_transls_purchase);
            ((RelativeLayout) view.findViewById(R.id.rl_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PublicFunction.isDoubleClick()) {
                        return;
                    }
                    chooseCardDialog.dismiss();
                }
            });
            cardListView = (ListView) view.findViewById(R.id.list_card);
            cardAdapter = new CardForChooseListAdapter();
            cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int itemInt, long id) {
                    if (PublicFunction.isDoubleClick()) {
                        return;
                    }
                    // Positions 0 to cards.size()-1 are cards, and the next position is the
                    // add-card footer. With 3 cards, position 3 opens the add-card page.
                    if (itemInt <= cards.size() - 1) {
                        CardInfo card = cardAdapter.getData().get(itemInt);
                        // Choosing a different card clears every flag, marks the new card and
                        // updates the pay dialog's logo, bank name and last four digits. Tapping
                        // the card already chosen just closes the picker.
                        if (!card.isSelected()) {
                            for (CardInfo cc : cardAdapter.getData()) {
                                cc.setSelected(false);
                            }
                            selectedCard = card;
                            card.setSelected(true);
                            cardAdapter.notifyDataSetChanged();
                            FrescoHelper.loadImage(bankLogoView, AppConfig.getBankUrl(UpgradeRoleActivity.this) + selectedCard.getLogoImgName());
                            bankNameView.setText("" + selectedCard.getBankName());
                            String cardno = selectedCard.getCardNo();
                            cardNoView.setText("(" + getString(R.string.goldccm_ending_in) + "  " + cardno.substring(cardno.length() - 4, cardno.length()) + ")");

                            chooseCardDialog.dismiss();
                        } else {
                            chooseCardDialog.dismiss();
                        }
                    } else {
                        // the footer row opens the add-card page
                        ARouter.getInstance().build("/card/add_credit_card").navigation();
                    }

                }
            });
            cardListView.setAdapter(cardAdapter);
            // Flags are synced to selectedCard before the list is shown, so only cards equal to it
            // appear selected.
            for (int i = 0; i < cards.size(); i++) {
                if (selectedCard != null && selectedCard.equals(cards.get(i))) {
                    cards.get(i).setSelected(true);
                } else {
                    cards.get(i).setSelected(false);
                }
            }
            // The guard keeps the add-card footer from being added a second time.
            if (cardListView.getFooterViewsCount() == 0) {
                addAddCardFooter(getLayoutInflater(), cardListView);
            }
            cardAdapter.setData(cards);
            cardAdapter.notifyDataSetChanged();
        }
        chooseCardDialog.show();
    }

    private void addAddCardFooter(LayoutInflater inflater, ListView listView) {
        View footerView = inflater.inflate(R.layout.footer_add_card, null);
        // Passing true makes the footer selectable, so its click reaches onItemClick at the
        // position after the last card.
        listView.addFooterView(footerView, null, true);
    }

    public void upgradeWithPassword(String password) {
        // Sends the card number held in selectedCard, the typed password, the amount as a plain
        // decimal string and the city, or null when no fix has arrived. The upgrade observer in
        // initViews handles the reply.
        showLoading();
        goldViewModel.upgradeAgent(selectedCard.getCardNo(), password, upgradeAmount.toString(), location == null ? null : location.getCity());
    }

    // Keeps the first location fix and stops further updates
    class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // upgradeWithPassword reads this field when the upgrade is submitted, so a fix
            // arriving after submission is not used.
            location = bdLocation;
            locationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client in case no fix has arrived yet. The field is then nulled, so nothing
        // may use it once the screen is destroyed.
        locationClient.stop();
        locationClient = null;
    }

    /**
     * Created in startLocation from the application context; stopped by the receiver after a fix
     * and again in onDestroy.
     */
    public LocationClient locationClient = null;
    /**
     * Created with the activity, so startLocation can register it before starting the client.
     */
    private LocationReceiver locationListener = new LocationReceiver();

}
