package app.glide.impl;

/**
 * A type with no members, that a class implements only to be told apart.
 */
public interface Marker {
}
