// Stand-in for Architectury's Event, written for this mod's tests; not Architectury's code.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A listener list; invoker() calls the listeners in order and stops at the first result that interrupts. */
public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    private Event(Class<T> type) {
        invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    default -> "Event invoker of " + type.getName();
                };
            }
            for (T listener : listeners) {
                Object result;
                try {
                    result = method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (result instanceof EventResult r && r.interruptsFurtherEvaluation()
                        || result instanceof CompoundEventResult<?> c && c.interruptsFurtherEvaluation()) {
                    return result;
                }
            }
            if (method.getReturnType() == EventResult.class) return EventResult.pass();
            return method.getReturnType() == CompoundEventResult.class ? CompoundEventResult.pass() : null;
        }));
    }

    /** Creates an event whose listeners implement the functional interface {@code type}. */
    public static <T> Event<T> of(Class<T> type) {
        return new Event<>(type);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
