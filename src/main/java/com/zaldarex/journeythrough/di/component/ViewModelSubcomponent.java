/*
 * Injection contract for view models and AppConfig: one inject overload per target type, chosen by
 * the argument's static type, each filling that target with its matching API.
 */
package com.zaldarex.journeythrough.di.component;

import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.viewmodels.PddViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;

public interface ViewModelSubcomponent {

    void inject(AppConfig appConfig);

    void inject(UserViewModel userViewModel);

    void inject(FunctionViewModel functionViewModel);

    void inject(PddViewModel pddViewModel);

    void inject(GoldViewModel goldViewModel);

}
