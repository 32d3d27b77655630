/*
 * Holds multipliers named after player movement states such as sprinting, sneaking, blocking and
 * webs. Every field is public, static and non-final, so any code can change them at runtime.
 */
package nope;

public final class EntitySizes {
	public static double sprintFactor = 1.4D;
	public static double airFactor = 1.95D;
	public static double sneakFactor = 0.6D;
	public static double blockingFactor = 0.6D;
	public static double soulSandFactor = 0.5D;
	public static double namedBlockFactor = 2.175D;
	public static double potionFactor = 2.2D;
	public static double webFactor = 0.52D;
	public static double knockbackFactor = 1.8D;
	public static double recentAttackFactor = 1.35D;

	private static double unusedValue;
}
