package vulture.sharing.message;

import com.valvirex.json.JsonUtil;

/**
 * A text message of the white board sharing connection; type tells which message it is (0 board
 * operation, 1 and 2 line data, 7 page list).
 */
public class BaseMessage {

    protected int type;

    public BaseMessage() {
    }

    protected BaseMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
