/*
 * Stand-in for the app's server (its REST API under /api/rest/v3/; a sign-in service and a server
 * that commands other machines, not rebuilt).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.logging.Logger;

final class AppServerStandIn {
    private static final Logger LOGGER = Logger.getLogger("AppServerStandIn");

    private final PushServerStandIn push;

    AppServerStandIn(PushServerStandIn push) {
        this.push = push;
    }

    void register(StandIns standIns) throws IOException {
        standIns.handle("server", this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        LOGGER.info("no answer for " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        exchange.sendResponseHeaders(404, -1);
    }
}
