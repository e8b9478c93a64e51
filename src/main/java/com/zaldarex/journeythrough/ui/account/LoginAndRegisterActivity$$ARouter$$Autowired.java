/*
 * Copies the launching intent's "path" string extra into the login activity's targetPath field
 * when ARouter calls inject with that activity, after fetching the serialization service from the
 * router.
 */
package com.zaldarex.journeythrough.ui.account;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginAndRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginAndRegisterActivity substitute = (LoginAndRegisterActivity)target;
    substitute.targetPath = substitute.getIntent().getStringExtra("path");
  }
}
