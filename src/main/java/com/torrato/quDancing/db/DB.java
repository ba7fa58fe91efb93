/*
 * Holds the schema version and base file name shared by the database helper.
 */
package com.torrato.quDancing.db;

public interface DB extends org.droidparts.contract.DB {
    public static final int VERSION = 2;
    public static final String FILE = "hanyihang.sqlite";
}
