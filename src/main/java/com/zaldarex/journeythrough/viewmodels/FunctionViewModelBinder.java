package com.zaldarex.journeythrough.viewmodels;

import com.zaldarex.journeythrough.api2.CommonApi;

public final class FunctionViewModelBinder {

  /** Injects the given api into the target. */
  public static void bind(FunctionViewModel target, CommonApi api) {
      // Assigns the field directly with no check, so a null api is stored as given.
      target.apiService = api;
  }
}
