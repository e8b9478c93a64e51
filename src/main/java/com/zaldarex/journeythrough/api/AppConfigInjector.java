/*
 * Assigns a CommonApi to an AppConfig's repository field, which loadConfig's requests use.
 */
package com.zaldarex.journeythrough.api;

import com.zaldarex.journeythrough.api2.CommonApi;

public final class AppConfigInjector {
  public static void injectRepository(AppConfig instance, CommonApi repository) {
    instance.repository = repository;
  }
}
