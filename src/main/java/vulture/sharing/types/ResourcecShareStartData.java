package vulture.sharing.types;

/**
 * Start or stop of a resource share: action is "start" or "stop", url the sharing server to join.
 */
public class ResourcecShareStartData {

    private String action;
    private String url;

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }
}
