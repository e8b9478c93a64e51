/*
 * Fills SetPayPwdActivity.path from the launching Intent's "path" string extra, through ARouter's
 * ISyringe injection hook. A missing extra leaves path null.
 */
package com.zaldarex.journeythrough.ui.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetPayPwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetPayPwdActivity substitute = (SetPayPwdActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
  }
}
