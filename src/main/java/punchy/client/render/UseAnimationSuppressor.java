/*
 * While forced, the using-item model condition answers false (see UsingItemConditionMixin), so an
 * item resolves to the pose it has when it is not being used.
 */
package punchy.client.render;

public final class UseAnimationSuppressor {
    private static boolean forced;

    private UseAnimationSuppressor() {
    }

    public static boolean isForced() {
        return forced;
    }

    public static void force(boolean value) {
        forced = value;
    }
}
