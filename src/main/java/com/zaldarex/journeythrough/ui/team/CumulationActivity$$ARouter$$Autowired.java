/*
 * Copies the "info" intent extra into CumulationActivity.teamInfo as a TeamInfo when ARouter
 * injects that activity, after looking up ARouter's SerializationService.
 */
package com.zaldarex.journeythrough.ui.team;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.TeamInfo;

public class CumulationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CumulationActivity substitute = (CumulationActivity) target;
    // The launching intent must carry this extra, because initView reads teamInfo without a null
    // check.
    substitute.teamInfo = (TeamInfo) substitute.getIntent().getSerializableExtra("info");
  }
}
