// Stand-in for ProtocolLib (packet library plug-in), not the real library: only the members this plug-in calls.
package com.comphenix.protocol;

/** A packet kind: protocol, direction and name. Compared by identity. */
public class PacketType {

    /**
     * Only PLAY and LOGIN exist here; ProtocolLib's Protocol enum also has HANDSHAKING and STATUS.
     */
    public enum Protocol { PLAY, LOGIN }

    public enum Sender { CLIENT, SERVER }

    private final Protocol protocol;
    private final Sender sender;
    private final String name;

    /**
     * ProtocolLib's PacketType defines equals and hashCode; this one does not, so a whitelist set
     * only matches the very constants below.
     */
    PacketType(Protocol protocol, Sender sender, String name) {
        this.protocol = protocol;
        this.sender = sender;
        this.name = name;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public Sender getSender() {
        return sender;
    }

    public boolean isClient() {
        return sender == Sender.CLIENT;
    }

    public boolean isServer() {
        return sender == Sender.SERVER;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return (protocol == Protocol.PLAY ? "Play." : "Login.") + (isClient() ? "Client." : "Server.") + name;
    }

    public static class Play {
        /** Packets the client sends. */
        public static class Client {
            public static final PacketType KEEP_ALIVE = client(Protocol.PLAY, "KEEP_ALIVE");
            public static final PacketType USE_ENTITY = client(Protocol.PLAY, "USE_ENTITY");
            public static final PacketType FLYING = client(Protocol.PLAY, "FLYING");
            public static final PacketType POSITION = client(Protocol.PLAY, "POSITION");
            public static final PacketType LOOK = client(Protocol.PLAY, "LOOK");
            public static final PacketType POSITION_LOOK = client(Protocol.PLAY, "POSITION_LOOK");
            public static final PacketType ARM_ANIMATION = client(Protocol.PLAY, "ARM_ANIMATION");
            public static final PacketType ENTITY_ACTION = client(Protocol.PLAY, "ENTITY_ACTION");
            public static final PacketType TAB_COMPLETE = client(Protocol.PLAY, "TAB_COMPLETE");
        }

        /** Packets the server sends. */
        public static class Server {
            public static final PacketType ENTITY_METADATA = new PacketType(Protocol.PLAY, Sender.SERVER, "ENTITY_METADATA");
        }
    }

    public static class Login {
        /** Packets the client sends while logging in. */
        public static class Client {
            public static final PacketType START = client(Protocol.LOGIN, "START");
        }
    }

    private static PacketType client(Protocol protocol, String name) {
        return new PacketType(protocol, Sender.CLIENT, name);
    }
}
