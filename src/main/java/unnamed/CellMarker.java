/*
 * An empty class; Cell's public constructor accepts an instance and ignores it.
 */
package unnamed;

public final class CellMarker {
}
