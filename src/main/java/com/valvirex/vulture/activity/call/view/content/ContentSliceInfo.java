/*
 * Serializable pair of a cell id and a slice file name, with plain accessors and a toString for
 * logging.
 */
package com.valvirex.vulture.activity.call.view.content;

import java.io.Serializable;

public class ContentSliceInfo implements Serializable {
    /**
     * A fixed serial version keeps serialized forms compatible as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 5046001064766089797L;
    private int cellId;
    private String fileName;

    public int getCellId() {
        return cellId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "ContentSlice [cellId="
            + cellId
            + ", fileName="
            + fileName + "]";
    }
}
