/*
 * Injects route arguments into a RoleDetailActivity: inject casts the target and copies the
 * intent's "level" string extra into its level field, which becomes null when the extra is absent.
 */
package com.zaldarex.journeythrough.ui.team;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RoleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RoleDetailActivity substitute = (RoleDetailActivity)target;
    substitute.level = substitute.getIntent().getStringExtra("level");
  }
}
