/*
 * Defines a JCE-serializable request holding one byte, padding, which writeTo encodes and readFrom
 * decodes under field tag 0; the display methods render that byte, and equality compares only it.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TpnsSpeedTestReq extends JceStruct implements Cloneable {
    /**
     * Only payload field; defaults to zero and is the value written at tag 0.
     */
    public byte padding = (byte) 0;

    public TpnsSpeedTestReq(byte padding) {
        this.padding = padding;
    }

    public TpnsSpeedTestReq() {
    }

    public String className() {
        return "TPNS_CLIENT_PROTOCOL.TpnsSpeedTestReq";
    }

    public String fullClassName() {
        return "com.tencent.android.tpush.service.channel.protocol.TpnsSpeedTestReq";
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.padding, "padding");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.padding, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TpnsSpeedTestReq tpnsSpeedTestReq = (TpnsSpeedTestReq) o;
        // Equality rests on padding alone, so two requests with the same byte compare equal.
        return JceUtil.equals(this.padding, tpnsSpeedTestReq.padding);
    }

    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all instances share one hash code.
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object e;
        try {
            // Object.clone copies the single primitive field along with the object.
            e = super.clone();
        } catch (CloneNotSupportedException ex) {
            e = null;
            assert false;
            return e;
        }
        return e;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.padding, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The true flag marks tag 0 as required when reading; the current padding serves as the
        // type template.
        this.padding = jceInputStream.read(this.padding, 0, true);
    }

    public byte getPadding() {
        return this.padding;
    }

    public void setPadding(byte b) {
        this.padding = b;
    }
}
