// Part of the backend stand-in (see BackendServer).
package stubserver;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer s) {
    }
}
