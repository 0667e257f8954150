package com.ur.lang;

import java.util.Objects;

public final class EqualsUtil {

   private EqualsUtil() {
   }

   /**
    * Null-safe equality: two nulls are equal, a null and a non-null are not.
    */
   public static boolean equals(Object first, Object second) {
      return Objects.equals(first, second);
   }
}
