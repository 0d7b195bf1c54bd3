// Stand-in for the phone's Mobile 3D Graphics API (JSR-184), not a renderer: it draws nothing.
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    float[] translation = new float[3];

    /**
     * Ignored in this stub; in M3G it sets the node's transform.
     */
    public void setTransform(Transform transform) {
    }

    public void setTranslation(float tx, float ty, float tz) {
        translation = new float[] {tx, ty, tz};
    }
}
