// Stand-in for the phone's Mobile 3D Graphics API (JSR-184), not a renderer: it draws nothing.
package javax.microedition.m3g;

public class World extends Group {
    Camera activeCamera;

    public void setActiveCamera(Camera camera) {
        activeCamera = camera;
    }

    // A blank model file holds no objects: the world hands out an empty Mesh with the asked user ID.
    public Object3D find(int userID) {
        Mesh mesh = new Mesh();
        mesh.userID = userID;
        return mesh;
    }
}
