// Part of the backend stand-in (see BackendServer).
package stubserver;

final class JobRoutes {
    private JobRoutes() {
    }

    static void register(BackendServer s) {
    }
}
