package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.World;

// Static helpers for loading 3D assets and images, building plain appearances, and detaching nodes.
public final class AssetLoader {
    // Loads an M3G world and returns the object with the given user ID from it.
    public static Object3D loadObject(String filePath, int objectId) {
        Object3D result = null;

        try {
            result = loadWorldObject(filePath, objectId);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    private static Object3D loadWorldObject(String filePath, int objectId) throws IOException {
        // The first loaded root is expected to be a World.
        World world = (World) Loader.load(filePath)[0];

        return world.find(objectId);
    }

    public static void detachNode(Node node) {
        // Removes the node from its parent group, if it has one.
        if (node.getParent() != null) {
            ((Group) node.getParent()).removeChild(node);
        }
    }

    public static Appearance createAppearance(int diffuseColor) {
        Appearance appearance = new Appearance();
        Material material = new Material();

        material.setColor(Material.DIFFUSE, diffuseColor);
        appearance.setMaterial(material);

        return appearance;
    }

    public static Image loadImage(String filePath) {
        // File names are resolved relative to the JAR resource root.
        Image image = null;

        try {
            image = Image.createImage(filePath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return image;
    }

}
