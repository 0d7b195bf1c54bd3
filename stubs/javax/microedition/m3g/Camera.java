// Stand-in for the phone's Mobile 3D Graphics API (JSR-184), not a renderer: it draws nothing.
package javax.microedition.m3g;

public class Camera extends Node {
    float[] perspective;

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        perspective = new float[] {fovy, aspectRatio, near, far};
    }
}
