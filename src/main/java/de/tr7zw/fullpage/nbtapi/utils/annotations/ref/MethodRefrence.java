/*
 * Serializable callback taking no arguments and returning nothing.
 */
package de.tr7zw.fullpage.nbtapi.utils.annotations.ref;

import java.io.Serializable;

public interface MethodRefrence extends Serializable {
   public void callable();
}
