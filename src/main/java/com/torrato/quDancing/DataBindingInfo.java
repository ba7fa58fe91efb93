/*
 * Declares an empty public class with no fields or methods.
 */
package com.torrato.quDancing;

public class DataBindingInfo {
}
