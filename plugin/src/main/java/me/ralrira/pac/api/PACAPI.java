/*
 * Gives add-ons a facade over shared static state in PluginHolder. Constructing one registers the
 * calling plugin in the add-ons list, and the other methods forward to AlertManager, DisguiseInfo
 * and the main plugin's Bukkit configuration. The getters return the shared lists themselves, so
 * changes made through them are seen by every caller.
 */
package me.ralrira.pac.api;

import java.util.List;

import nope.PluginConfig;
import nope.AlertManager;
import nope.DisguiseInfo;
import nope.PluginHolder;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PACAPI{
	
	private Plugin plugin;
	
	public PACAPI(Plugin plugin){
		this.plugin = plugin;
		boolean enabled = PlayerViolationEvent.countingEnabled;
		// Each constructed PACAPI adds its plugin with no duplicate check, so a plugin that builds
		// two instances is listed twice.
		PluginHolder.addons.add(plugin);
		if(PluginConfig.counting != 0){
			PlayerViolationEvent.countingEnabled = !enabled;
		}
	}
	
	public void sendNotification(String notification, Player player, String hackType, int vl){
		AlertManager.broadcastPlayerAlert(notification, player, hackType, vl);
	}
	
	public int getPing(Player player){
		return DisguiseInfo.getPing(player);
	}
	
	public void addCustomModule(PACModule module){
		// Modules are appended without a duplicate check, so adding the same module twice lists it
		// twice.
		PluginHolder.customModules.add(module);
	}
	
	public List getAddons(){
		return PluginHolder.addons;
	}
	
	public List getCustomModules(){
		return PluginHolder.customModules;
	}
	
	public String getVersionPAC(){
		return PluginHolder.version;
	}
	
	public void setConfig(String path, Object value){
		// Bukkit's set changes only the configuration held in memory; saveConfig is needed to
		// write it to disk.
		PluginHolder.getPlugin().getConfig().set(path, value);
	}
	
	public void saveConfig(){
		PluginHolder.getPlugin().saveConfig();
	}
	
	public void reloadConfig(){
		PluginHolder.reload();
	}
	
}
