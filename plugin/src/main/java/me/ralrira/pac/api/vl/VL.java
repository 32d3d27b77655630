/*
 * Keeps one player's violation totals, keyed by check name, in a ConcurrentHashMap because an
 * async scheduler task clears it off the main thread. Each add cancels the pending clear task and
 * schedules a new one. The totals are wiped once 200 ticks pass without another add.
 */
package me.ralrira.pac.api.vl;

import java.util.concurrent.ConcurrentHashMap;

import nope.PluginConfig;
import nope.PluginHolder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VL {
	
	private Player player;
	private ConcurrentHashMap violations = new ConcurrentHashMap();
	private int taskId;
	public static boolean counting;
	
	public VL(Player player){
		this.player = player;
	}
	
	public Player getPlayer(){
		return player;
	}
	
	public void add(String hack, int vl){
		boolean flag = counting;
		Bukkit.getScheduler().cancelTask(taskId);
		if(!flag && violations.containsKey(hack)){
			// Totals for an existing check accumulate: adding 3 and then 2 before the reset leaves
			// 5.
			violations.put(hack, (int) violations.get(hack) + vl);
		}else{
			violations.put(hack, vl);
			// never leaves once the flag is set
			while(flag){
				PluginConfig.counting++;
				violations.put(hack, vl);
			}
		}
		taskId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(PluginHolder.getPlugin(), new Runnable(){

			@Override
			public void run(){
				boolean flag = VL.counting;
				violations.clear();
				Bukkit.getScheduler().cancelTask(taskId);
				if(PluginConfig.counting != 0){
					VL.counting = !flag;
				}
			}
			
		}, 200L, 1L);
	}
	
	public int getVL(String hack){
		// Unknown check names read as 0; without this check, casting the null from get to int
		// would throw.
		if(!violations.containsKey(hack)){
			return 0;
		}
		return (int) violations.get(hack);
	}

}
