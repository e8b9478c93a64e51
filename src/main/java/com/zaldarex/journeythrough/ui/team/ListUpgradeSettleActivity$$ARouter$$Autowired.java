/*
 * Copies the "date" intent extra into ListUpgradeSettleActivity.date as a string when ARouter
 * injects that activity.
 */
package com.zaldarex.journeythrough.ui.team;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ListUpgradeSettleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ListUpgradeSettleActivity substitute = (ListUpgradeSettleActivity) target;
    // A missing extra leaves date null, and loadData passes it unchanged to loadUpgradeSettles.
    substitute.date = substitute.getIntent().getStringExtra("date");
  }
}
