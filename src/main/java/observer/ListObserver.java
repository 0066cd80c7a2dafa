/*
 * Walks a list by position and passes each selected index and item to the callback on the caller's
 * thread.
 */
package observer;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Hands the items of a list, one by one and in order, to a callback together with their index.
 * The delivery is synchronous: subscribe returns after the last item has been handled.
 */
public final class ListObserver<T> {

    private final List<T> list;

    private ListObserver(List<T> list) {
        this.list = list;
    }

    public static <T> ListObserver<T> observe(List<T> list) {
        return new ListObserver<>(list);
    }

    /**
     * Delivers the items from the 1-based position firstPosition on, every step-th one. A null list
     * delivers nothing. subscribe(1, 1, ...) hands on every item.
     */
    public void subscribe(int firstPosition, int step, BiConsumer<Integer, T> onItem) {
        if (list == null) {
            return;
        }
        // Both arguments are clamped to at least 1 and the start becomes 0-based; e.g.
        // firstPosition 2 and step 3 over seven items hand on indices 1 and 4.
        for (int index = Math.max(firstPosition, 1) - 1; index < list.size(); index += Math.max(step, 1)) {
            onItem.accept(index, list.get(index));
        }
    }
}
