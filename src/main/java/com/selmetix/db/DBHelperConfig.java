/*
 * Immutable configuration built through Builder; build copies the four values, so later setter
 * calls on the builder do not change a built config. DatabaseHelper reads name, version and key
 * when it is constructed, and DBInit.createHelper creates dbClass through its public (Context)
 * constructor, so dbClass must be set and must have that constructor. Unset fields stay null or 0,
 * and DatabaseHelper passes a null key on as no key.
 */
package com.selmetix.db;

/**
 * Name, version and key of the app database, and the DatabaseHelper subclass that opens it.
 */
public final class DBHelperConfig {

    private final String name;
    private final int version;
    private final String key;
    private final Class<? extends DatabaseHelper> dbClass;

    private DBHelperConfig(Builder builder) {
        this.name = builder.name;
        this.version = builder.version;
        this.key = builder.key;
        this.dbClass = builder.dbClass;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getKey() {
        return key;
    }

    public Class<? extends DatabaseHelper> getDBClass() {
        return dbClass;
    }

    public static final class Builder {
        private String name;
        private int version;
        private String key;
        private Class<? extends DatabaseHelper> dbClass;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setDBClass(Class<? extends DatabaseHelper> dbClass) {
            this.dbClass = dbClass;
            return this;
        }

        public DBHelperConfig build() {
            return new DBHelperConfig(this);
        }
    }
}
