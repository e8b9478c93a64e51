/*
 * Root singleton-scoped graph whose only entry point returns a view-model injector.
 */
package com.zaldarex.journeythrough.di.component;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {
    ViewModelSubcomponent getViewModelComponent();
}
