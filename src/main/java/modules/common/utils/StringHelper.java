/*
 * Null is checked first, so length is never called on null; whitespace-only text counts as not
 * empty.
 */
package modules.common.utils;

/**
 * String checks shared by the screens and widgets.
 */
public class StringHelper {

    /**
     * True for null and for a string of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
