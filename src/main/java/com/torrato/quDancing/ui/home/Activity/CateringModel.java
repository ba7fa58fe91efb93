/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.torrato.quDancing.ui.home.Activity;

public class CateringModel {
}
