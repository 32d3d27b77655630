/*
 * Final class with no members, usable only as a type or as an empty instance.
 */
package nope;

public final class EmptyMarker {}
