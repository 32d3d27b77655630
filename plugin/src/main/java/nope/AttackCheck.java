/*
 * Detects players who damage an entity without a preceding arm swing. The swung map holds one
 * boolean per Player. register seeds it with false for everyone online and attaches a
 * PlayerReceiveListener for client arm-animation packets, handing it this check, and getSwung
 * exposes the same map outside the class. onDamage reads and clears the flag on each hit, so one
 * recorded swing covers exactly one hit, and an unswung hit is flagged as NO_SWING and cancelled.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public final class AttackCheck extends AbstractChatListener {
    
    /**
     * Raw map keyed by Player objects whose values are read back as Boolean in onDamage.
     */
    HashMap swung;
    private static final String checkName;
    
    static {
        // Each character is XORed with a key chosen by its index modulo 7, cycling through seven
        // keys, and the interned result is later passed as the alert detail.
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int index = 0;
        int state;
        if (length <= 1) {
            state = 0;
        }
        else {
            state = 1;
        }
        while (length > 0) {
            if (state == 0) {
                int key = 0;
                switch (index % 7) {
                    case 0: {
                        key = 42;
                        break;
                    }
                    case 1: {
                        key = 75;
                        break;
                    }
                    case 2: {
                        key = 36;
                        break;
                    }
                    case 3: {
                        key = 29;
                        break;
                    }
                    case 4: {
                        key = 83;
                        break;
                    }
                    case 5: {
                        key = 93;
                        break;
                    }
                    case 6: {
                        key = 30;
                        break;
                    }
                }
                chars[index] = (char)(chars[index] ^ key);
                ++index;
            }
            if (length > index) {
                state = 0;
                continue;
            }
            break;
        }
        checkName = new String(chars).intern();
    }
    
    public AttackCheck() {
        super(CheckType.NO_SWING);
        this.swung = new HashMap();
    }
    
    @Override
    public final void register() {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            this.swung.put(player, false);
        }
        // Any exception from adding the packet listener is caught and dropped, so register still
        // returns normally with the map already seeded.
        try {
            ProtocolLibrary.getProtocolManager().addPacketListener(new PlayerReceiveListener(this, PluginHolder.getPlugin(), new PacketType[] { PacketType.Play.Client.ARM_ANIMATION }));
        }
        catch (Exception ex) {}
    }
    
    @Override
    public final void onDamage(final EntityDamageByEntityEvent entityDamageByEntityEvent) {
        final int mode = PluginConfig.mode;
        Player player;
        if (mode != 0L) {
            player = (Player)entityDamageByEntityEvent.getDamager();
        }
        else {
            if (!(entityDamageByEntityEvent.getDamager() instanceof Player)) {
                return;
            }
            player = (Player)entityDamageByEntityEvent.getDamager();
        }
        Object previousFlag;
        // In mode 0 a player with no entry yet is given false, and that hit passes without a
        // check.
        if (mode == 0L && this.swung.containsKey(player)) {
            previousFlag = this.swung.get(player);
        }
        else {
            previousFlag = this.swung.put(player, false);
            if (mode == 0L) {
                return;
            }
        }
        final boolean swung = (Boolean) previousFlag;
        if (mode == 0L) {
            // A recorded swing is consumed here, and resetting it to false means the next hit
            // without a new swing is judged. Example: swing, hit, hit gives one pass, then one
            // flag and a cancel.
            if (swung) {
                this.swung.put(player, false);
                return;
            }
            Violations.flag(player, CheckType.NO_SWING);
            // Alerts go out only once this player's stored NO_SWING count reaches 4, while earlier
            // violations are still flagged and their hits cancelled.
            if (AlertManager.findEntry(player).getCount(CheckType.NO_SWING) >= 4) {
                AlertDispatcher.dispatch(new ReflectionField(CheckType.NO_SWING, player.getName(), -1, AttackCheck.checkName, 1));
            }
        }
        entityDamageByEntityEvent.setCancelled(true);
    }
    
    static HashMap getSwung(final AttackCheck attackCheck) {
        return attackCheck.swung;
    }
}
