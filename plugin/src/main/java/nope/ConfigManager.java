/*
 * Keeps one process-wide YAML configuration in static fields: ensureConfigFile records the data
 * folder, creates the file from a defaults stream when it is absent and loads it, while loadConfig
 * and saveConfig re-read or write the same file beneath the stored folder. Separately, each
 * instance carries independent cancel and alert flags with plain getters and setters.
 */
package nope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
	/**
	 * Shared by every instance and null until ensureConfigFile or loadConfig assigns it, so
	 * calling saveConfig first throws a NullPointerException that its catch only prints.
	 */
	private static FileConfiguration config;
	private static File dataFolder;
	public boolean cancel;
	public boolean alert;
	private static final String configFileName = "".intern();

	public ConfigManager() {}

	// Creates the config file from the defaults stream when missing, then loads it.
	private static void ensureConfigFile(File folder, InputStream defaultsIn) {
		// With flowFlag zero the folder is created if missing and the file inside it is resolved;
		// any other value breaks out early, leaving file pointing at the folder itself.
		int flag = PluginConfig.flowFlag;
		ConfigManager.dataFolder = folder;

		try {
			File file = folder;
			boolean exists;
			checkFolder: {
				exists = folder.exists();
				if (flag != 0) {
					break checkFolder;
				}

				if (!exists) {
					folder.mkdirs();
				}

				do {
					file = new File(folder, "".intern());
					exists = file.exists();
				} while (flag != 0);
			}

			int state;
			if (flag != 0) {
				state = 0;
			} else if (!exists) {
				file.getParentFile().mkdirs();
				state = 0;
			} else {
				state = 1;
			}

			// State 0 copies the defaults into the file and switches to state 1, which loads it;
			// with flowFlag zero a missing file is therefore copied and then loaded once, and an
			// existing one is only loaded.
			while (true) {
				if (state != 0) {
					config = new YamlConfiguration();

					try {
						ConfigManager.config.load(file);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}

					if (flag == 0) {
						return;
					}

					state = 0;
				} else {
					copyStream(defaultsIn, file);
					state = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static FileConfiguration getConfig() {
		return config;
	}

	/**
	 * A fresh YamlConfiguration replaces the old one before loading, so the previous contents are
	 * dropped even when the load fails.
	 */
	private static void loadConfig() {
		File file = new File(dataFolder, "".intern());
		config = new YamlConfiguration();

		try {
			config.load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void saveConfig() {
		File file = new File(dataFolder, "".intern());

		try {
			config.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies in 1024-byte chunks until read signals the end of the stream, then closes both
	 * streams, so the caller's input stream is consumed and closed here.
	 */
	private static void copyStream(InputStream in, File out) {
		try {
			OutputStream output = new FileOutputStream(out);
			byte[] buf = new byte[1024];

			int len;
			while ((len = in.read(buf)) > 0) {
				output.write(buf, 0, len);
			}

			output.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ConfigManager(boolean cancel, boolean alert) {
		this.cancel = cancel;
		this.alert = alert;
	}

	public boolean shouldCancel() {
		return cancel;
	}

	public boolean shouldAlert() {
		return alert;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public void setAlert(boolean alert) {
		this.alert = alert;
	}
}
