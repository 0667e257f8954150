package com.ur.polyscope.driver.api;

import java.util.function.Predicate;

/**
 * A condition on a subject that can say, for a failure message, how the subject failed it.
 */
public interface PredicateWithDescription<T> extends Predicate<T> {
   String describe(T subject);
}
