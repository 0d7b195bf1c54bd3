/*
 * Sets microedition.locale, reads data/rules.txt through ResourceLoader into a Vector and checks
 * the lines. The property is cleared after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class ResourceLoaderTest {
    @After
    public void clearLocale() {
        System.clearProperty("microedition.locale");
    }

    private static Vector load(String locale) {
        System.setProperty("microedition.locale", locale);
        Vector lines = new Vector();
        new ResourceLoader("data", "rules", "txt").load(lines);
        return lines;
    }

    @Test
    public void theLanguageVariantComesBeforeThePlainFileAndEscapesAreDecoded() {
        // fr-FR reads the French variant, two lines with the é decoded. de-DE falls back to the
        // plain file.
        Vector french = load("fr-FR");
        assertEquals(2, french.size());
        assertEquals("caf\u00e9", french.elementAt(0));
        assertEquals("au lait", french.elementAt(1));

        assertEquals("plain", load("de-DE").elementAt(0));
    }
}
