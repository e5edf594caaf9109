package vulture.sharing.message;

import java.util.List;

/**
 * The pages of a shared board (p) and the index of the current one (c).
 */
public class PageListMessage extends BaseMessage {

    public static final int TYPE = 7;

    private List<Page> p;
    private int c;

    public PageListMessage() {
        super(TYPE);
    }

    public List<Page> getP() {
        return p;
    }

    public int getC() {
        return c;
    }

    public static class Page {

        private String url;
        private String prop;

        public String getUrl() {
            return url;
        }

        public String getProp() {
            return prop;
        }
    }
}
