package com.branorio.hpwizard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a sub-command of /hpwizard. CommandManager reads it at run time, so it keeps RUNTIME
 * retention.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CommandInfo {

	String description() default "";

	String usage() default "";

	/**
	 * The first alias is the one the command list shows.
	 */
	String[] aliases() default {};

	/**
	 * Commands that need a player run through the Player overload of GameCommand.
	 */
	boolean onlyPlayer() default false;

}
