/*
 * Injects WithdrawFeeActivity's balanceInfo from the serializable extra that the starting intent
 * holds under the key junglebalanceinfo; it must run before the activity reads that field.
 */
package com.zaldarex.journeythrough.ui.team;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.JungleBalanceInfo;

public class WithdrawFeeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WithdrawFeeActivity substitute = (WithdrawFeeActivity)target;
    // A missing extra leaves balanceInfo null, and an extra of another type fails the cast with
    // ClassCastException.
    substitute.balanceInfo = (JungleBalanceInfo) substitute.getIntent().getSerializableExtra("junglebalanceinfo");
  }
}
