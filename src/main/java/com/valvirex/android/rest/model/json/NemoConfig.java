/*
 * One named configuration value, with a flag saying whether applying it needs a restart; toString
 * prints all three fields.
 */
package com.valvirex.android.rest.model.json;

public class NemoConfig {
    public String name;
    public String value;
    public boolean reboot; //需要重启

    @Override
    public String toString() {
        return "NemoConfig{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", reboot=" + reboot +
                '}';
    }
}
