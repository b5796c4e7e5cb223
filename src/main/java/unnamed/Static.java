package unnamed;

/**
 * The class numbers: each class hands its number to regClass when it is loaded (the same number
 * marks the same class in app/game). Nothing is kept.
 */
public final class Static {
    public static void regClass(int id) {
    }
}
