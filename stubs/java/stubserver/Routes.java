// Part of the backend stand-in (see BackendServer): registers the request_ids and answers the calls that are not
// plain JSON (GET /check, Baidu OCR, multipart uploads).
package stubserver;

final class Routes {
    private Routes() {
    }

    static void register(BackendServer s) {
        AccountRoutes.register(s);
        UserRoutes.register(s);
        JobRoutes.register(s);
        WalletRoutes.register(s);
        CompanyRoutes.register(s);
    }

    /** Answers a call that is not a plain JSON backend call, or null. */
    static String other(BackendServer s, String method, String path, String query, String contentType, byte[] body) throws Exception {
        return null;
    }
}
