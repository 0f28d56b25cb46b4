package GSP.control;

import GSP.data.Sequence;
import GSP.data.Sequences;

import java.util.List;

/**
 * The interface SequentialAssocRuleMiner is used for implementations of sequential association rule mining algorithms.
 */
public interface SequentialAssocRuleMiner {

    /**
     * Returns the minimum support level for this algorithm.
     *
     * @return the minimal support level
     */
    public int getMinSupportLevel();

    /**
     * Sets the minimum support level for this algorithm.
     *
     * @param minSupportLevel the new minimal support level
     */
    public void setMinSupportLevel(int minSupportLevel);

    /**
     * This method mines the maximal sequences from a SequenceDataBase.
     *
     * @param Database the database where the maximal sequences should be mined from
     * @param uniqueItems A list of all frequent items
     * @return the set of maximal sequences in the database.
     */
    public Sequences findMaxPatterns(final Iterable< ? extends Sequence> Database, List < String > uniqueItems );

    /**
     * This method mines sequences from a SequenceDataBase.
     *
     * @param database the database where the sequences should be mined from
     * @param uniqueItems A list of all frequent items
     * @param MaxLength mines only those sequences with the length MaxLength, -1 if all sequences should be mined
     * @return the set of mined sequences with a specific length, specified through MaxLength.
     */
    public Sequences minePatterns(final Iterable< ? extends Sequence> database,List < String > uniqueItems, long MaxLength);

    /**
     * This method mines sequences from a SequenceDataBase.
     *
     * @param database the database where the sequences should be mined from
     * @param uniqueItems A list of all frequent items
     * @return the set of sequences in the database.
     */
    public Sequences minePatterns( final Iterable< ? extends Sequence> database, List < String > uniqueItems );


}
