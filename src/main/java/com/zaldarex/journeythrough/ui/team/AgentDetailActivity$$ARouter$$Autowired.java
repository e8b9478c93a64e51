/*
 * Fills AgentDetailActivity's vipInfo from its launching intent when ARouter injects it. The
 * Serializable extra under key "info", which AgentActivity sets on an item click, is cast to
 * UserTypeByVipInfo. vipInfo becomes null when there are no extras.
 */
package com.zaldarex.journeythrough.ui.team;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.UserTypeByVipInfo;

public class AgentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgentDetailActivity substitute = (AgentDetailActivity)target;
    substitute.vipInfo = substitute.getIntent().getExtras() == null ? null : (UserTypeByVipInfo) substitute.getIntent().getExtras().getSerializable("info");
  }
}
