package nope;

import java.lang.reflect.Field;

/**
 * Carries one check result (type and its name, player name, severity, detail, amount, message
 * type) and offers static helpers that read or write a declared field by name through reflection.
 */
public class ReflectionField {
    CheckType checkType;
    public String checkName;
    public String playerName;
    int severity;
    String detail;
    int amount;
    int messageType;

    public ReflectionField(CheckType type, String playerName, int severity, String detail, int amount) {
        this.checkType = type;
        this.checkName = type.name;
        this.playerName = playerName;
        this.severity = severity;
        this.detail = detail;
        this.amount = amount;
        // Every result built here gets message type 5; the no-arg constructor leaves it 0 and the
        // object fields null.
        this.messageType = 5;
    }

    public final CheckType getCheckType() { return this.checkType; }
    public final String getCheckName() { return this.checkName; }
    public final String getPlayerName() { return this.playerName; }
    public final int getSeverity() { return this.severity; }
    public final String getDetail() { return this.detail; }
    public final int getAmount() { return this.amount; }
    public final int getMessageType() { return this.messageType; }

    public ReflectionField() {}

    public static void setFieldValue(final Object object, final String fieldName, final Object value) {
        try {
            // getDeclaredField looks only at the object's own runtime class, so a field declared
            // in a superclass is not found and nothing is written.
            final Field field = object.getClass().getDeclaredField(fieldName);
            // setAccessible allows private fields to be read and written.
            field.setAccessible(true);
            // Any exception, such as a missing field or a value of the wrong type, is caught, so
            // the caller gets no sign that the write did not happen.
            field.set(object, value);
        } catch (Exception e) {
            // Suppressed
        }
    }

    /**
     * Returns null both when the field holds null and when lookup or access fails, so callers
     * cannot tell the two apart.
     */
    private static Object getFieldValue(final Object object, final String fieldName) {
        try {
            final Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            return null;
        }
    }
}
