/*
 * Copies the "path" and "method" string extras of the launching intent into the routePath and
 * routeMethod fields of an InterceptorThroughActivity. BaseActivity runs it through ARouter's
 * inject before initViews. A missing extra leaves its field null.
 */
package com.zaldarex.journeythrough.ui.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InterceptorThroughActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InterceptorThroughActivity substitute = (InterceptorThroughActivity)target;
    substitute.routePath = substitute.getIntent().getStringExtra("path");
    substitute.routeMethod = substitute.getIntent().getStringExtra("method");
  }
}
