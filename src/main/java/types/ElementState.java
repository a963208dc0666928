/*
 * Lists three states with no attached data or behaviour.
 */
package types;

public enum ElementState {
	NORMAL,
	EXPLODED,
	SUPER_POWER;
	
}
