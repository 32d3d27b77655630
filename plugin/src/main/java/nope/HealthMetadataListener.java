/*
 * Rewrites outgoing entity-metadata packets so that a living entity other than the receiving
 * player appears to that player with a health value taken from the plugin configuration. The
 * adapter is built for the given packet types. On each send it clones the packet, resolves the
 * entity the packet describes and walks the watchable objects, replacing Float values. It acts
 * only while the HEALTH check is enabled and, when the flow flag is zero, only if that check has a
 * permission set. The configuration key it reads is built once in the static initializer.
 */
package nope;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class HealthMetadataListener
extends PacketAdapter {
    private ProtocolHandler handler;
    /**
     * Config key for the replacement health value, assigned once at class load by the static block
     * below.
     */
    private static final String configKey;

    /**
     * Only the plugin and packet types reach the PacketAdapter constructor, which registers
     * interest in those packet types for that plugin.
     */
    HealthMetadataListener(ProtocolHandler handler, Plugin plugin, PacketType[] packetTypes) {
        super(plugin, packetTypes);
    }

    @Override
    public final void onPacketSending(PacketEvent packetEvent) {
        Player player;
        StructureModifier structureModifier;
        LivingEntity livingEntity;
        Entity entity;
        // Zero selects the rewriting path; any other value takes the branch that only advances the
        // iterator.
        int flag = PluginConfig.flowFlag;
        if (flag == 0 && CheckType.HEALTH.permission == null) return;
        if (!CheckType.HEALTH.isEnabled()) return;
        player = packetEvent.getPlayer();
        entity = player;
        if (flag == 0) {
            if (player == null) return;
            // The packet is deep-cloned before editing so that the altered health goes only to
            // this receiver and not to others that may be sent the same packet object.
            packetEvent.setPacket(packetEvent.getPacket().deepClone());
            structureModifier = packetEvent.getPacket().getEntityModifier(player.getWorld());
            // Index 0 of the entity modifier is the entity the metadata describes, looked up in
            // the receiver's world; a null or non-living result returns with the clone unchanged.
            entity = (Entity) structureModifier.read(0);
            if (!(entity instanceof LivingEntity)) return;
        }
        livingEntity = (LivingEntity) entity;
        structureModifier = packetEvent.getPacket().getWatchableCollectionModifier();
        // Index 0 of the watchable collection holds the metadata entries; each entry is changed
        // through setValue on its wrapper, with no write back to the packet afterwards.
        List list = (List)structureModifier.read(0);
        Iterator iterator = list.iterator();
        // with the flag set, an element is taken without checking hasNext first
        boolean skipHasNext = flag != 0;
        while (true) {
            if (!skipHasNext && !iterator.hasNext()) {
                if (flag == 0) return;
                continue;
            }
            skipHasNext = false;
            WrappedWatchableObject wrappedWatchableObject = (WrappedWatchableObject)iterator.next();
            if (flag != 0) {
                skipHasNext = livingEntity.isDead();
                continue;
            }
            // An entity qualifies only if it has at least 1.0 health, is not the receiver and is
            // alive; for example, health 0.5 leaves every entry untouched.
            if (!(livingEntity.getHealth() >= 1.0)) continue;
            if (livingEntity == player) continue;
            if (livingEntity.isDead()) continue;
            if (!(wrappedWatchableObject.getValue() instanceof Float)) continue;
            // The setting is read as an int on each matching entry and widened to a Float, so a
            // configured 20 becomes 20.0f.
            wrappedWatchableObject.setValue(Float.valueOf(PluginHolder.getConfig().getInt(configKey)));
        }
    }

    static {
        char[] cArray = "".toCharArray();
        int n = cArray.length;
        int n2 = 0;
        // XOR with a repeating seven-value key; an empty table is left empty
        if (n > 0) do {
            int n3;
            switch (n2 % 7) {
                case 0: {
                    n3 = 72;
                    break;
                }
                case 1: {
                    n3 = 70;
                    break;
                }
                case 2: {
                    n3 = 2;
                    break;
                }
                case 3: {
                    n3 = 57;
                    break;
                }
                case 4: {
                    n3 = 79;
                    break;
                }
                case 5: {
                    n3 = 115;
                    break;
                }
                default: {
                    n3 = 111;
                    break;
                }
            }
            cArray[n2] = (char)(cArray[n2] ^ n3);
            ++n2;
        } while (n2 < n);
        // The transformed characters are interned and become configKey before any packet is
        // handled.
        configKey = new String(cArray).intern();
    }
}
