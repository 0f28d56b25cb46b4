package GSP.control;

import GSP.data.Sequence;
import GSP.data.Sequences;

import java.util.ArrayList;
import java.util.List;

/**
 * The GSPSequentialAssocRuleMiner mines frequent sequences level by level with the GSP algorithm.
 */
public class GSPSequentialAssocRuleMiner extends AbstractSequentialAssocRuleMiner {

    /**
     * This method mines sequences from a SequenceDataBase.
     *
     * @param database    the database where the sequences should be mined from
     * @param uniqueItems A list of all frequent items
     * @param MaxLength   mines only those sequences with the length MaxLength, -1 if all sequences should be mined
     * @return the set of mined sequences with a specific length, specified through MaxLength.
     */
    public Sequences minePatterns( Iterable< ? extends Sequence > database, List < String > uniqueItems, long MaxLength ) {
        // Sequences is a LinkedHashMap, so results keep the order they were put in: all of length
        // 1 first, then length 2, and so on, each in candidate order.
        Sequences patterns = new Sequences();
        List< Sequence > candidates = new ArrayList< Sequence >();
        // The order of uniqueItems sets the order of the length-1 candidates, and through the
        // joins the order of every later level.
        for ( String item : uniqueItems ) {
            candidates.add( new Sequence( List.of( item ) ) );
        }

        // length is the item count of the current candidates. The loop ends when a level yields no
        // candidates. A MaxLength of 0, or one below -1, never matches, so nothing is collected
        // even though every level is mined.
        for ( long length = 1; !candidates.isEmpty(); length++ ) {
            Sequences frequent = countSupport( database, candidates );
            if ( MaxLength == -1 || MaxLength == length ) {
                patterns.putAll( frequent );
            }
            // Once the requested length has been counted, no longer candidate can be collected, so
            // mining stops here.
            if ( MaxLength == length ) {
                break;
            }
            // An empty frequent set gives no candidates, which ends the loop.
            candidates = generateCandidates( frequent );
        }
        return patterns;
    }

    /**
     * Returns the frequent sequences that no longer frequent sequence contains.
     *
     * @param Database the database where the maximal sequences should be mined from
     * @param uniqueItems A list of all frequent items
     * @return the set of maximal sequences in the database.
     */
    @Override
    public Sequences findMaxPatterns( Iterable< ? extends Sequence > Database, List < String > uniqueItems ) {
        Sequences patterns = minePatterns( Database, uniqueItems );
        Sequences maxPatterns = new Sequences();
        patterns.forEach( ( sequence, frequency ) -> {
            boolean maximal = true;
            for ( Sequence other : patterns.keySet() ) {
                // Only a strictly longer pattern can hide this one, which also keeps a pattern
                // from hiding itself. With support 2 in the test, (101) lies inside (101, 102), so
                // only the two pairs remain.
                if ( other.getItems().size() > sequence.getItems().size() && other.contains( sequence ) ) {
                    maximal = false;
                }
            }
            if ( maximal ) {
                maxPatterns.put( sequence, frequency );
            }
        } );
        return maxPatterns;
    }

    /**
     * Counts each database sequence that contains a candidate once, and keeps the frequent candidates.
     *
     * @param database   the database where the sequences should be mined from
     * @param candidates the candidates of one length
     * @return the frequent candidates with their support
     */
    private Sequences countSupport( Iterable< ? extends Sequence > database, List< Sequence > candidates ) {
        Sequences frequent = new Sequences();
        for ( Sequence candidate : candidates ) {
            int support = 0;
            for ( Sequence sequence : database ) {
                if ( sequence.contains( candidate ) ) {
                    support++;
                }
            }
            // Support counts database sequences, not occurrences. The support > 0 check keeps a
            // candidate found nowhere out of the result, even when the minimum is 0 or below.
            if ( support > 0 && support >= getMinSupportLevel() ) {
                frequent.put( candidate, support );
            }
        }
        return frequent;
    }

    /**
     * Joins s1 and s2 where s1 without its first item equals s2 without its last, and prunes a
     * candidate when one of its subsequences one item shorter is not frequent.
     *
     * @param frequent the frequent sequences of one length
     * @return the candidates one item longer
     */
    private List< Sequence > generateCandidates( Sequences frequent ) {
        List< Sequence > candidates = new ArrayList< Sequence >();
        for ( Sequence s1 : frequent.keySet() ) {
            List< String > items1 = s1.getItems();
            for ( Sequence s2 : frequent.keySet() ) {
                List< String > items2 = s2.getItems();
                // At length 1 both sublists are empty, so every pair joins, including s1 with
                // itself to give (101, 101). At length 2, (101, 102) and (102, 103) join to give
                // (101, 102, 103).
                if ( !items1.subList( 1, items1.size() ).equals( items2.subList( 0, items2.size() - 1 ) ) ) {
                    continue;
                }
                List< String > items = new ArrayList< String >( items1 );
                items.add( items2.get( items2.size() - 1 ) );
                boolean pruned = false;
                // Every subsequence one item shorter, made by dropping one item, must be frequent.
                // Because pruned is only ever set and never cleared, one miss is enough.
                for ( int i = 0; i < items.size(); i++ ) {
                    List< String > subsequence = new ArrayList< String >( items );
                    subsequence.remove( i );
                    // Sequence equality compares item lists, so a freshly built Sequence finds the
                    // existing map key.
                    if ( !frequent.containsKey( new Sequence( subsequence ) ) ) {
                        pruned = true;
                    }
                }
                if ( !pruned ) {
                    candidates.add( new Sequence( items ) );
                }
            }
        }
        return candidates;
    }
}
