package GSP.data;

import GSP.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A Sequence is an ordered list of items.
 */
public class Sequence {

    /**
     * The items of this sequence, in order.
     */
    private final List< String > items;

    /**
     * Constructor
     *
     * @param items the items of the sequence, in order
     */
    public Sequence( List< String > items ) {
        // The list is stored as given. Changing it afterwards changes this sequence's hash and
        // breaks its lookup as a Sequences key.
        this.items = items;
    }

    /**
     * Makes a sequence from a line of the daily sequential database, such as "101,102","103".
     *
     * @param line the line without its trailing comma
     * @return the sequence of the line's items, in order
     */
    public static Sequence make( String line ) {
        List< String > items = new ArrayList< String >();
        // Quotes are dropped before splitting, so day boundaries are lost: "101,102","103" becomes
        // 101, 102, 103. Empty pieces are skipped.
        for ( String item : line.replace( "\"", "" ).split( "," ) ) {
            if ( !StringUtils.isEmpty( item ) ) {
                items.add( item );
            }
        }
        return new Sequence( items );
    }

    /**
     * Returns the items of this sequence.
     *
     * @return the items, in order
     */
    public List< String > getItems() {
        return items;
    }

    /**
     * Tells whether this sequence holds the items of another in the same order, gaps allowed.
     *
     * @param other the sequence to look for
     * @return true if this sequence contains other
     */
    public boolean contains( Sequence other ) {
        int found = 0;
        // Greedy matching takes each item of other at its earliest possible position, which is
        // enough to decide an ordered match with gaps. An empty other is always contained.
        for ( int i = 0; i < items.size() && found < other.items.size(); i++ ) {
            if ( items.get( i ).equals( other.items.get( found ) ) ) {
                found++;
            }
        }
        return found == other.items.size();
    }

    /**
     * equals and hashCode both rest on the item list, so they agree, as map keys require.
     */
    @Override
    public boolean equals( Object other ) {
        return other instanceof Sequence && items.equals( ( ( Sequence ) other ).items );
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "(" + String.join( ", ", items ) + ")";
    }
}
