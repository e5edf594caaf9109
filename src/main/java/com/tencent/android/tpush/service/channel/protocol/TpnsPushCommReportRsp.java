/*
 * Defines a JCE-serialized response struct whose only payload is one byte, padding, written and
 * read at tag 0. writeTo and readFrom form the wire path, the display methods render the value
 * into a StringBuilder for inspection, and equals compares only padding.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TpnsPushCommReportRsp extends JceStruct implements Cloneable {
    /**
     * Sole payload field; it stays 0 until set by the constructor, setPadding or readFrom.
     */
    public byte padding = 0;

    public TpnsPushCommReportRsp() {
    }

    public TpnsPushCommReportRsp(byte padding) {
        this.padding = padding;
    }

    public String className() {
        return "TPNS_CLIENT_PROTOCOL.TpnsPushCommReportRsp";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.padding, "padding");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.padding, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TpnsPushCommReportRsp other = (TpnsPushCommReportRsp) o;
        return JceUtil.equals(this.padding, other.padding);
    }

    public String fullClassName() {
        return "com.tencent.android.tpush.service.channel.protocol.TpnsPushCommReportRsp";
    }

    public byte getPadding() {
        return this.padding;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0: the method throws and catches its own exception, printing
        // its stack trace on each call.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The third argument marks tag 0 as required; the current padding is passed as the default
        // value.
        this.padding = jceInputStream.read(this.padding, 0, true);
    }

    public void setPadding(byte padding) {
        this.padding = padding;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 must match the tag read in readFrom so a written struct decodes back into the same
        // field.
        jceOutputStream.write(this.padding, 0);
    }
}
