package nope;

import java.lang.reflect.Field;

public final class ReflectUtil
{
    public static void setField(final Object o, final String name, final Object o2) {
        try {
			final Class<?> clazz = o.getClass();
			final Field declaredField = clazz.getDeclaredField(name);
			declaredField.setAccessible(true);
			declaredField.set(o, o2);
		}
		catch (Exception ex) {}
    }

	private static Object getField(final Object o, final String name) {
        try {
			final Class<?> clazz = o.getClass();
			final Field declaredField = clazz.getDeclaredField(name);
			declaredField.setAccessible(true);
			return declaredField.get(o);
		}
		catch (Exception ex) {
		return null;
		}
    }
}
