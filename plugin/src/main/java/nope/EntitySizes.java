package nope;

public final class EntitySizes {
	public static double sneakEyeHeight = 1.4D;
	public static double sleepingHeight = 1.95D;
	public static double width = 0.6D;
	public static double depth = 0.6D;
	public static double halfWidth = 0.5D;
	public static double swimmingHeight = 2.175D;
	public static double elytraHeight = 2.2D;
	public static double crawlHeight = 0.52D;
	public static double standingHeight = 1.8D;
	public static double sneakingHeight = 1.35D;

	private static double unusedValue;
}
