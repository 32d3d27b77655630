/*
 * Derives the server's version string from the package name of the running Bukkit server class.
 * When reading it fails, it returns a constant built once at class load.
 */
package nope;

import org.bukkit.Bukkit;

public final class ServerVersion
{
    /**
     * Returned instead of a parsed value whenever reading the package name throws.
     */
    private static final String fallbackVersion;

    private static String getServerVersion()
    {
        String version = null;

        try
        {
            String packageName = Bukkit.getServer().getClass().getPackage().getName();
            packageName = packageName.replace("", "");
            String[] parts = packageName.split("");
            // Index 3 needs at least four parts; fewer throws ArrayIndexOutOfBoundsException,
            // which the catch below turns into the fallback.
            version = parts[3];
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any Exception, including the NullPointerException from a null server, ends here
            // after its stack trace is printed, so none reaches the caller.
            return fallbackVersion;
        }
        return version;
    }

    static
    {
        char[] cArray = "".toCharArray();
        int n = cArray.length;
        int n2 = 0;
        // XOR with a repeating seven-value key; an empty table stays empty
        if (n > 0) do
        {
            int n3;
            int mod7 = n2 % 7;
            switch (mod7)
            {
                case 0:
                {
                    n3 = 61;
                    break;
                }
                case 1:
                {
                    n3 = 39;
                    break;
                }
                case 2:
                {
                    n3 = 87;
                    break;
                }
                case 3:
                {
                    n3 = 24;
                    break;
                }
                case 4:
                {
                    n3 = 12;
                    break;
                }
                case 5:
                {
                    n3 = 39;
                    break;
                }
                default:
                {
                    n3 = 35;
                    break;
                }
            }
            cArray[n2] = (char)(cArray[n2] ^ n3);
            ++n2;
        }
        while (n2 < n);
        // Assigned once when the class is initialized, so the value already exists by the time
        // getServerVersion can return it.
        fallbackVersion = new String(cArray).intern();
    }
}
