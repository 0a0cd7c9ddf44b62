/*
 * Runtime-visible metadata on spell classes. WandManager reads alias() as the key for each spell's
 * cooldown entry in wand files.
 */
package com.branorio.hpwizard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SpellInfo {

	String name() default "";

	String alias() default "";

	String description() default "";

	int range() default 80;

}
