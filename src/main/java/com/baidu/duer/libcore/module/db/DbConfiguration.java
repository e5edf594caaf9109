/*
 * Holds the settings for opening the entity database: its name, version, folder path and the
 * entity classes to register. Values are set through the chained Builder setters and addEntity.
 * build() then wraps the builder itself, so each getter here reads the builder's current field
 * instead of a copy.
 */
package com.baidu.duer.libcore.module.db;

import java.util.ArrayList;
import java.util.List;

public class DbConfiguration {
    /**
     * May be null because the public constructor accepts any value; getBuilder turns that into an
     * Error on first read.
     */
    private DbConfiguration.Builder builder;

    public DbConfiguration(Builder builder) {
        this.builder = builder;
    }

    private Builder getBuilder() {
        if (this.builder == null) {
            // Thrown as Error, not an exception, so ordinary catch blocks for Exception will not
            // stop it.
            throw new Error("a builder config info is necessary");
        }
        return this.builder;
    }

    public String getDbFolderPath() {
        return this.getBuilder().getDbFolderPath();
    }

    public String getDbName() {
        return this.getBuilder().getDbName();
    }

    public int getDbVersion() {
        return this.getBuilder().getDbVersion();
    }

    public List<Class<? extends IEntity>> getEntityList() {
        return this.getBuilder().getEntityList();
    }

    public static class Builder {
        private String dbName;
        private int dbVersion;
        private String dbFolderPath;
        /**
         * Starts empty, and getEntityList returns this same list, so classes added after build()
         * still show up in the built configuration.
         */
        private List<Class<? extends IEntity>> entityList = new ArrayList<Class<? extends IEntity>>();

        public Builder() {}

        private Builder(String dbName, int dbVersion, String dbFolderPath) {
            this.dbName = dbName;
            this.dbVersion = dbVersion;
            this.dbFolderPath = dbFolderPath;
        }

        public Builder addEntity(Class<? extends IEntity> _class) {
            this.entityList.add(_class);
            return this;
        }

        public DbConfiguration build() {
            return new DbConfiguration(this);
        }

        public String getDbFolderPath() {
            return this.dbFolderPath;
        }

        public String getDbName() {
            return this.dbName;
        }

        public int getDbVersion() {
            return this.dbVersion;
        }

        public List<Class<? extends IEntity>> getEntityList() {
            return this.entityList;
        }

        public DbConfiguration.Builder setDbFolderPath(String dbFolderPath) {
            this.dbFolderPath = dbFolderPath;
            return this;
        }

        public DbConfiguration.Builder setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DbConfiguration.Builder setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }
    }
}
