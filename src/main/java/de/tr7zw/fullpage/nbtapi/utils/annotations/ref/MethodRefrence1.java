/*
 * Serializable callback taking one argument of type T.
 */
package de.tr7zw.fullpage.nbtapi.utils.annotations.ref;

import java.io.Serializable;

public interface MethodRefrence1<T> extends Serializable  {
   public void callable(T T1);
}
