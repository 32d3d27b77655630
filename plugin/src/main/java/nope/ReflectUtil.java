/*
 * Writes and reads a named field on an object by reflection, looking it up only on the object's
 * own runtime class, so fields declared in a superclass aren't found.
 */
package nope;

import java.lang.reflect.Field;

public final class ReflectUtil
{
    /**
     * Any failure, such as an unknown name or a value of the wrong type, is swallowed and leaves
     * the field unchanged.
     */
    public static void setField(final Object target, final String name, final Object value) {
        try {
			final Class<?> clazz = target.getClass();
			final Field declaredField = clazz.getDeclaredField(name);
			declaredField.setAccessible(true);
			declaredField.set(target, value);
		}
		catch (Exception ex) {}
    }

	private static Object getField(final Object target, final String name) {
        try {
			final Class<?> clazz = target.getClass();
			final Field declaredField = clazz.getDeclaredField(name);
			declaredField.setAccessible(true);
			return declaredField.get(target);
		}
		catch (Exception ex) {
		// Null on any failure, so it can't be told apart from a field that holds null.
		return null;
		}
    }
}
