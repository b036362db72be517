package COM.elrolix.fmeobjects;

/**
 * String list: append adds at the end, entries counts, and getElement reads by zero-based index.
 */
public interface IFMEStringArray {
    void dispose();
    void append(String element);
    int entries();
    String getElement(int index);
}
