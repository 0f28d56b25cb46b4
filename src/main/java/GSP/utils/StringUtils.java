package GSP.utils;

/**
 * This is a class for common useful operations done on String
 */
public class StringUtils {
    /**
     * Boolean function to check for a string null or empty
     *
     * @param str is a string
     * @return return true if str is empty or null, else return false
     */
    public static boolean isEmpty( String str ) {

        // Whitespace-only strings are not empty here and return false.
        if ( str == null || str.equals("") ) {

            return true;
        }

        return false;

    }
}
