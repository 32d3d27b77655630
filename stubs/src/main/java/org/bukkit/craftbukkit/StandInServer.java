// Stand-in server runtime (not CraftBukkit): small working replacement used to run the plug-in.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * The stand-in server: worlds, online players, plug-ins, scheduler and messenger, and one public method per
 * player action, each firing the event a real server fires and printing one line of what came of it. The
 * running version's CraftServer extends it; its worlds and players are that version's CraftWorld and CraftPlayer.
 */
public abstract class StandInServer implements Server {
    private static final AtomicInteger ENTITY_IDS = new AtomicInteger(1);

    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInMessenger messenger = new StandInMessenger();
    private final StandInConsole console = new StandInConsole(this);
    private final List<World> worlds = new ArrayList<World>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
    private final Set<String> ops = new HashSet<String>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
    private File pluginsFolder = new File("plugins");

    public StandInServer() {
    }

    /**
     * Creates org.bukkit.craftbukkit.&lt;version&gt;.CraftServer, makes it Bukkit's server and gives it the world
     * "world".
     */
    public static StandInServer start(String version, File pluginsFolder) {
        StandInServer server;
        try {
            server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("No stand-in server for version " + version, e);
        }
        server.pluginsFolder = pluginsFolder;
        Bukkit.setServer(server);
        server.addWorld("world");
        print("[server] started " + version + ", plugins folder " + pluginsFolder);
        return server;
    }

    /** The next entity id; one counter for players and every NMS entity, starting at 1. */
    public static int nextEntityId() {
        return ENTITY_IDS.getAndIncrement();
    }

    /** The id an offline-mode server gives a name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Prints one line of what the server did. */
    public static void print(String line) {
        System.out.println(line);
    }

    private String versionPackage() {
        return getClass().getPackage().getName();
    }

    /** Adds a world of this server's version (its CraftWorld). */
    public World addWorld(String name) {
        try {
            World world = (World) Class.forName(versionPackage() + ".CraftWorld").getConstructor(String.class).newInstance(name);
            synchronized (this) {
                worlds.add(world);
            }
            return world;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create world " + name, e);
        }
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    // ---- plug-ins

    /**
     * Loads a plug-in as a server does: reads plugin.yml from the jar or classes folder, creates its main class
     * through a class loader whose parent is this class's loader, registers its commands and calls onLoad.
     */
    public Plugin loadPlugin(File jarOrClassesDir) {
        try {
            PluginDescriptionFile description = new PluginDescriptionFile(readPluginYml(jarOrClassesDir));
            ClassLoader loader = new URLClassLoader(new URL[] {jarOrClassesDir.toURI().toURL()}, StandInServer.class.getClassLoader());
            Class<? extends JavaPlugin> mainClass = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class);
            JavaPlugin plugin = mainClass.getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(pluginsFolder, description.getName()), jarOrClassesDir, loader);
            for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
                PluginCommand command = new PluginCommand(entry.getKey(), plugin);
                Object usage = entry.getValue().get("usage");
                command.setUsage(usage == null ? null : usage.toString());
                Object permission = entry.getValue().get("permission");
                command.setPermission(permission == null ? null : permission.toString());
                synchronized (this) {
                    commands.put(entry.getKey().toLowerCase(Locale.ROOT), command);
                    Object aliases = entry.getValue().get("aliases");
                    for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? Collections.emptyList() : Arrays.asList(aliases)) {
                        commands.put(alias.toString().toLowerCase(Locale.ROOT), command);
                    }
                }
            }
            pluginManager.addPlugin(plugin);
            print("[server] loading " + description.getFullName());
            plugin.onLoad();
            return plugin;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load plug-in " + jarOrClassesDir, e);
        }
    }

    private static InputStream readPluginYml(File file) throws Exception {
        if (file.isDirectory()) {
            return new java.io.FileInputStream(new File(file, "plugin.yml"));
        }
        JarFile jar = new JarFile(file);
        try {
            ZipEntry entry = jar.getEntry("plugin.yml");
            if (entry == null) {
                throw new IllegalArgumentException(file + " has no plugin.yml");
            }
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            InputStream in = jar.getInputStream(entry);
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) > 0;) {
                bytes.write(buffer, 0, read);
            }
            return new java.io.ByteArrayInputStream(bytes.toByteArray());
        } finally {
            jar.close();
        }
    }

    /** Calls the plug-in's onEnable. */
    public void enablePlugin(Plugin plugin) {
        pluginManager.enablePlugin(plugin);
    }

    /** Calls onDisable, then cancels its tasks and drops its listeners and channels. */
    public void disablePlugin(Plugin plugin) {
        pluginManager.disablePlugin(plugin);
    }

    // ---- Server

    @Override
    public synchronized Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<Player>(players.values()));
    }

    @Override
    public synchronized Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    /** The online player of that name, else an offline player. */
    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayer(name);
        return online != null ? online : new StandInOfflinePlayer(this, name);
    }

    @Override
    public synchronized List<World> getWorlds() {
        return new ArrayList<World>(worlds);
    }

    @Override
    public synchronized World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInMessenger getMessenger() {
        return messenger;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Runs a plug-in command (line without the leading '/'); an unknown one tells the sender so. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.trim().split(" +");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null && parts[0].equalsIgnoreCase("kick") && parts.length > 1 && getPlayer(parts[1]) != null) {
            kick(getPlayer(parts[1]), line.substring(line.indexOf(parts[1]) + parts[1].length()).trim());
            return true;
        }
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            print("[server] command /" + line + " of " + sender.getName() + " threw " + t);
            t.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    @Override
    public synchronized PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Sends the line to every online player and the console; returns the number of players. */
    @Override
    public int broadcastMessage(String message) {
        Collection<? extends Player> online = getOnlinePlayers();
        for (Player player : online) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size();
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    /** Disables the plug-ins (last loaded first) and forgets the online players. */
    @Override
    public void shutdown() {
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            disablePlugin(plugins[i]);
        }
        synchronized (this) {
            players.clear();
        }
        print("[server] stopped");
    }

    // ---- operators and permissions

    public synchronized boolean isOp(String name) {
        return ops.contains(name.toLowerCase(Locale.ROOT));
    }

    public void op(String name) {
        synchronized (this) {
            ops.add(name.toLowerCase(Locale.ROOT));
        }
        print("[server] " + name + " is an operator");
    }

    public void deop(String name) {
        synchronized (this) {
            ops.remove(name.toLowerCase(Locale.ROOT));
        }
        print("[server] " + name + " is no operator");
    }

    public void givePermission(Player player, String node) {
        ((StandInPlayer) player).setPermission(node, true);
        print("[server] " + player.getName() + " has permission " + node);
    }

    /** Denies the node explicitly, so an operator lacks it too. */
    public void takePermission(Player player, String node) {
        ((StandInPlayer) player).setPermission(node, false);
        print("[server] " + player.getName() + " lacks permission " + node);
    }

    // ---- player actions

    /**
     * A client logs in: AsyncPlayerPreLoginEvent (disallowed: refused, returns null), then the player is created
     * at the first world's spawn, PlayerJoinEvent fires and its join message is broadcast unless null or empty.
     */
    public Player join(String name) {
        Player existing = getPlayer(name);
        if (existing != null) {
            print("[server] " + name + " is already online");
            return existing;
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(name, address, offlineUuid(name));
        pluginManager.callEvent(login);
        if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print("[server] login of " + name + " refused (" + login.getLoginResult() + "): " + login.getKickMessage());
            return null;
        }
        StandInPlayer player;
        try {
            player = (StandInPlayer) Class.forName(versionPackage() + ".entity.CraftPlayer")
                    .getConstructor(StandInServer.class, String.class).newInstance(this, name);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Cannot create player " + name, e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create player " + name, e);
        }
        player.setLocation(getWorlds().get(0).getSpawnLocation());
        synchronized (this) {
            players.put(name.toLowerCase(Locale.ROOT), player);
        }
        print("[server] " + name + " joined as entity " + player.getEntityId() + " at " + describe(player.getLocation()));
        PlayerJoinEvent join = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null && join.getJoinMessage().length() > 0) {
            broadcastMessage(join.getJoinMessage());
        }
        return player;
    }

    /** The player leaves: PlayerQuitEvent, removal, then its quit message is broadcast unless null or empty. */
    public void quit(Player player) {
        disconnect(player, "\u00a7e" + player.getName() + " left the game");
    }

    private void disconnect(Player player, String quitMessage) {
        if (!player.isOnline()) {
            return;
        }
        PlayerQuitEvent quit = new PlayerQuitEvent(player, quitMessage);
        pluginManager.callEvent(quit);
        synchronized (this) {
            players.remove(player.getName().toLowerCase(Locale.ROOT));
        }
        print("[server] " + player.getName() + " left the server");
        if (quit.getQuitMessage() != null && quit.getQuitMessage().length() > 0) {
            broadcastMessage(quit.getQuitMessage());
        }
    }

    /** PlayerKickEvent; unless cancelled the player is removed, its leave message used as quit message. */
    public boolean kick(Player player, String reason) {
        PlayerKickEvent kick = new PlayerKickEvent(player, reason, "\u00a7e" + player.getName() + " left the game");
        pluginManager.callEvent(kick);
        if (kick.isCancelled()) {
            print("[server] kick of " + player.getName() + " cancelled");
            return false;
        }
        print("[server] " + player.getName() + " kicked: " + kick.getReason());
        disconnect(player, kick.getLeaveMessage());
        return true;
    }

    /**
     * The client moves the player to {@code to}, saying whether it stands on ground. PlayerMoveEvent fires while
     * the player is still at from. Cancelled: the player stays at from. A handler's teleport wins over the move;
     * a changed to is reached by a teleport. Otherwise the player moves, fall distance grows while falling
     * (reset on ground or flying) and the velocity it was given is used up.
     *
     * @return whether the player got to {@code to}
     */
    public boolean move(Player player, Location to, boolean onGround) {
        StandInPlayer moving = (StandInPlayer) player;
        Location from = moving.getLocation();
        int teleports = moving.teleports;
        moving.setOnGround(onGround);
        PlayerMoveEvent move = new PlayerMoveEvent(moving, from, to.clone());
        pluginManager.callEvent(move);
        if (move.isCancelled()) {
            moving.setLocation(move.getFrom());
            print("[server] move of " + player.getName() + " cancelled, back at " + describe(move.getFrom()));
            return false;
        }
        if (moving.teleports != teleports) {
            print("[server] move of " + player.getName() + " replaced by a teleport to " + describe(moving.getLocation()));
            return false;
        }
        if (!move.getTo().equals(to)) {
            print("[server] move of " + player.getName() + " redirected to " + describe(move.getTo()));
            teleport(moving, move.getTo(), PlayerTeleportEvent.TeleportCause.UNKNOWN);
            return false;
        }
        if (onGround || moving.isFlying()) {
            moving.setFallDistance(0.0F);
        } else if (to.getY() < from.getY()) {
            moving.setFallDistance(moving.getFallDistance() + (float) (from.getY() - to.getY()));
        }
        moving.setVelocity(new Vector());
        moving.setLocation(to);
        print("[server] " + player.getName() + " moved to " + describe(to) + (onGround ? " on ground" : " in air"));
        return true;
    }

    /** PlayerTeleportEvent; unless cancelled the player is put at the event's to. */
    public boolean teleport(Player player, Location to, PlayerTeleportEvent.TeleportCause cause) {
        StandInPlayer moving = (StandInPlayer) player;
        PlayerTeleportEvent teleport = new PlayerTeleportEvent(moving, moving.getLocation(), to.clone(), cause);
        pluginManager.callEvent(teleport);
        if (teleport.isCancelled()) {
            print("[server] teleport of " + player.getName() + " cancelled");
            return false;
        }
        moving.setLocation(teleport.getTo());
        moving.teleports++;
        print("[server] " + player.getName() + " teleported to " + describe(teleport.getTo()) + " (" + cause + ")");
        return true;
    }

    /** PlayerVelocityEvent; unless cancelled the player gets the event's velocity (until its next move). */
    public boolean velocity(Player player, Vector velocity) {
        PlayerVelocityEvent event = new PlayerVelocityEvent(player, velocity.clone());
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[server] velocity of " + player.getName() + " cancelled");
            return false;
        }
        player.setVelocity(event.getVelocity());
        print("[server] " + player.getName() + " got velocity " + event.getVelocity());
        return true;
    }

    /** Health drops to 0, PlayerDeathEvent fires and its death message is broadcast unless null or empty. */
    public void death(Player player) {
        player.setHealth(0.0D);
        PlayerDeathEvent death = new PlayerDeathEvent(player, player.getName() + " died");
        pluginManager.callEvent(death);
        print("[server] " + player.getName() + " died");
        if (death.getDeathMessage() != null && death.getDeathMessage().length() > 0) {
            broadcastMessage(death.getDeathMessage());
        }
    }

    /**
     * A chat line ('/' first: a command). AsyncPlayerChatEvent; unless cancelled every recipient and the console
     * get the formatted line.
     */
    public boolean chat(Player player, String message) {
        if (message.startsWith("/")) {
            return command(player, message);
        }
        Set<Player> recipients = new LinkedHashSet<Player>(getOnlinePlayers());
        AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(true, player, message, recipients);
        pluginManager.callEvent(chat);
        if (chat.isCancelled()) {
            print("[server] chat of " + player.getName() + " cancelled: " + message);
            return false;
        }
        String line = String.format(chat.getFormat(), player.getDisplayName(), chat.getMessage());
        for (Player recipient : chat.getRecipients()) {
            recipient.sendMessage(line);
        }
        console.sendMessage(line);
        return true;
    }

    /** PlayerCommandPreprocessEvent; unless cancelled the command goes to its plug-in command's executor. */
    public boolean command(Player player, String commandLine) {
        String message = commandLine.startsWith("/") ? commandLine : "/" + commandLine;
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[server] command of " + player.getName() + " cancelled: " + message);
            return false;
        }
        print("[server] " + player.getName() + " issued " + event.getMessage());
        return dispatchCommand(player, event.getMessage().substring(1));
    }

    /** SignChangeEvent for the sign at the position in the player's world, with four lines. */
    public boolean sign(Player player, int x, int y, int z, String[] lines) {
        String[] four = new String[4];
        for (int i = 0; i < 4; i++) {
            four[i] = i < lines.length ? lines[i] : "";
        }
        SignChangeEvent event = new SignChangeEvent(player.getWorld().getBlockAt(x, y, z), player, four);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[server] sign of " + player.getName() + " at " + x + " " + y + " " + z + " cancelled");
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (String line : event.getLines()) {
            text.append(text.length() > 0 ? "|" : "").append(line);
        }
        print("[server] " + player.getName() + " wrote sign at " + x + " " + y + " " + z + ": " + text);
        return true;
    }

    /**
     * A melee hit: EntityDamageByEntityEvent (cause ENTITY_ATTACK); unless cancelled the target's health drops by
     * the event's damage, and at 0 the target dies.
     */
    public boolean hit(Player damager, Player target, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, EntityDamageEvent.DamageCause.ENTITY_ATTACK, damage);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[server] hit of " + target.getName() + " by " + damager.getName() + " cancelled");
            return false;
        }
        double health = Math.max(0.0D, target.getHealth() - event.getDamage());
        target.setHealth(health);
        print("[server] " + damager.getName() + " hit " + target.getName() + " for " + event.getDamage() + ", health " + health);
        if (health <= 0.0D) {
            death(target);
        }
        return true;
    }

    /** EntityShootBowEvent with the held item as bow and force 0 to 1. */
    public boolean shootBow(Player player, float force) {
        EntityShootBowEvent event = new EntityShootBowEvent(player, player.getItemInHand(), null, force);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[server] bow shot of " + player.getName() + " cancelled");
            return false;
        }
        print("[server] " + player.getName() + " shot a bow with force " + force);
        return true;
    }

    /** The block is set, then BlockPlaceEvent fires; cancelled, the block is put back as it was. */
    public boolean placeBlock(Player player, int x, int y, int z, Material material) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        Material previous = block.getType();
        block.setType(material);
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getRelative(BlockFace.DOWN), new ItemStack(material), player, true);
        pluginManager.callEvent(event);
        if (event.isCancelled() || !event.canBuild()) {
            block.setType(previous);
            print("[server] placing of " + material + " by " + player.getName() + " at " + x + " " + y + " " + z + " cancelled");
            return false;
        }
        print("[server] " + player.getName() + " placed " + material + " at " + x + " " + y + " " + z);
        return true;
    }

    /** PlayerInteractEvent for a click on the block at the position (upper face), with the held item. */
    public boolean clickBlock(Player player, int x, int y, int z, Action action) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        ItemStack item = player.getItemInHand().getType() == Material.AIR ? null : player.getItemInHand();
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, item, block, BlockFace.UP);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("[server] " + action + " of " + player.getName() + " on " + block.getType() + " cancelled");
            return false;
        }
        print("[server] " + player.getName() + " " + action + " on " + block.getType() + " at " + x + " " + y + " " + z);
        return true;
    }

    /** A plug-in message from the player's client, delivered to the incoming listeners of the channel. */
    public int pluginMessage(Player player, String channel, byte[] data) {
        int listeners = messenger.listenersOf(channel).size();
        messenger.dispatchIncomingMessage(player, channel, data);
        print("[server] plugin message of " + player.getName() + " on " + channel + " (" + data.length + " bytes) to "
                + listeners + " listener(s)");
        return listeners;
    }

    /** Sets the player's connection ping in ms: the field ping of its NMS handle (getHandle()). */
    public void setPing(Player player, int ping) {
        try {
            Object handle = player.getClass().getMethod("getHandle").invoke(player);
            Field field = handle.getClass().getField("ping");
            field.setInt(handle, ping);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot set the ping of " + player.getName(), e);
        }
        print("[server] " + player.getName() + " has ping " + ping + " ms");
    }

    /** Sets the block at the position of the first world. */
    public void setBlock(int x, int y, int z, Material material) {
        getWorlds().get(0).getBlockAt(x, y, z).setType(material);
        print("[server] block at " + x + " " + y + " " + z + " is " + material);
    }

    /** Runs n server ticks: each runs the due tasks, then lets the players' fire and potion effects run down. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
            for (Player player : getOnlinePlayers()) {
                ((StandInPlayer) player).tickEffects();
            }
        }
        print("[server] ticked " + n + ", now at tick " + scheduler.getCurrentTick());
    }

    /** "x y z" of a location. */
    public static String describe(Location location) {
        return location.getX() + " " + location.getY() + " " + location.getZ()
                + (location.getYaw() != 0.0F || location.getPitch() != 0.0F ? " yaw " + location.getYaw() + " pitch " + location.getPitch() : "");
    }
}
