package com.torrato.quDancing.model;

/**
 * The newest app version that UserHelp/mb_version_new reports.
 */
public class SystemModel implements java.io.Serializable {
    public String version_num;
    public String version_url;
    public String version_content;
}
