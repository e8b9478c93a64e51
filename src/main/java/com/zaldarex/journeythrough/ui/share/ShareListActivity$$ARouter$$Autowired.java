/*
 * Sets ShareListActivity's shareType from the "sharetype" string extra of its launching intent, or
 * to null if the extra is absent. The target must be a ShareListActivity, or the cast throws.
 */
package com.zaldarex.journeythrough.ui.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareListActivity substitute = (ShareListActivity)target;
    substitute.shareType = substitute.getIntent().getStringExtra("sharetype");
  }
}
