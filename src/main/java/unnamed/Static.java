package unnamed;

/**
 * Registry of the classes whose static state is set by cinitclone and dropped by clears; each
 * class registers its number when it is loaded.
 */
public final class Static {
    private static final java.util.Vector registered = new java.util.Vector();

    public static void regClass(int id) {
        registered.addElement(new Integer(id));
    }
}
