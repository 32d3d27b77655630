// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Entity;

/** A packet of one type whose fields are kept per kind and index. */
public class PacketContainer {

    private static final String INTEGERS = "integers";
    private static final String DOUBLES = "doubles";
    private static final String FLOATS = "floats";
    private static final String BOOLEANS = "booleans";
    private static final String USE_ACTIONS = "entityUseActions";
    private static final String PLAYER_ACTIONS = "playerActions";
    private static final String WATCHABLES = "watchables";

    private final PacketType type;
    private final Map<String, List<Object>> fields = new LinkedHashMap<String, List<Object>>();

    public PacketContainer(PacketType type) {
        this.type = type;
        // Every kind starts as an empty list and grows on write, so a read past the end gives the
        // fallback. ProtocolLib's container wraps a real packet whose fields exist from the start,
        // and its modifiers throw on an index out of bounds.
        for (String kind : new String[] { INTEGERS, DOUBLES, FLOATS, BOOLEANS, USE_ACTIONS, PLAYER_ACTIONS, WATCHABLES }) {
            fields.put(kind, new ArrayList<Object>());
        }
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<Integer> getIntegers() {
        return new StructureModifier<Integer>(fields.get(INTEGERS), 0);
    }

    public StructureModifier<Double> getDoubles() {
        return new StructureModifier<Double>(fields.get(DOUBLES), 0.0D);
    }

    public StructureModifier<Float> getFloat() {
        return new StructureModifier<Float>(fields.get(FLOATS), 0.0F);
    }

    public StructureModifier<Boolean> getBooleans() {
        return new StructureModifier<Boolean>(fields.get(BOOLEANS), Boolean.FALSE);
    }

    public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
        return new StructureModifier<EnumWrappers.EntityUseAction>(fields.get(USE_ACTIONS), null);
    }

    public StructureModifier<EnumWrappers.PlayerAction> getPlayerActions() {
        return new StructureModifier<EnumWrappers.PlayerAction>(fields.get(PLAYER_ACTIONS), null);
    }

    /** Metadata lists; a missing one reads as an empty list. */
    public StructureModifier<List<WrappedWatchableObject>> getWatchableCollectionModifier() {
        return new StructureModifier<List<WrappedWatchableObject>>(fields.get(WATCHABLES),
                Collections.<WrappedWatchableObject>emptyList());
    }

    /** The integer fields seen as entities of the world, found by entity id (null if none has that id). */
    public StructureModifier<Entity> getEntityModifier(final World world) {
        final StructureModifier<Integer> ids = getIntegers();
        return new StructureModifier<Entity>(fields.get(INTEGERS), null) {
            @Override
            public Entity read(int index) {
                // An index outside the integer list gives null here, where ProtocolLib's modifier
                // would throw.
                if (index < 0 || index >= size()) {
                    return null;
                }
                Integer id = ids.read(index);
                for (Entity entity : world.getEntities()) {
                    if (id != null && entity.getEntityId() == id) {
                        return entity;
                    }
                }
                return null;
            }

            @Override
            public StructureModifier<Entity> write(int index, Entity entity) {
                ids.write(index, entity == null ? 0 : entity.getEntityId());
                return this;
            }
        };
    }

    /** A copy whose field lists, metadata lists and metadata entries are its own. */
    @SuppressWarnings("unchecked")
    public PacketContainer deepClone() {
        PacketContainer copy = new PacketContainer(type);
        for (Map.Entry<String, List<Object>> entry : fields.entrySet()) {
            List<Object> target = copy.fields.get(entry.getKey());
            for (Object value : entry.getValue()) {
                if (WATCHABLES.equals(entry.getKey()) && value != null) {
                    List<WrappedWatchableObject> list = new ArrayList<WrappedWatchableObject>();
                    for (WrappedWatchableObject object : (List<WrappedWatchableObject>) value) {
                        list.add(object == null ? null : object.deepClone());
                    }
                    value = list;
                }
                target.add(value);
            }
        }
        return copy;
    }

    /** E.g. "Play.Client.USE_ENTITY{integers=[7], entityUseActions=[ATTACK]}": the non-empty kinds only. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(type)).append('{');
        String separator = "";
        for (Map.Entry<String, List<Object>> entry : fields.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                text.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
                separator = ", ";
            }
        }
        return text.append('}').toString();
    }
}
