/*
 * Fills ShareDetailActivity's share type and share info from the "sharetype" string extra and the
 * "info" serializable extra of its launching intent. A missing extra leaves the matching field
 * null. The target must be a ShareDetailActivity, or the cast throws ClassCastException.
 */
package com.zaldarex.journeythrough.ui.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.ShareInfo;

public class ShareDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareDetailActivity substitute = (ShareDetailActivity)target;
    substitute.shareType = substitute.getIntent().getStringExtra("sharetype");
    substitute.shareInfo = (ShareInfo) substitute.getIntent().getSerializableExtra("info");
  }
}
