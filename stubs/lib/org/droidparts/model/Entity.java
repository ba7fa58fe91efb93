/* Stand-in for DroidParts' Entity (org.droidparts, not served here): a row with its _id. */
package org.droidparts.model;

public abstract class Entity {

    public long id;
}
