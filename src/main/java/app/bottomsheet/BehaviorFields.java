/*
 * Gives the helpers of this package reflective access to BottomSheetBehavior internals. get and
 * set look up a private field by name on each call and read or write it on the given behavior.
 * updatePeekHeight invokes the private method of that name with its boolean. Any reflective
 * failure, such as a name the library lacks, is rethrown as an unchecked IllegalStateException
 * that carries the name.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the private fields and the private updatePeekHeight(boolean) of BottomSheetBehavior by
 * their real names, for the helpers of this package.
 */
public final class BehaviorFields {
    private BehaviorFields() {
    }

    private static Field field(String name) throws NoSuchFieldException {
        // getDeclaredField searches BottomSheetBehavior itself only, not its superclasses,
        // whatever subclass the passed behavior is.
        Field field = BottomSheetBehavior.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static Object get(BottomSheetBehavior<?> behavior, String name) {
        try {
            return field(name).get(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    public static void set(BottomSheetBehavior<?> behavior, String name, Object value) {
        try {
            field(name).set(behavior, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    public static void updatePeekHeight(BottomSheetBehavior<?> behavior, boolean animate) {
        try {
            Method method = BottomSheetBehavior.class.getDeclaredMethod("updatePeekHeight", boolean.class);
            method.setAccessible(true);
            method.invoke(behavior, animate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("updatePeekHeight", e);
        }
    }
}
