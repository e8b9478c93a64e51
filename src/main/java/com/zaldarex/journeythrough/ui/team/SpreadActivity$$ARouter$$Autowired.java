/*
 * Injects route arguments into a SpreadActivity: inject casts the target, reads the intent's
 * "info" serializable extra and casts it to TeamInfo; the field becomes null when the extra is
 * absent.
 */
package com.zaldarex.journeythrough.ui.team;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.TeamInfo;

public class SpreadActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpreadActivity substitute = (SpreadActivity)target;
    substitute.info = (TeamInfo)substitute.getIntent().getSerializableExtra("info");
  }
}
