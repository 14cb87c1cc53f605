// Part of the backend stand-in (see BackendServer).
package stubserver;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(BackendServer s) {
    }
}
