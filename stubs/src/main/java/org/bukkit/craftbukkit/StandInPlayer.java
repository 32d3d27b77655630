// Stand-in server runtime (not CraftBukkit): small working replacement used to run the plug-in.
package org.bukkit.craftbukkit;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * An online player and its state. What the server sends it is recorded: chat lines in {@link #messages},
 * packets in {@link #packets}, each also printed. The running version's CraftPlayer extends it and adds the
 * NMS handle.
 */
public abstract class StandInPlayer implements Player {
    /** Chat lines this player received, oldest first. */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    /** Packets sent to this player, oldest first. */
    public final List<Object> packets = Collections.synchronizedList(new ArrayList<Object>());

    private final StandInServer server;
    private final String name;
    private final int entityId;
    private final UUID uniqueId;
    private Location location;
    private Vector velocity = new Vector();
    private boolean onGround = true;
    private boolean flying;
    private boolean allowFlight;
    private boolean sneaking;
    private boolean sprinting;
    private boolean blocking;
    private boolean gliding;
    private float fallDistance;
    private int fireTicks;
    private double health = 20.0D;
    private float walkSpeed = 0.2F;
    private ItemStack itemInHand = new ItemStack(Material.AIR, 0);
    private Inventory openTop;
    private final Inventory crafting = new StandInInventory(5);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
    /** Teleports done so far; a move whose event handlers teleported the player is not applied. */
    int teleports;

    protected StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.entityId = StandInServer.nextEntityId();
        this.uniqueId = StandInServer.offlineUuid(name);
        this.location = server.getWorlds().isEmpty() ? null : server.getWorlds().get(0).getSpawnLocation();
    }

    /** Records a packet the server sent this player and prints it. */
    public void recordPacket(Object packet) {
        packets.add(packet);
        StandInServer.print("[" + name + "] <- packet " + packet);
    }

    /** Records a chat line and prints it. */
    @Override
    public void sendMessage(String message) {
        messages.add(message);
        StandInServer.print("[" + name + "] <- message " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    /** From system property standin.address (default 127.0.0.1), so the plug-in reaches no address of its own. */
    @Override
    public InetSocketAddress getAddress() {
        return new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), 50000 + entityId % 10000);
    }

    @Override
    public void kickPlayer(String message) {
        server.kick(this, message);
    }

    @Override
    public Location getLocation() {
        return location == null ? null : location.clone();
    }

    /** Moves the player without any event. */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    @Override
    public World getWorld() {
        return location == null ? null : location.getWorld();
    }

    /** Teleports through the server: fires PlayerTeleportEvent (cause PLUGIN) and moves unless cancelled. */
    @Override
    public boolean teleport(Location target) {
        return server.teleport(this, target, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public boolean isOnGround() {
        return onGround;
    }

    /** What the client last said: standing on ground or not. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        this.fallDistance = distance;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        this.fireTicks = ticks;
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        this.health = health;
    }

    /** Dead while health is 0 or less. */
    @Override
    public boolean isDead() {
        return health <= 0.0D;
    }

    @Override
    public double getEyeHeight() {
        return sneaking ? 1.54D : 1.62D;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        if (!flight) {
            flying = false;
        }
        this.allowFlight = flight;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        this.sneaking = sneak;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    /** Elytra gliding (Bukkit 1.9+). */
    public boolean isGliding() {
        return gliding;
    }

    public void setGliding(boolean gliding) {
        this.gliding = gliding;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        if (value < -1.0F || value > 1.0F) {
            throw new IllegalArgumentException(value + " is not between -1 and 1");
        }
        this.walkSpeed = value;
    }

    @Override
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        this.itemInHand = item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    /** The open inventory, or the player's own crafting grid (5 empty slots) when nothing is open. */
    @Override
    public InventoryView getOpenInventory() {
        final Inventory top = openTop != null ? openTop : crafting;
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandInPlayer.this;
            }
        };
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        this.openTop = inventory;
        StandInServer.print("[" + name + "] <- open inventory of " + inventory.getSize() + " slots");
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        if (openTop != null) {
            openTop = null;
            StandInServer.print("[" + name + "] <- close inventory");
        }
    }

    @Override
    public synchronized Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    @Override
    public synchronized boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public synchronized void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /** One server tick: fire and potion effects run down. */
    synchronized void tickEffects() {
        if (fireTicks > 0) {
            fireTicks--;
        }
        for (Map.Entry<PotionEffectType, PotionEffect> entry : new ArrayList<Map.Entry<PotionEffectType, PotionEffect>>(effects.entrySet())) {
            PotionEffect effect = entry.getValue();
            if (effect.getDuration() <= 1) {
                effects.remove(entry.getKey());
            } else {
                entry.setValue(new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
            }
        }
    }

    /** Grants (true) or explicitly denies (false) a permission node; denial holds for operators too. */
    public synchronized void setPermission(String node, boolean value) {
        permissions.put(node.toLowerCase(Locale.ROOT), Boolean.valueOf(value));
    }

    /** A node set on this player decides; a node never set is granted to operators only. */
    @Override
    public synchronized boolean hasPermission(String node) {
        Boolean value = permissions.get(node.toLowerCase(Locale.ROOT));
        return value != null ? value.booleanValue() : isOp();
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    @Override
    public void setOp(boolean value) {
        if (value) {
            server.op(name);
        } else {
            server.deop(name);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + "}";
    }
}
