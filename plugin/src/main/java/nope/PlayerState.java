/*
 * Holds a snapshot of one player's movement: a location, four movement flags and a
 * MovementTracker, all public and assigned by whoever uses the object. The public constructor
 * leaves every field at its Java default, so player, location and data start as null and the four
 * flags start as false until a caller sets them. Next to these sit 112 private int fields and
 * three private fields for a previous location, a counter and a timestamp, which start at 0 or
 * null.
 */
package nope;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerState {
	private int padding1;
	private int padding2;
	private int padding3;
	private int padding4;
	private int padding5;
	private int padding6;
	private int padding7;
	private int padding8;
	private int padding9;
	private int padding10;
	private int padding11;
	private int padding12;
	private int padding13;
	private int padding14;
	private int padding15;
	private int padding16;
	private int padding17;
	private int padding18;
	private int padding19;
	private int padding20;
	private int padding21;
	private int padding22;
	private int padding23;
	private int padding24;
	private int padding25;
	private int padding26;
	private int padding27;
	private int padding28;
	private int padding29;
	private int padding30;
	private int padding31;
	private int padding32;
	private int padding33;
	private int padding34;
	private int padding35;
	private int padding36;
	private int padding37;
	private int padding38;
	private int padding39;
	private int padding40;
	private int padding41;
	private int padding42;
	private int padding43;
	private int padding44;
	private int padding45;
	private int padding46;
	private int padding47;
	private int padding48;
	private int padding49;
	private int padding50;
	private int padding51;
	private int padding52;
	private int padding53;
	private int padding54;
	private int padding55;
	private int padding56;
	private int padding57;
	private int padding58;
	private int padding59;
	private int padding60;
	private int padding61;
	private int padding62;
	private int padding63;
	private int padding64;
	private int padding65;
	private int padding66;
	private int padding67;
	private int padding68;
	private int padding69;
	private int padding70;
	private int padding71;
	private int padding72;
	private int padding73;
	private int padding74;
	private int padding75;
	private int padding76;
	private int padding77;
	private int padding78;
	private int padding79;
	private int padding80;
	private int padding81;
	private int padding82;
	private int padding83;
	private int padding84;
	private int padding85;
	private int padding86;
	private int padding87;
	private int padding88;
	private int padding89;
	private int padding90;
	private int padding91;
	private int padding92;
	private int padding93;
	private int padding94;
	private int padding95;
	private int padding96;
	private int padding97;
	private int padding98;
	private int padding99;
	private int padding100;
	private int padding101;
	private int padding102;
	private int padding103;
	private int padding104;
	private int padding105;
	private int padding106;
	private int padding107;
	private int padding108;
	private int padding109;
	private int padding110;
	private int padding111;
	private int padding112;
	/**
	 * Public fields, so any class in the plugin can read or replace them directly with no checks,
	 * and null is possible until a caller assigns a value.
	 */
	public Player player;
	public Location location;
	public boolean sneaking;
	public boolean sprinting;
	public boolean onGround;
	public boolean flying;
	/**
	 * previousLocation, counter and timestamp are private and start at null, 0 and 0 respectively.
	 */
	private Location previousLocation;
	private int counter;
	private long timestamp;
	public MovementTracker data;

	/**
	 * Leaves every field at its default, which means the caller must fill in player, location and
	 * data before code that reads them.
	 */
	public PlayerState() {
	}

	/**
	 * This constructor is private, so it can only be called from within this class, and it assigns
	 * no fields, which therefore keep their defaults.
	 */
	private PlayerState(Player player) {
		player.getLocation();
		player.isSneaking();
		player.isSprinting();
		player.isOnGround();
		player.isFlying();

	}

	/**
	 * This constructor is private and takes a MovementTracker but does not store it, so data stays
	 * null.
	 */
	private PlayerState(MovementTracker tracker) {

	}
}
