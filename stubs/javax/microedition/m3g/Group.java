// Stand-in for the phone's Mobile 3D Graphics API (JSR-184), not a renderer: it draws nothing.
package javax.microedition.m3g;

import java.util.Vector;

// Keeps its children, and is the parent of each.
public class Group extends Node {
    Vector children = new Vector();

    public void addChild(Node child) {
        child.parent = this;
        children.addElement(child);
    }

    public void removeChild(Node child) {
        if (children.removeElement(child)) {
            child.parent = null;
        }
    }
}
