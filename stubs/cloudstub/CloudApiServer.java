/* Stand-in for the app's cloud HTTP API (ServerApi.HOST): a small in-memory server on 127.0.0.1 (skeleton, filled later). */
package cloudstub;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CloudApiServer {
    static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    /** True for an access token this server issued and has not revoked (the MNSDK stand-in's Login asks this). */
    public static boolean isIssued(String token) {
        return token != null && TOKENS.contains(token);
    }
}
