package com.zaldarex.journeythrough.viewmodels;

import com.zaldarex.journeythrough.pdd.PddGoodsApi;

public final class PddViewModelBinder {

  /** Injects the given api into the target. */
  public static void bind(PddViewModel target, PddGoodsApi api) {
      // Assigns the field directly with no check, so a null api is stored as given.
      target.repository = api;
  }
}
