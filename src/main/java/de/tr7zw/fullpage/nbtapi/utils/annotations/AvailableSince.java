/*
 * Runtime-visible marker for methods, holding the MinecraftVersion from which the marked method
 * can be used.
 */
package de.tr7zw.fullpage.nbtapi.utils.annotations;

import de.tr7zw.fullpage.nbtapi.utils.MinecraftVersion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AvailableSince {
	
	MinecraftVersion version();

}
