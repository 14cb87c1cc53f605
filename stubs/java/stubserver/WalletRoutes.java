// Part of the backend stand-in (see BackendServer).
package stubserver;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(BackendServer s) {
    }
}
