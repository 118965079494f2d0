// Stand-in for Architectury's CompoundEventResult, written for this mod's tests; not Architectury's code.
package dev.architectury.event;

/** An EventResult carrying the object the interrupting listener produced. */
public record CompoundEventResult<T>(EventResult result, T object) {
    public static <T> CompoundEventResult<T> pass() {
        return new CompoundEventResult<>(EventResult.pass(), null);
    }

    public static <T> CompoundEventResult<T> interruptTrue(T object) {
        return new CompoundEventResult<>(EventResult.interruptTrue(), object);
    }

    public static <T> CompoundEventResult<T> interruptFalse(T object) {
        return new CompoundEventResult<>(EventResult.interruptFalse(), object);
    }

    public boolean interruptsFurtherEvaluation() {
        return result.interruptsFurtherEvaluation();
    }

    public boolean isTrue() {
        return result.isTrue();
    }
}
