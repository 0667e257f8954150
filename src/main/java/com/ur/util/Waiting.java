package com.ur.util;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Polls a condition until it happens or the time is up.
 */
public final class Waiting {
   private static final long POLL_INTERVAL_IN_MS = 50;

   private Waiting() {
   }

   public interface ItHappens {
      boolean itHappened();
   }

   /**
    * Polls every 50 ms, for up to the given time in all, and returns whether it happened.
    */
   public static boolean until(ItHappens itHappens, long amount, TimeUnit timeUnit) {
      return until(itHappens, timeUnit.toMillis(amount), POLL_INTERVAL_IN_MS, TimeUnit.MILLISECONDS);
   }

   /**
    * Polls at the given interval, for up to the total time, and returns whether it happened. The
    * condition is checked once more when the time is up.
    */
   public static boolean until(ItHappens itHappens, long total, long interval, TimeUnit timeUnit) {
      long deadline = System.nanoTime() + timeUnit.toNanos(total);
      while (!itHappens.itHappened()) {
         long timeLeft = deadline - System.nanoTime();
         if (timeLeft <= 0) {
            return false;
         }
         pause(Math.min(timeUnit.toNanos(interval), timeLeft), TimeUnit.NANOSECONDS);
      }
      return true;
   }

   /**
    * Sleeps for the given time. An interrupt ends the pause early and stays set on the thread.
    */
   public static void pause(long amount, TimeUnit timeUnit) {
      try {
         timeUnit.sleep(amount);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
   }

   /**
    * Happens when the predicate holds for the subject.
    */
   public static <T> ItHappens given(final T subject, final Predicate<? super T> predicate) {
      return new ItHappens() {
         public boolean itHappened() {
            return predicate.test(subject);
         }
      };
   }

   /**
    * Happens when the given condition does not.
    */
   public static ItHappens negationOf(final ItHappens itHappens) {
      return new ItHappens() {
         public boolean itHappened() {
            return !itHappens.itHappened();
         }
      };
   }
}
