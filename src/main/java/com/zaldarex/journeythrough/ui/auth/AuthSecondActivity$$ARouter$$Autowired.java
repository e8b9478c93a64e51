/*
 * Copies the extras of the Intent that opened an AuthSecondActivity into its fields, keyed by the
 * names that activity's Autowired annotations use. It reads one string route and four PicInfo
 * records; an extra that is absent leaves its field null.
 */
package com.zaldarex.journeythrough.ui.auth;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.PicInfo;

public class AuthSecondActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is not an AuthSecondActivity.
    AuthSecondActivity substitute = (AuthSecondActivity)target;
    substitute.nextPath = substitute.getIntent().getStringExtra("path");
    substitute.idFrontPic = (PicInfo) substitute.getIntent().getSerializableExtra("idposi");
    substitute.idOppositePic = (PicInfo) substitute.getIntent().getSerializableExtra("idnega");
    substitute.bankCardPic = (PicInfo) substitute.getIntent().getSerializableExtra("bankposi");
    substitute.idHandlePic = (PicInfo) substitute.getIntent().getSerializableExtra("idpeo");
  }
}
