// Part of the backend stand-in (see BackendServer).
package stubserver;

final class CompanyRoutes {
    private CompanyRoutes() {
    }

    static void register(BackendServer s) {
    }
}
