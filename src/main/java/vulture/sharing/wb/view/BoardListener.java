package vulture.sharing.wb.view;

/** Gets what the white board sends to the other side of the call. */
public interface BoardListener {

    /** A message of the board (a JSON line or clear message) to send to the other side. */
    void onSpeakMessage(String message);
}
