/*
 * Copies the "keyword" string extra from the launching intent into the activity's keyword field,
 * after first looking up ARouter's SerializationService and keeping it in a field.
 */
package com.zaldarex.journeythrough.ui.pdd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PddGoodsSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PddGoodsSearchActivity substitute = (PddGoodsSearchActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
  }
}
