/*
 * Fills MainActivity's loginInfo from the launching intent: inject casts the target to
 * MainActivity and reads the Serializable extra under the key "logininfo". The field is left null
 * when that extra is absent.
 */
package com.zaldarex.journeythrough.ui.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.LoginInfo;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.loginInfo = (LoginInfo)substitute.getIntent().getSerializableExtra("logininfo");
  }
}
