package nope;

/**
 * The plug-in's permission nodes.
 */
public final class PermissionKeys {
	public static String getPermission(String key) {
		return "nope." + key;
	}
}
