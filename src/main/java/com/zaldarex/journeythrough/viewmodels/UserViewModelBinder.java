package com.zaldarex.journeythrough.viewmodels;

import com.zaldarex.journeythrough.api2.UserApi;

public final class UserViewModelBinder {

  /** Injects the given api into the target. */
  public static void bind(UserViewModel target, UserApi api) {
      // Assigns the field directly with no check, so a null api is stored as given.
      target.apiService = api;
  }
}
