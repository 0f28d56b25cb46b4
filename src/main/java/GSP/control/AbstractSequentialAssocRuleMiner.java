package GSP.control;

import GSP.data.Sequence;
import GSP.data.Sequences;

import java.util.List;

/**
 * The AbstractSequentialAssocRuleMiner implements the basic structure of a SequentialAssocRuleMiner, leaving the length-limited minePatterns abstract.
 */
public abstract class AbstractSequentialAssocRuleMiner implements SequentialAssocRuleMiner {

    /**
     * The minimum support level for this algorithm.
     */
    private int minSupportLevel;

    /**
     * Returns the minimum support level for this algorithm.
     *
     * @return the minimal support level
     */
    public int getMinSupportLevel() {
        return minSupportLevel;
    }

    /**
     * Sets the minimum support level for this algorithm.
     *
     * @param minSupportLevel the new minimal support level
     */
    public void setMinSupportLevel(int minSupportLevel) {
        // No range check is made here; zero or negative values are stored as given and interpreted
        // by the subclass.
        this.minSupportLevel = minSupportLevel;
    }

    /**
     * This method mines sequences from a SequenceDataBase.
     *
     * @param database    the database where the sequences should be mined from
     * @param uniqueItems A list of all frequent items
     * @param MaxLength   mines only those sequences with the length MaxLength, -1 if all sequences should be mined
     * @return the set of mined sequences with a specific length, specified through MaxLength.
     */
    abstract public Sequences minePatterns( Iterable<? extends Sequence> database, List < String > uniqueItems, long MaxLength );

    /**
     * This mining method is not implemented in AbstractSequentialAssocRuleMiner, use the more specific methods of the implementations instead.
     *
     * @param Database the database where the maximal sequences should be mined from
     * @return null
     */
    public Sequences findMaxPatterns( Iterable< ? extends Sequence > Database, List < String > uniqueItems ) {
        // Always returns null, so callers must use a subclass that overrides this before reading
        // the result.
        return null;
    }

    /**
     * This method mines sequences from a SequenceDataBase.
     *
     * @param database    the database where the sequences should be mined from
     * @param uniqueItems A list of all frequent items
     * @return the set of sequences with all possible length in the database.
     */
    public Sequences minePatterns( Iterable< ? extends Sequence> database, List < String > uniqueItems ) {
        // Passing -1 asks the subclass for patterns of every length, so a subclass must treat -1
        // as "no limit" rather than as a literal length.
        return minePatterns( database, uniqueItems, -1 );
    }
}
