package vulture.sharing.wb.view;

/** How a stroke on the white board is drawn. */
public enum DrawTool {
    /** Pencil: a thin opaque line. */
    OPAQUE,
    /** Marker: a wide half-transparent line. */
    TRANSLUCENT,
    /** Eraser: a wide line in the board's background colour. */
    ERASER
}
