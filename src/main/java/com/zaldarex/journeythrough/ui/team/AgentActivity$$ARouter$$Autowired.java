/*
 * Fills AgentActivity's teamInfo from its launching intent when ARouter injects it. The
 * Serializable extra under key "info" is cast to TeamInfo, and teamInfo becomes null when the
 * intent carries no extras bundle.
 */
package com.zaldarex.journeythrough.ui.team;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.TeamInfo;

public class AgentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgentActivity substitute = (AgentActivity)target;
    substitute.teamInfo = substitute.getIntent().getExtras() == null ? null : (TeamInfo) substitute.getIntent().getExtras().getSerializable("info");
  }
}
