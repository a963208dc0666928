/*
 * Four power kinds; Equation's no-argument constructor defaults to NONE.
 */
package types;

public enum SuperPower {
	NONE,
	BLOW_ALL,
	EXTRA_SCORE,
	FREEZE;
}
