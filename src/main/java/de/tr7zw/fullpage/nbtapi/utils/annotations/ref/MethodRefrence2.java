/*
 * Serializable callback taking one argument of type T and one of type Z.
 */
package de.tr7zw.fullpage.nbtapi.utils.annotations.ref;

import java.io.Serializable;

public interface MethodRefrence2<T, Z> extends Serializable {
   public void callable(T T1, Z Z1);
}
