/*
 * Level thresholds held as public static ints that are not final, so any code can reassign them.
 */
package types;

public class Levels {
	
	public static int BEGGINER = 0;
	public static int INTERMEDIATE = 25;
	public static int ADVANCED = 75;
	
}
