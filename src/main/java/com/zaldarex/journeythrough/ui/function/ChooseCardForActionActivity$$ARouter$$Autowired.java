/*
 * Fills the activity's action field from its launch intent: inject casts the target to
 * ChooseCardForActionActivity and reads the serializable extra keyed "action" as a PlanAction.
 */
package com.zaldarex.journeythrough.ui.function;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.common.Environment2;

public class ChooseCardForActionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseCardForActionActivity substitute = (ChooseCardForActionActivity)target;
    // A missing extra leaves actionType null, and the activity then closes in validateAction.
    substitute.actionType = (Environment2.PlanAction) substitute.getIntent().getSerializableExtra("action");
  }
}
