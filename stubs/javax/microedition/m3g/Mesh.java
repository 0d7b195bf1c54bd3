// Stand-in for the phone's Mobile 3D Graphics API (JSR-184), not a renderer: it draws nothing.
package javax.microedition.m3g;

// A mesh without geometry: only its appearance is kept.
public class Mesh extends Node {
    Appearance appearance;

    Mesh() {
    }

    public void setAppearance(int index, Appearance appearance) {
        this.appearance = appearance;
    }

    // A copy without a parent.
    public Object3D duplicate() {
        Mesh copy = new Mesh();
        copy.userID = userID;
        copy.appearance = appearance;
        return copy;
    }
}
