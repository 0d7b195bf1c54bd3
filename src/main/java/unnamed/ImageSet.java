/*
 * Turns text into glyph codes and declares how a concrete font measures and draws them. Line calls
 * parseCodes once in its constructor, sizes its rectangle from width and height of those codes,
 * and later paints through drawLine. Parsing therefore happens once per row, not per frame.
 * Subclasses supply drawing and measuring, while parseCodes is static and keeps no state.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Bitmap font: draws text that parseCodes has turned into glyph codes.
public abstract class ImageSet {
    // Letters map to codes 1..26, digits to 100..109; other characters are skipped
    public static int[] parseCodes(String text) {
        // Lowercasing first lets uppercase letters reach the same cases, so "AB" and "ab" both
        // give {1, 2}; a null text throws here.
        text = text.toLowerCase();
        // A growable Vector is used because skipped characters make the output length unknown
        // until the loop ends; "a b" leaves two entries.
        Vector codes = new Vector();
        for (int i = 0; i < text.length(); ++i) {
            // Characters with no matching case add nothing, so "a-1" yields {1, 101} and the gap
            // or dash leaves no trace in the codes.
            switch (text.charAt(i)) {
                case '0':
                    // Codes are boxed as Byte, whose range ends at 127; the largest code used,
                    // 109, still fits without wrapping.
                    codes.addElement(new Byte((byte) 100));
                    break;
                case '1':
                    codes.addElement(new Byte((byte) 101));
                    break;
                case '2':
                    codes.addElement(new Byte((byte) 102));
                    break;
                case '3':
                    codes.addElement(new Byte((byte) 103));
                    break;
                case '4':
                    codes.addElement(new Byte((byte) 104));
                    break;
                case '5':
                    codes.addElement(new Byte((byte) 105));
                    break;
                case '6':
                    codes.addElement(new Byte((byte) 106));
                    break;
                case '7':
                    codes.addElement(new Byte((byte) 107));
                    break;
                case '8':
                    codes.addElement(new Byte((byte) 108));
                    break;
                case '9':
                    codes.addElement(new Byte((byte) 109));
                    break;
                case 'a':
                    codes.addElement(new Byte((byte) 1));
                    break;
                case 'b':
                    codes.addElement(new Byte((byte) 2));
                    break;
                case 'c':
                    codes.addElement(new Byte((byte) 3));
                    break;
                case 'd':
                    codes.addElement(new Byte((byte) 4));
                    break;
                case 'e':
                    codes.addElement(new Byte((byte) 5));
                    break;
                case 'f':
                    codes.addElement(new Byte((byte) 6));
                    break;
                case 'g':
                    codes.addElement(new Byte((byte) 7));
                    break;
                case 'h':
                    codes.addElement(new Byte((byte) 8));
                    break;
                case 'i':
                    codes.addElement(new Byte((byte) 9));
                    break;
                case 'j':
                    codes.addElement(new Byte((byte) 10));
                    break;
                case 'k':
                    codes.addElement(new Byte((byte) 11));
                    break;
                case 'l':
                    codes.addElement(new Byte((byte) 12));
                    break;
                case 'm':
                    codes.addElement(new Byte((byte) 13));
                    break;
                case 'n':
                    codes.addElement(new Byte((byte) 14));
                    break;
                case 'o':
                    codes.addElement(new Byte((byte) 15));
                    break;
                case 'p':
                    codes.addElement(new Byte((byte) 16));
                    break;
                case 'q':
                    codes.addElement(new Byte((byte) 17));
                    break;
                case 'r':
                    codes.addElement(new Byte((byte) 18));
                    break;
                case 's':
                    codes.addElement(new Byte((byte) 19));
                    break;
                case 't':
                    codes.addElement(new Byte((byte) 20));
                    break;
                case 'u':
                    codes.addElement(new Byte((byte) 21));
                    break;
                case 'v':
                    codes.addElement(new Byte((byte) 22));
                    break;
                case 'w':
                    codes.addElement(new Byte((byte) 23));
                    break;
                case 'x':
                    codes.addElement(new Byte((byte) 24));
                    break;
                case 'y':
                    codes.addElement(new Byte((byte) 25));
                    break;
                case 'z':
                    codes.addElement(new Byte((byte) 26));
            }
        }
        // Copying into an int array after the loop gives exactly one slot per kept character;
        // empty text, or text with only skipped characters, yields a zero-length array.
        int[] result = new int[codes.size()];
        for (int i = 0; i < codes.size(); ++i) {
            // byteValue widens back to int unchanged, since every code stored above is positive
            // and below 128.
            result[i] = ((Byte) codes.elementAt(i)).byteValue();
        }
        return result;
    }

    /**
     * Paints the given codes starting at x, y; callers pass arrays produced by parseCodes.
     */
    public abstract void drawCodes(Graphics graphics, int x, int y, int[] codes);

    // Draws the line's codes at the line's position.
    public abstract void drawLine(Graphics graphics, Line line);

    /**
     * Line uses this and height as its rectangle's size, so both must measure exactly what drawing
     * paints for the same codes, or ListScreen places rows wrongly.
     */
    public abstract int width(int[] codes);

    public abstract int height(int[] codes);
}
