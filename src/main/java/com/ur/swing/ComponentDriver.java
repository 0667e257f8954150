package com.ur.swing;

import java.awt.Component;

import org.netbeans.jemmy.ComponentChooser;

/**
 * Jemmy component choosers that find Swing components by name, visibility and type.
 */
public final class ComponentDriver {

   private ComponentDriver() {
   }

   /**
    * Accepts a component whose name equals the given one.
    */
   public static ComponentChooser withName(final String name) {
      return new ComponentChooser() {
         public boolean checkComponent(Component component) {
            return name.equals(component.getName());
         }

         public String getDescription() {
            return "named '" + name + "'";
         }
      };
   }

   /**
    * Accepts a component that is showing on the screen.
    */
   public static ComponentChooser showing() {
      return new ComponentChooser() {
         public boolean checkComponent(Component component) {
            return component.isShowing();
         }

         public String getDescription() {
            return "showing";
         }
      };
   }

   /**
    * Accepts a component that is an instance of the given type.
    */
   public static ComponentChooser OfType(final Class type) {
      return new ComponentChooser() {
         public boolean checkComponent(Component component) {
            return type.isInstance(component);
         }

         public String getDescription() {
            return "of type " + type.getName();
         }
      };
   }

   /**
    * Accepts a component with the given name that every other given chooser accepts too.
    */
   public static ComponentChooser aComponent(String name, ComponentChooser... choosers) {
      return new MultiComponentChooser(withName(name), choosers);
   }

   /**
    * Accepts a component only when the first chooser and all the others accept it.
    */
   public static class MultiComponentChooser implements ComponentChooser {
      private final ComponentChooser first;
      private final ComponentChooser[] others;

      public MultiComponentChooser(ComponentChooser first, ComponentChooser[] others) {
         this.first = first;
         this.others = others;
      }

      public boolean checkComponent(Component component) {
         if (!first.checkComponent(component)) {
            return false;
         }
         for (ComponentChooser other : others) {
            if (!other.checkComponent(component)) {
               return false;
            }
         }
         return true;
      }

      public String getDescription() {
         StringBuilder description = new StringBuilder(first.getDescription());
         for (ComponentChooser other : others) {
            description.append(" and ").append(other.getDescription());
         }
         return description.toString();
      }
   }
}
