/*
 * Driver for the header menu, registered as a screen component. Selecting it does nothing; instead
 * it presses header buttons chosen by type from the injected set.
 */
package com.ur.polyscope.driver.api.header;

import com.ur.polyscope.driver.api.BaseDriver;
import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.ScreenComponentDriver;
import com.ur.polyscope.driver.api.aspects.ScreenShotTaker;

import java.util.Set;

import javax.inject.Inject;

public class HeaderMenuDriver extends BaseDriver implements ScreenComponentDriver {

   private final Set<HeaderMenuButtonDriver> headerButtons;

   @Inject
   HeaderMenuDriver(MainScreen mainScreen, Set<HeaderMenuButtonDriver> headerButtons) {
      super(mainScreen, "HeaderMenu");
      this.headerButtons = headerButtons;
   }

   @Override
   @ScreenShotTaker
   public void select() {
      // Nothing to select
   }

   @ScreenShotTaker
   @SuppressWarnings("unchecked")
   public <T extends HeaderMenuButtonDriver> T press(Class<T> reference) {

      // Presses and returns the first button in the set's iteration order whose class is the
      // requested type or a subtype. If none matches, it throws IllegalArgumentException.
      for (HeaderMenuButtonDriver headerButton : headerButtons) {
         if (reference.isAssignableFrom(headerButton.getClass())) {
            headerButton.press();
            return (T) headerButton;
         }
      }

      throw new IllegalArgumentException("Header menu button is not registered: " + reference);
   }
}
