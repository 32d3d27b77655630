/*
 * A cancellable Bukkit player event that carries a check name and a violation level. Bukkit needs
 * both the instance getHandlers and the static getHandlerList to return the same HandlerList, so
 * that listeners can register for this event type.
 */
package me.ralrira.pac.api;

import nope.PluginConfig;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PlayerViolationEvent extends PlayerEvent implements Cancellable{

	private static final HandlerList handlers = new HandlerList();
	private String hackType;
	private int vl;
	/**
	 * Starts false until a listener calls setCancelled.
	 */
	private boolean cancelled;
	public static boolean countingEnabled;
	
	public PlayerViolationEvent(Player player, String hackType, int vl) {
		super(player);
		this.hackType = hackType;
		this.vl = vl;
		if(countingEnabled){
			PluginConfig.counting++;
		}
	}
	
	public String getHackType(){
		return hackType;
	}
	
	public int getVL(){
		return vl;
	}
	
	public boolean isCancelled(){
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}

	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList(){
		return handlers;
	}

}
