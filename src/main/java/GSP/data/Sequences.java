package GSP.data;

import java.util.LinkedHashMap;

/**
 * The mined sequences, each with its frequency: the number of database sequences that contain it.
 */
public class Sequences extends LinkedHashMap< Sequence, Integer > {
}
