/*
 * Keeps the injected set of screen component drivers. Given a driver type, it selects and returns
 * the first driver in the set's iteration order whose class is that type or a subtype. If none
 * matches, it throws IllegalArgumentException.
 */
package com.ur.polyscope.driver.api;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ScreenComponentRegistry {
   private Set<ScreenComponentDriver> screenDrivers;

   @Inject
   public ScreenComponentRegistry(Set<ScreenComponentDriver> screenDrivers) {
      this.screenDrivers = screenDrivers;
   }

   public <T extends ScreenComponentDriver> T selectComponent(Class<T> reference) {
      for (ScreenComponentDriver screenDriver : screenDrivers) {
         if (reference.isAssignableFrom(screenDriver.getClass())) {
            screenDriver.select();
            return (T) screenDriver;
         }
      }

      throw new IllegalArgumentException("Screen is not registered: " + reference);
   }
}
