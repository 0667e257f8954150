package com.ur.injection;

import com.google.inject.Injector;

import javax.inject.Inject;

/**
 * Hands out what the application's Guice injector holds for a type.
 */
public class Builder {
   private final Injector injector;

   @Inject
   public Builder(Injector injector) {
      this.injector = injector;
   }

   public <T> T get(Class<T> type) {
      return injector.getInstance(type);
   }
}
