// Stand-in server runtime (not CraftBukkit): small working replacement used to run the plug-in.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

/**
 * The stand-in server program: {@code Main <plug-in jar or classes folder>}. Starts the server of version
 * {@code -Dstandin.version} (default v1_8_R3) with plug-ins folder {@code -Dstandin.plugins} (default plugins),
 * loads and enables the plug-in, then reads lines from standard input until end of input or {@code stop}.
 * Each line plays the console or a player's client (blank lines and lines starting with # are skipped):
 *
 * <pre>
 * join &lt;p&gt;                                  log in (pre-login, join)
 * quit &lt;p&gt;                                  leave
 * kick &lt;p&gt; [reason...]                      kick
 * move &lt;p&gt; x y z [yaw pitch] [ground|air]   move (ground state kept when not given)
 * look &lt;p&gt; yaw pitch                        turn without moving
 * teleport &lt;p&gt; x y z [yaw pitch]            teleport by command
 * velocity &lt;p&gt; x y z                        give a velocity
 * death &lt;p&gt;                                 die
 * chat &lt;p&gt; text...                          chat
 * cmd &lt;p&gt; /text...                          run a command
 * sign &lt;p&gt; x y z l1|l2|l3|l4                write a sign
 * hit &lt;damager&gt; &lt;target&gt; [damage]          melee hit (damage 1)
 * bow &lt;p&gt; force                             shoot a bow, force 0 to 1
 * place &lt;p&gt; x y z MATERIAL                  place a block
 * click &lt;p&gt; x y z [LEFT|RIGHT]              click a block (RIGHT)
 * packet &lt;p&gt; &lt;Play.Client.NAME&gt; [int:i=v] [double:i=v] [float:i=v] [bool:i=v] [use:i=ATTACK] [action:i=START_SNEAKING]
 *                                           a client packet through ProtocolLib
 * message &lt;p&gt; &lt;channel&gt; &lt;text&gt;              a plug-in message
 * op &lt;p&gt; / deop &lt;p&gt;                        operator status
 * perm &lt;p&gt; &lt;node&gt; [off]                    grant, or with off deny, a permission
 * set &lt;p&gt; fly|sneak|sprint|block|ground|glide|health|fire|fall|walkspeed|hand &lt;value&gt;
 *                                           set state; hand takes MATERIAL [ENCHANTMENT level]
 * ping &lt;p&gt; &lt;ms&gt;                             connection ping
 * inventory &lt;p&gt; open &lt;MATERIAL...&gt;|close     open a chest holding those items, or close it
 * effect &lt;p&gt; &lt;TYPE&gt; &lt;amplifier&gt;             potion effect (amplifier below 0 removes it)
 * block x y z MATERIAL                      set a block
 * tick N                                    run N server ticks
 * console &lt;command line&gt;                    run a command as the console
 * help                                      list these lines
 * stop                                      disable the plug-ins and end
 * </pre>
 */
public final class Main {
    private static final String[] HELP = {
        "join <p> | quit <p> | kick <p> [reason...]",
        "move <p> x y z [yaw pitch] [ground|air] | look <p> yaw pitch | teleport <p> x y z [yaw pitch]",
        "velocity <p> x y z | death <p> | chat <p> text... | cmd <p> /text... | sign <p> x y z l1|l2|l3|l4",
        "hit <damager> <target> [damage] | bow <p> force | place <p> x y z MATERIAL | click <p> x y z [LEFT|RIGHT]",
        "packet <p> <Play.Client.NAME> [int:i=v] [double:i=v] [float:i=v] [bool:i=v] [use:i=ATTACK] [action:i=START_SNEAKING]",
        "message <p> <channel> <text> | op <p> | deop <p> | perm <p> <node> [off]",
        "set <p> fly|sneak|sprint|block|ground|glide|health|fire|fall|walkspeed|hand <value>  (hand: MATERIAL [ENCHANTMENT level])",
        "ping <p> <ms> | inventory <p> open <MATERIAL...>|close | effect <p> <TYPE> <amplifier>",
        "block x y z MATERIAL | tick N | console <command line> | help | stop",
    };

    private static final List<String> PLAYER_LINES = Arrays.asList("quit", "kick", "move", "look", "teleport",
            "velocity", "death", "chat", "cmd", "sign", "bow", "place", "click", "packet", "message", "perm", "set", "ping",
            "inventory", "effect");

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: Main <plug-in jar or classes folder>  (-Dstandin.version, -Dstandin.plugins)");
            System.exit(2);
        }
        StandInServer server = StandInServer.start(System.getProperty("standin.version", "v1_8_R3"),
                new File(System.getProperty("standin.plugins", "plugins")));
        Plugin plugin = server.loadPlugin(new File(args[0]));
        server.enablePlugin(plugin);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            handle(server, line);
        }
        server.shutdown();
    }

    /** Runs one console line; a bad line prints why. */
    public static void handle(StandInServer server, String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return;
        }
        try {
            run(server, line.trim(), w);
        } catch (RuntimeException e) {
            StandInServer.print("[console] error in '" + line.trim() + "': " + e);
        }
    }

    private static void run(StandInServer server, String line, String[] w) {
        String command = w[0].toLowerCase(Locale.ROOT);
        if (command.equals("help")) {
            for (String help : HELP) {
                StandInServer.print("[console] " + help);
            }
        } else if (command.equals("stop")) {
            server.shutdown();
        } else if (command.equals("join")) {
            server.join(w[1]);
        } else if (command.equals("tick")) {
            server.tick(Integer.parseInt(w[1]));
        } else if (command.equals("block")) {
            server.setBlock(i(w[1]), i(w[2]), i(w[3]), material(w[4]));
        } else if (command.equals("console")) {
            server.dispatchCommand(server.getConsoleSender(), rest(line, 1));
        } else if (command.equals("op")) {
            server.op(w[1]);
        } else if (command.equals("deop")) {
            server.deop(w[1]);
        } else if (command.equals("hit")) {
            server.hit(player(server, w[1]), player(server, w[2]), w.length > 3 ? d(w[3]) : 1.0D);
        } else if (PLAYER_LINES.contains(command)) {
            playerLine(server, line, w, command, player(server, w[1]));
        } else {
            throw new IllegalArgumentException("unknown line, try help");
        }
    }

    private static void playerLine(StandInServer server, String line, String[] w, String command, Player p) {
        if (command.equals("quit")) {
            server.quit(p);
        } else if (command.equals("kick")) {
            server.kick(p, w.length > 2 ? rest(line, 2) : "Kicked by an operator.");
        } else if (command.equals("move")) {
            Location to = new Location(p.getWorld(), d(w[2]), d(w[3]), d(w[4]), p.getLocation().getYaw(), p.getLocation().getPitch());
            boolean onGround = p.isOnGround();
            int next = 5;
            if (w.length > 6 && isNumber(w[5]) && isNumber(w[6])) {
                to.setYaw((float) d(w[5]));
                to.setPitch((float) d(w[6]));
                next = 7;
            }
            if (w.length > next) {
                onGround = w[next].equalsIgnoreCase("ground");
            }
            server.move(p, to, onGround);
        } else if (command.equals("look")) {
            Location to = p.getLocation();
            to.setYaw((float) d(w[2]));
            to.setPitch((float) d(w[3]));
            server.move(p, to, p.isOnGround());
        } else if (command.equals("teleport")) {
            Location to = new Location(p.getWorld(), d(w[2]), d(w[3]), d(w[4]), p.getLocation().getYaw(), p.getLocation().getPitch());
            if (w.length > 6) {
                to.setYaw((float) d(w[5]));
                to.setPitch((float) d(w[6]));
            }
            server.teleport(p, to, PlayerTeleportEvent.TeleportCause.COMMAND);
        } else if (command.equals("velocity")) {
            server.velocity(p, new Vector(d(w[2]), d(w[3]), d(w[4])));
        } else if (command.equals("death")) {
            server.death(p);
        } else if (command.equals("chat")) {
            server.chat(p, rest(line, 2));
        } else if (command.equals("cmd")) {
            server.command(p, rest(line, 2));
        } else if (command.equals("sign")) {
            server.sign(p, i(w[2]), i(w[3]), i(w[4]), w.length > 5 ? rest(line, 5).split("\\|", -1) : new String[0]);
        } else if (command.equals("bow")) {
            server.shootBow(p, (float) d(w[2]));
        } else if (command.equals("place")) {
            server.placeBlock(p, i(w[2]), i(w[3]), i(w[4]), material(w[5]));
        } else if (command.equals("click")) {
            boolean left = w.length > 5 && w[5].equalsIgnoreCase("LEFT");
            server.clickBlock(p, i(w[2]), i(w[3]), i(w[4]), left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
        } else if (command.equals("packet")) {
            packet(p, w);
        } else if (command.equals("message")) {
            server.pluginMessage(p, w[2], (w.length > 3 ? rest(line, 3) : "").getBytes(StandardCharsets.UTF_8));
        } else if (command.equals("perm")) {
            if (w.length > 3 && w[3].equalsIgnoreCase("off")) {
                server.takePermission(p, w[2]);
            } else {
                server.givePermission(p, w[2]);
            }
        } else if (command.equals("set")) {
            set((StandInPlayer) p, w);
        } else if (command.equals("ping")) {
            server.setPing(p, i(w[2]));
        } else if (command.equals("inventory")) {
            if (w[2].equalsIgnoreCase("close")) {
                p.closeInventory();
            } else {
                ItemStack[] items = new ItemStack[w.length - 3];
                for (int k = 3; k < w.length; k++) {
                    items[k - 3] = new ItemStack(material(w[k]));
                }
                p.openInventory(new StandInInventory(items));
            }
        } else if (command.equals("effect")) {
            PotionEffectType type = PotionEffectType.getByName(w[2]);
            if (type == null) {
                throw new IllegalArgumentException("no potion effect type " + w[2]);
            }
            int amplifier = i(w[3]);
            if (amplifier < 0) {
                p.removePotionEffect(type);
            } else {
                p.addPotionEffect(new PotionEffect(type, Integer.MAX_VALUE, amplifier));
            }
            StandInServer.print("[server] " + p.getName() + " has effects " + p.getActivePotionEffects());
        }
    }

    /** set &lt;p&gt; &lt;what&gt; &lt;value&gt;: one piece of the player's state. */
    private static void set(StandInPlayer p, String[] w) {
        String what = w[2].toLowerCase(Locale.ROOT);
        String value = w[3];
        if (what.equals("fly")) {
            boolean fly = b(value);
            if (fly) {
                p.setAllowFlight(true);
            }
            p.setFlying(fly);
            if (!fly) {
                p.setAllowFlight(false);
            }
        } else if (what.equals("sneak")) {
            p.setSneaking(b(value));
        } else if (what.equals("sprint")) {
            p.setSprinting(b(value));
        } else if (what.equals("block")) {
            p.setBlocking(b(value));
        } else if (what.equals("ground")) {
            p.setOnGround(b(value));
        } else if (what.equals("glide")) {
            p.setGliding(b(value));
        } else if (what.equals("health")) {
            p.setHealth(d(value));
        } else if (what.equals("fire")) {
            p.setFireTicks(i(value));
        } else if (what.equals("fall")) {
            p.setFallDistance((float) d(value));
        } else if (what.equals("walkspeed")) {
            p.setWalkSpeed((float) d(value));
        } else if (what.equals("hand")) {
            ItemStack item = new ItemStack(material(value));
            if (w.length > 5) {
                Enchantment enchantment = Enchantment.getByName(w[4]);
                if (enchantment == null) {
                    throw new IllegalArgumentException("no enchantment " + w[4]);
                }
                item.addUnsafeEnchantment(enchantment, i(w[5]));
            }
            p.setItemInHand(item);
            value = item.toString();
        } else {
            throw new IllegalArgumentException("cannot set " + what);
        }
        StandInServer.print("[server] " + p.getName() + " " + what + " = " + value);
    }

    /** packet &lt;p&gt; &lt;Play.Client.NAME&gt; fields...: a client packet handed to ProtocolLib's receiving listeners. */
    private static void packet(Player p, String[] w) {
        String[] path = w[2].split("\\.");
        if (path.length != 3) {
            throw new IllegalArgumentException("packet type is Protocol.Sender.NAME, e.g. Play.Client.USE_ENTITY");
        }
        PacketType type;
        try {
            Class<?> holder = Class.forName(PacketType.class.getName() + "$" + path[0] + "$" + path[1]);
            type = (PacketType) holder.getField(path[2]).get(null);
        } catch (Exception e) {
            throw new IllegalArgumentException("no packet type " + w[2]);
        }
        PacketContainer packet = new PacketContainer(type);
        for (String field : Arrays.copyOfRange(w, 3, w.length)) {
            int colon = field.indexOf(':');
            int equals = field.indexOf('=');
            if (colon < 0 || equals < colon) {
                throw new IllegalArgumentException("field is kind:index=value, not " + field);
            }
            String kind = field.substring(0, colon);
            int index = i(field.substring(colon + 1, equals));
            String value = field.substring(equals + 1);
            if (kind.equals("int")) {
                packet.getIntegers().write(index, Integer.valueOf(value));
            } else if (kind.equals("double")) {
                packet.getDoubles().write(index, Double.valueOf(value));
            } else if (kind.equals("float")) {
                packet.getFloat().write(index, Float.valueOf(value));
            } else if (kind.equals("bool")) {
                packet.getBooleans().write(index, Boolean.valueOf(b(value)));
            } else if (kind.equals("use")) {
                packet.getEntityUseActions().write(index, EnumWrappers.EntityUseAction.valueOf(value.toUpperCase(Locale.ROOT)));
            } else if (kind.equals("action")) {
                packet.getPlayerActions().write(index, EnumWrappers.PlayerAction.valueOf(value.toUpperCase(Locale.ROOT)));
            } else {
                throw new IllegalArgumentException("unknown field kind " + kind);
            }
        }
        StandInServer.print("[server] " + p.getName() + " sends " + packet);
        ProtocolLibrary.getProtocolManager().recieveClientPacket(p, packet);
    }

    private static Player player(StandInServer server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " is online");
        }
        return player;
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null) {
            throw new IllegalArgumentException("no material " + name);
        }
        return material;
    }

    /** The line from its n-th word on. */
    private static String rest(String line, int n) {
        String[] parts = line.split("\\s+", n + 1);
        return parts.length > n ? parts[n] : "";
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static boolean b(String s) {
        String v = s.toLowerCase(Locale.ROOT);
        if (v.equals("true") || v.equals("on") || v.equals("yes")) {
            return true;
        }
        if (v.equals("false") || v.equals("off") || v.equals("no")) {
            return false;
        }
        throw new IllegalArgumentException("not true/false: " + s);
    }
}
