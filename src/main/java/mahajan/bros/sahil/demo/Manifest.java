package mahajan.bros.sahil.demo;

/**
 * Permission names under this app's package, used for push messages and maps.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="mahajan.bros.sahil.demo.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="mahajan.bros.sahil.demo.permission.MAPS_RECEIVE";
    }
}
