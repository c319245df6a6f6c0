/*
 * Declares a public class in the plugin package with no fields or methods.
 */
package me.electric.main;

public class quidditchballs {
	
}
