package com.zaldarex.journeythrough.viewmodels;

import com.zaldarex.journeythrough.api2.AccountApi;

public final class GoldViewModelBinder {

  /** Injects the given api into the target. */
  public static void bind(GoldViewModel target, AccountApi api) {
      // Assigns the field directly with no check, so a null api is stored as given.
      target.apiService = api;
  }
}
