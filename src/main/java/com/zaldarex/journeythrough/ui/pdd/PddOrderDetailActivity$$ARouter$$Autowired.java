/*
 * Copies the "ordersn" string extra from the launching intent into the orderSn field, matching the
 * name given in its @Autowired annotation, after first looking up ARouter's SerializationService.
 */
package com.zaldarex.journeythrough.ui.pdd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PddOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PddOrderDetailActivity substitute = (PddOrderDetailActivity)target;
    substitute.orderSn = substitute.getIntent().getStringExtra("ordersn");
  }
}
