// Stand-in for the phone's Mobile 3D Graphics API (JSR-184), not a renderer: it draws nothing.
package javax.microedition.m3g;

public class Material extends Object3D {
    public static final int DIFFUSE = 1024;

    int diffuseColor;

    public void setColor(int target, int argb) {
        if (target == DIFFUSE) {
            diffuseColor = argb;
        }
    }
}
