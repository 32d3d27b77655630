package nope;

import java.lang.reflect.Field;

public class ReflectionField {
    CheckType owner;
    public String fieldName;
    public String typeName;
    int modifiers;
    String signature;
    int index;
    int priority;

    public ReflectionField(CheckType type, String playerName, int severity, String detail, int amount) {
        this.owner = type;
        this.fieldName = type.name;
        this.typeName = playerName;
        this.modifiers = severity;
        this.signature = detail;
        this.index = amount;
        this.priority = 5;
    }

    public final CheckType getOwner() { return this.owner; }
    public final String getFieldName() { return this.fieldName; }
    public final String getTypeName() { return this.typeName; }
    public final int getModifiers() { return this.modifiers; }
    public final String getSignature() { return this.signature; }
    public final int getIndex() { return this.index; }
    public final int getPriority() { return this.priority; }

    public ReflectionField() {}

    public static void setFieldValue(final Object object, final String fieldName, final Object value) {
        try {
            final Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (Exception e) {
            // Suppressed
        }
    }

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
