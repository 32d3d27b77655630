package nope;

/**
 * Control-flow flags of the checks; they stay 0.
 */
public final class PluginConfig {
	public static int flowFlag;
	public static int mode;
	public static int flag;
	public static int controlFlag;
	public static int state;
	public static int value;
	public static int guard;
	public static int counting;
	public static int count;
}
