package com.zaldarex.journeythrough.home;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.InterceptorThroughActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ARouter under Robolectric: the generated tables and the four interceptors bring each route to its screen. */
public class RoutesTest extends HomeTestBase {
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private Intent navigate(String path) throws Exception {
        ARouter.getInstance().build(path).navigation();
        await(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** The screens' routes in the tables arouter-compiler made for the build, by their paths as the code writes them. */
    private static Map<String, RouteMeta> screenRoutes() throws Exception {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        Map<String, RouteMeta> routes = new HashMap<>();
        for (Class<? extends IRouteGroup> group : groups.values()) {
            group.newInstance().loadInto(routes);
        }
        Map<String, RouteMeta> screens = new HashMap<>();
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            if (route.getValue().getType() == RouteType.ACTIVITY) {
                screens.put(route.getKey(), route.getValue());
            }
        }
        assertTrue(screens.size() > 1);
        return screens;
    }

    @Test
    public void eachRoutedScreenOfTheBuildOpensForAVerifiedUser() throws Exception {
        UserInfo seed = logIn(SEED_PHONE, SEED_PASSWORD);
        for (Map.Entry<String, RouteMeta> route : screenRoutes().entrySet()) {
            // bit 8: a user without a PDD promotion position goes through the screen that fetches it
            Class<?> expected = (route.getValue().getExtra() & 8) != 0 && TextUtils.isEmpty(seed.getPId())
                    ? InterceptorThroughActivity.class : route.getValue().getDestination();
            assertEquals(route.getKey(), expected.getName(), navigate(route.getKey()).getComponent().getClassName());
        }
    }

    @Test
    public void aGatedRouteSendsALoggedOutUserToLogIn() throws Exception {
        PublicFunction.logout();
        // (the interceptor leaves the first navigation waiting on one of ARouter's few threads, so one route)
        String gated = screenRoutes().entrySet().stream().filter(route -> (route.getValue().getExtra() & 1) != 0)
                .findFirst().get().getKey();
        Intent login = navigate(gated);
        assertEquals("com.zaldarex.journeythrough.ui.account.LoginAndRegisterActivity", login.getComponent().getClassName());
        assertEquals(gated, login.getStringExtra("path"));
    }
}
