/*
 * Sets NoticeDetailActivity.notice from the "info" serializable extra of the activity's launching
 * intent, leaving it null when that extra is absent.
 */
package com.zaldarex.journeythrough.ui.function;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.NoticeInfo;

public class NoticeDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        com.zaldarex.journeythrough.ui.function.NoticeDetailActivity substitute = (com.zaldarex.journeythrough.ui.function.NoticeDetailActivity)target;
        // The extra is cast straight to NoticeInfo, so the "info" value must be of that type.
        substitute.notice = (NoticeInfo) substitute.getIntent().getSerializableExtra("info");
    }
}
