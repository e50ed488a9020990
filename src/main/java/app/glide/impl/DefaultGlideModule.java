/*
 * Declares an empty final class that implements Marker and nothing else.
 */
package app.glide.impl;

public final class DefaultGlideModule implements Marker {
}
