// Stand-in for the phone's Mobile 3D Graphics API (JSR-184), not a renderer: it draws nothing.
package javax.microedition.m3g;

public abstract class Node extends Transformable {
    Node parent;

    public Node getParent() {
        return parent;
    }
}
