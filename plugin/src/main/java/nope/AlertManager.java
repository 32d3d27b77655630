package nope;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class AlertManager {

    private static ArrayList<PlayerCounter> entries;

    private static long lastSent;

    public static void addEntry(PlayerCounter counter) {
        entries.add(counter);
    }

    private static boolean hasEntryFor(Player player) {
        for (PlayerCounter entry : entries) {
            if (!entry.player.isOnline()) {
                entries.remove(entry.player);
            }
            if (entry.player == player) {
                return true;
            }
        }
        return false;
    }

    public static PlayerCounter findEntry(Player player) {
        for (PlayerCounter entry : entries) {
            if (!entry.player.isOnline()) {
                entries.remove(entry.player);
            }
            if (entry.player == player) {
                return entry;
            }
        }
        return null;
    }

    private static String buildMessage(ReflectionField alert) {
        try {
            String name = null;
            String message = null;
            String severity = "";
            boolean countByName = false;

            switch (alert.severity) {
                case 1:
                    severity = decryptString(22337, -27425);
                    break;

                case 2:
                    severity = decryptString(22351, -25890);
                    break;

                case 3:
                    severity = decryptString(22359, 4474);
                    break;
            }
            switch (alert.messageType) {
                case 0:
                    message = (KickMessages.prefix.getText() + decryptString(22360, -27895) + alert.playerName
                            + decryptString(22348, 8687) + alert.checkName).replaceAll("",
                            "") + decryptString(22364, 28339);
                    break;

                case 1:
                    message = (KickMessages.prefix.getText() + decryptString(22360, -27895) + alert.playerName
                            + decryptString(22347, 6731) + alert.checkName).replaceAll("",
                            "") + decryptString(22364, 28339);
                    break;

                case 2:
                    message = (KickMessages.prefix.getText() + decryptString(22360, -27895) + alert.playerName
                            + decryptString(22349, 10733) + alert.checkName).replaceAll("",
                            "") + decryptString(22364, 28339);
                    break;

                case 3:
                    message = (KickMessages.prefix.getText() + decryptString(22360, -27895) + alert.playerName
                            + decryptString(22358, 28634) + alert.checkName).replaceAll("",
                            "") + decryptString(22364, 28339);
                    Player flagged = (Player) Bukkit.getOfflinePlayer(alert.playerName);
                    PlayerCounter counter = findEntry(flagged);
                    counter.addCount(alert.checkName, alert.amount);

                    message = message + decryptString(22363, 431) + counter.getCount(alert.checkType)
                            + decryptString(22361, 4016) + DisguiseInfo.describe(flagged)
                            + "" + (alert.severity != -1
                            ? (decryptString(22346, -20850) + severity) : "");

                    if (alert.detail != null) {
                        message = message + decryptString(22341, -5470) + alert.detail
                                + decryptString(22339, 14304);
                    } else {
                        message = message + "";
                    }
                    break;

                case 4:
                    message = (KickMessages.prefix.getText() + decryptString(22360, -27895) + alert.playerName
                            + decryptString(22343, -5553) + alert.checkName).replaceAll("",
                            "") + decryptString(22364, 28339);
                    Player offending = (Player) Bukkit.getOfflinePlayer(alert.playerName);
                    PlayerCounter offendingCounter = findEntry(offending);
                    offendingCounter.addCount(alert.checkName, alert.amount);

                    message = message + decryptString(22363, 431) + offendingCounter.getCount(alert.checkType)
                            + decryptString(22361, 4016) + DisguiseInfo.describe(offending)
                            + "" + (alert.severity != -1
                            ? (decryptString(22346, -20850) + severity) : "");

                    if (alert.detail != null) {
                        message = message + decryptString(22341, -5470) + alert.detail
                                + decryptString(22339, 14304);
                    } else {
                        message = message + "";
                    }
                    break;

                case 5:
                    message = (KickMessages.prefix.getText() + decryptString(22360, -27895) + alert.playerName
                            + decryptString(22345, -13786) + alert.checkName).replaceAll("",
                            "") + decryptString(22352, 12920);
                    name = alert.playerName;
                    countByName = true;
                    break;
            }

            if (countByName) {
                Player player = (Player) Bukkit.getOfflinePlayer(name);

                PlayerCounter counter = findEntry(player);
                counter.addCount(alert.checkName, alert.amount);

                message = message + decryptString(22363, 431) + counter.getCount(alert.checkType)
                        + decryptString(22361, 4016) + DisguiseInfo.describe(player)
                        + "" + (alert.severity != -1
                        ? (decryptString(22342, -1935) + severity + "") : "");

                if (alert.detail != null) {
                    message = message + decryptString(22336, 419) + alert.detail;
                } else {
                    message = message + "";
                }
            }

            // An unknown message type leaves the message null, which ends in the empty result.
            if (message.contains(decryptString(22340, 25588))) {
                return message;
            }

            name = alert.playerName;
            Player offlinePlayer = (Player) Bukkit.getOfflinePlayer(name);
            message = message + decryptString(22366, -12725) + DisguiseInfo.describe(offlinePlayer)
                    + "" + (alert.severity != -1
                    ? (decryptString(22346, -20850) + severity) : "");

            if (alert.detail != null) {
                message = message + decryptString(22341, -5470) + alert.detail;
            } else {
                message = message + "";
            }

            return message;
        } catch (Exception ex) {
            return "";
        }
    }

    public static void broadcastToStaff(String message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if ((player.isOp() || player.hasPermission(
                    PermissionKeys.getPermission(decryptString(22367, -18328))))
                    && PluginHolder.getInstance().getConfig().getBoolean(decryptString(22362, 30901))) {
                player.sendMessage(KickMessages.prefix.getText() + decryptString(22356, 25922)
                        + message);
            }
        }
    }

    public static void broadcastPlayerAlert(String notification, Player offender, String hackType, int vl) {
        String message = KickMessages.prefix.getText() + decryptString(22344, -7) + offender.getName()
                + decryptString(22338, 24557) + notification + decryptString(22365, 19086)
                + vl + decryptString(22361, 4016) + DisguiseInfo.describe(offender)
                + decryptString(22357, 30493) + hackType + "";

        for (Player player : Bukkit.getOnlinePlayers()) {
            if ((player.isOp() || player.hasPermission(
                    PermissionKeys.getPermission(decryptString(22367, -18328))))
                    && PluginHolder.getInstance().getConfig().getBoolean(decryptString(22362, 30901))) {
                player.sendMessage(message);
            }
        }
    }

    public static void sendThrottledAlert(ReflectionField alert, boolean alertStaff) {
        String message = buildMessage(alert);

        if (!alertStaff) return;

        long alertCooldown = PluginHolder.getConfig().getLong(decryptString(22350, -29482));

        if (lastSent + alertCooldown < System.currentTimeMillis()) {
            lastSent = System.currentTimeMillis();

            if (!message.equalsIgnoreCase("")) {
                for (Player online : Bukkit.getOnlinePlayers()) {
                    if ((online.isOp() || online.hasPermission(
                            PermissionKeys.getPermission(decryptString(22367, -18328))))
                            && PluginHolder.getInstance().getConfig().getBoolean(decryptString(22362, 30901))) {
                        online.sendMessage(message);
                    }
                }
            }
        }
    }

    private static final String[] decodedStrings;
    private static final String[] stringCache;

    // Unpacks the length-prefixed string table read by decryptString.
    static {
        String[] decoded = new String[29];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u001d';
        int position = -1;
        boolean secondPart = false;
        java.util.Arrays.fill(decoded, "");
        while (packedLength > 0) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 92;
                        break;
                    case 1:
                        key = 48;
                        break;
                    case 2:
                        key = 32;
                        break;
                    case 3:
                        key = 74;
                        break;
                    case 4:
                        key = 9;
                        break;
                    case 5:
                        key = 69;
                        break;
                    default:
                        key = 116;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0004';
            position = -1;
        }
        decodedStrings = decoded;
        stringCache = new String[29];
        entries = new ArrayList<PlayerCounter>();
        lastSent = 0;
    }

    private static int seedOffset(char first) {
        switch (first & 255) {
            case 0: return 60;
            case 1: return 146;
            case 2: return 73;
            case 3: return 58;
            case 4: return 171;
            case 5: return 89;
            case 6: return 194;
            case 7: return 30;
            case 8: return 40;
            case 9: return 80;
            case 10: return 31;
            case 11: return 184;
            case 12: return 95;
            case 13: return 187;
            case 14: return 114;
            case 15: return 107;
            case 16: return 131;
            case 17: return 0;
            case 18: return 232;
            case 19: return 168;
            case 20: return 49;
            case 21: return 246;
            case 22: return 157;
            case 23: return 230;
            case 24: return 183;
            case 25: return 41;
            case 26: return 7;
            case 27: return 44;
            case 28: return 149;
            case 29: return 129;
            case 30: return 159;
            case 31: return 239;
            case 32: return 15;
            case 33: return 17;
            case 34: return 57;
            case 35: return 130;
            case 36: return 23;
            case 37: return 54;
            case 38: return 3;
            case 39: return 201;
            case 40: return 206;
            case 41: return 205;
            case 42: return 209;
            case 43: return 148;
            case 44: return 170;
            case 45: return 79;
            case 46: return 61;
            case 47: return 71;
            case 48: return 143;
            case 49: return 38;
            case 50: return 179;
            case 51: return 249;
            case 52: return 175;
            case 53: return 127;
            case 54: return 1;
            case 55: return 221;
            case 56: return 29;
            case 57: return 101;
            case 58: return 74;
            case 59: return 110;
            case 60: return 42;
            case 61: return 207;
            case 62: return 25;
            case 63: return 28;
            case 64: return 215;
            case 65: return 32;
            case 66: return 37;
            case 67: return 18;
            case 68: return 100;
            case 69: return 46;
            case 70: return 210;
            case 71: return 72;
            case 72: return 190;
            case 73: return 236;
            case 74: return 67;
            case 75: return 33;
            case 76: return 12;
            case 77: return 212;
            case 78: return 198;
            case 79: return 199;
            case 80: return 195;
            case 81: return 213;
            case 82: return 188;
            case 83: return 155;
            case 84: return 76;
            case 85: return 228;
            case 86: return 238;
            case 87: return 233;
            case 88: return 214;
            case 89: return 173;
            case 90: return 137;
            case 91: return 91;
            case 92: return 108;
            case 93: return 231;
            case 94: return 92;
            case 95: return 237;
            case 96: return 26;
            case 97: return 47;
            case 98: return 132;
            case 99: return 150;
            case 100: return 154;
            case 101: return 16;
            case 102: return 82;
            case 103: return 220;
            case 104: return 98;
            case 105: return 69;
            case 106: return 208;
            case 107: return 50;
            case 108: return 103;
            case 109: return 255;
            case 110: return 152;
            case 111: return 6;
            case 112: return 102;
            case 113: return 200;
            case 114: return 105;
            case 115: return 153;
            case 116: return 186;
            case 117: return 120;
            case 118: return 93;
            case 119: return 4;
            case 120: return 36;
            case 121: return 218;
            case 122: return 197;
            case 123: return 55;
            case 124: return 84;
            case 125: return 70;
            case 126: return 68;
            case 127: return 48;
            case 128: return 135;
            case 129: return 147;
            case 130: return 140;
            case 131: return 158;
            case 132: return 59;
            case 133: return 63;
            case 134: return 145;
            case 135: return 181;
            case 136: return 202;
            case 137: return 122;
            case 138: return 165;
            case 139: return 203;
            case 140: return 134;
            case 141: return 97;
            case 142: return 193;
            case 143: return 51;
            case 144: return 176;
            case 145: return 117;
            case 146: return 27;
            case 147: return 121;
            case 148: return 111;
            case 149: return 119;
            case 150: return 151;
            case 151: return 133;
            case 152: return 85;
            case 153: return 104;
            case 154: return 162;
            case 155: return 253;
            case 156: return 247;
            case 157: return 22;
            case 158: return 10;
            case 159: return 254;
            case 160: return 189;
            case 161: return 19;
            case 162: return 20;
            case 163: return 166;
            case 164: return 78;
            case 165: return 53;
            case 166: return 235;
            case 167: return 99;
            case 168: return 192;
            case 169: return 185;
            case 170: return 86;
            case 171: return 136;
            case 172: return 139;
            case 173: return 164;
            case 174: return 39;
            case 175: return 94;
            case 176: return 180;
            case 177: return 9;
            case 178: return 161;
            case 179: return 62;
            case 180: return 34;
            case 181: return 123;
            case 182: return 211;
            case 183: return 227;
            case 184: return 112;
            case 185: return 106;
            case 186: return 177;
            case 187: return 248;
            case 188: return 87;
            case 189: return 182;
            case 190: return 75;
            case 191: return 5;
            case 192: return 24;
            case 193: return 8;
            case 194: return 217;
            case 195: return 128;
            case 196: return 156;
            case 197: return 11;
            case 198: return 191;
            case 199: return 116;
            case 200: return 242;
            case 201: return 234;
            case 202: return 172;
            case 203: return 251;
            case 204: return 240;
            case 205: return 196;
            case 206: return 13;
            case 207: return 81;
            case 208: return 224;
            case 209: return 52;
            case 210: return 14;
            case 211: return 124;
            case 212: return 90;
            case 213: return 66;
            case 214: return 223;
            case 215: return 167;
            case 216: return 163;
            case 217: return 244;
            case 218: return 21;
            case 219: return 222;
            case 220: return 141;
            case 221: return 56;
            case 222: return 252;
            case 223: return 115;
            case 224: return 45;
            case 225: return 229;
            case 226: return 64;
            case 227: return 138;
            case 228: return 2;
            case 229: return 225;
            case 230: return 65;
            case 231: return 219;
            case 232: return 126;
            case 233: return 96;
            case 234: return 43;
            case 235: return 250;
            case 236: return 144;
            case 237: return 178;
            case 238: return 226;
            case 239: return 169;
            case 240: return 160;
            case 241: return 245;
            case 242: return 77;
            case 243: return 174;
            case 244: return 142;
            case 245: return 118;
            case 246: return 241;
            case 247: return 216;
            case 248: return 125;
            case 249: return 35;
            case 250: return 204;
            case 251: return 113;
            case 252: return 88;
            case 253: return 243;
            case 254: return 109;
            default: return 83;
        }
    }

    private static String decryptString(int id, int seed) {
        int i = (id ^ 22348) & 65535;
        if (stringCache[i] == null)
            stringCache[i] = decodeString(i, seed);
        return stringCache[i];
    }

    private static String decodeString(int index, int seed) {
        char[] res = decodedStrings[index].toCharArray();
        int offset = res.length == 0 ? 0 : seedOffset(res[0]);
        int evenKey = (seed & 255) - offset;
        if (evenKey < 0)
            evenKey += 256;
        int oddKey = ((seed & 65535) >>> 8) - offset;
        if (oddKey < 0)
            oddKey += 256;
        for (int i = 0; i < res.length; i++) {
            switch (i % 2) {
                case 0:
                    res[i] ^= evenKey;
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ res[i]) & 255;
                    break;
                case 1:
                    res[i] ^= oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ res[i]) & 255;
                    break;
            }
        }
        return (new String(res)).intern();
    }

}
