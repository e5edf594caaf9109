package vulture.sharing.message;

/**
 * Opens (op 1) the board at url with the given size property, e.g. "1280x720".
 */
public class WhiteBoardOpMessage extends BaseMessage {

    public static final int TYPE = 0;

    private String url;
    private int op;
    private String prop;

    public WhiteBoardOpMessage() {
        super(TYPE);
    }

    public WhiteBoardOpMessage(String url, int op, String prop) {
        super(TYPE);
        this.url = url;
        this.op = op;
        this.prop = prop;
    }

    public String getUrl() {
        return url;
    }

    public int getOp() {
        return op;
    }

    public String getProp() {
        return prop;
    }
}
