/*
 * Maps one row of the droidparts "history" table, pairing an optional content string with a
 * required date string.
 */
package com.torrato.quDancing.bean;

import org.droidparts.annotation.sql.Column;
import org.droidparts.annotation.sql.Table;
import org.droidparts.model.Entity;

@Table(name = "history")
public class History extends Entity {

    @Column(name = "content", nullable = true)
    public String content;

    @Column(name = "date", nullable = false)
    public String date;

}
