// Stand-in for the phone's Mobile 3D Graphics API (JSR-184), not a renderer: it draws nothing.
package javax.microedition.m3g;

public class Appearance extends Object3D {
    Material material;

    public void setMaterial(Material material) {
        this.material = material;
    }
}
