// Stand-in for the phone's Mobile 3D Graphics API (JSR-184), not a renderer: it draws nothing.
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader {
    // Reads the named resource; its objects are the one World of a blank model file.
    public static Object3D[] load(String name) throws IOException {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no such resource: " + name);
        }
        in.close();
        // Gives one new World whatever the file holds; M3G gives the file's root objects.
        return new Object3D[] {new World()};
    }
}
