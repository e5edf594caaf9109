package vulture.sharing.message;

/**
 * Asks the sharing server for every line drawn on the current board.
 */
public class GetLinesMessage extends BaseMessage {

    public static final int TYPE = 3;

    public GetLinesMessage() {
        super(TYPE);
    }
}
