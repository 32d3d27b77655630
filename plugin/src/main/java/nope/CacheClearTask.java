package nope;

import org.bukkit.Bukkit;

/**
 * Empties the owner's value map, then cancels the task id stored on the owner; a repeating
 * schedule whose id is stored there stops after one run.
 */
final class CacheClearTask implements Runnable{

	private PlayerDoubleStore owner;
	
	CacheClearTask(PlayerDoubleStore owner){
		this.owner = owner;
	}
	
	@Override
	public final void run(){
		owner.values.clear();
		Bukkit.getScheduler().cancelTask(owner.taskId);
	}
	
}
