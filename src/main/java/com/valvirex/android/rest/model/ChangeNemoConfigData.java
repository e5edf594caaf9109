/*
 * Carries a nemoId along with a list of name/value configuration pairs. Each pair is a KVConfig,
 * and toString prints the list through each KVConfig's own toString.
 */
package com.valvirex.android.rest.model;

import java.util.List;

public class ChangeNemoConfigData {
    private long nemoId;
    /**
     * Null until setConfig is called; the list is stored by reference, not copied.
     */
    private List<KVConfig> config;


    public List<KVConfig> getConfig() {
        return config;
    }

    public long getNemoId() {
        return nemoId;
    }

    public void setConfig(List<KVConfig> config) {
        this.config = config;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    /**
     * A static nested class, so it can be created without a ChangeNemoConfigData instance.
     */
    public static class KVConfig {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }


        @Override
        public String toString() {
            return "KVConfig{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }


    @Override
    public String toString() {
        // For example, nemoId 5 with one pair prints as "ChangeNemoConfigData{nemoId=5,
        // config=[KVConfig{name='a', value='b'}]}".
        return "ChangeNemoConfigData{" +
                "nemoId=" + nemoId +
                ", config=" + config +
                '}';
    }
}
