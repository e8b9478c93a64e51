/*
 * Checks the application's start-up and its dependency component against the backend that
 * AppTestBase starts. The first test looks at what start-up leaves behind: the instance serving as
 * app context, an open SQLite database behind the DAO session, the component and the router. The
 * second injects four view models, reads the base URL of each one's injected API by reflection,
 * and then fetches the config to see the backend's answer stored.
 */
package com.zaldarex.journeythrough;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.ConfigInfoManager;
import com.zaldarex.journeythrough.db.dao.DaoSessionManager;
import com.zaldarex.journeythrough.di.component.ViewModelSubcomponent;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.viewmodels.PddViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.inject.Inject;

import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AppApplicationTest extends AppTestBase {

    @Test
    public void onCreateOpensDatabaseBuildsComponentAndStartsRouter() {
        assertNotNull(AppApplication.getInstance());
        assertSame(AppApplication.getInstance(), AppApplication.getAppContext().getApplicationContext());
        // Checking the type first stops the cast on the next line from throwing, so a different
        // raw database fails as an assertion instead.
        assertTrue(DaoSessionManager.getInstance().getDaoSession().getDatabase().getRawDatabase() instanceof android.database.sqlite.SQLiteDatabase);
        assertTrue(((android.database.sqlite.SQLiteDatabase) DaoSessionManager.getInstance().getDaoSession().getDatabase().getRawDatabase()).isOpen());
        assertNotNull(AppApplication.getInstance().getComponent());
        assertNotNull(ARouter.getInstance());
    }

    @Test
    public void componentInjectsAppConfigAndViewModelsWithApisOnTheBaseUrl() throws Exception {
        ViewModelSubcomponent component = AppApplication.getInstance().getComponent();
        Object[] models = {new UserViewModel(), new FunctionViewModel(), new GoldViewModel(), new PddViewModel()};
        component.inject((UserViewModel) models[0]);
        component.inject((FunctionViewModel) models[1]);
        component.inject((GoldViewModel) models[2]);
        component.inject((PddViewModel) models[3]);
        for (Object model : models) {
            // The simple class name is the assertion message, so a failure names the view model
            // whose API points elsewhere.
            assertEquals(model.getClass().getSimpleName(), backend.baseUrl(), baseUrlOfInjectedApi(model));
        }

        // AppConfig gets its CommonApi from the component and stores what the backend answers
        AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppConfig.fetchConfig(owner);
        // await keeps idling the main looper because the answer arrives on another thread and is
        // observed on main. The record for type 1 must come to hold the backend URL followed by
        // img/.
        await(() -> ConfigInfoManager.getInstance().getByTypeId(1) != null
                && (backend.baseUrl() + "img/").equals(ConfigInfoManager.getInstance().getByTypeId(1).getContent()));
    }

    private static String baseUrlOfInjectedApi(Object model) throws Exception {
        for (Field field : model.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class)) {
                field.setAccessible(true);
                Object handler = Proxy.getInvocationHandler(field.get(model));
                for (Field captured : handler.getClass().getDeclaredFields()) {
                    if (captured.getType() == Retrofit.class) {
                        captured.setAccessible(true);
                        return ((Retrofit) captured.get(handler)).baseUrl().toString();
                    }
                }
            }
        }
        return null;
    }
}
