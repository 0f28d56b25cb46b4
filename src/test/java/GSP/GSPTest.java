/*
 * Checks GSP on three small sequences, both through GSPMainRunner reading a daily sequential file
 * and through the miner's length limit and maximal-pattern search.
 */
package GSP;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import GSP.control.GSPSequentialAssocRuleMiner;
import GSP.data.Sequence;
import GSP.main.GSPMainRunner;

public class GSPTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * make drops the quotes and splits on commas, so day boundaries vanish and the sequences are
     * 101 102 103, 101 103 102 and 102 101. This gives the items supports 3, 3 and 2, and gives
     * support 2 to both (101, 102) and (101, 103).
     */
    private final List< Sequence > database = List.of( Sequence.make( "\"101,102\",\"103\"" ),
            Sequence.make( "\"101\",\"103,102\"" ), Sequence.make( "\"102\",\"101\"" ) );

    @Test
    public void gspMainRunnerWritesFrequentSequences() throws Exception {
        File input = folder.newFile( "hsp.txt" );
        Files.writeString( input.toPath(), "\"101,102\",\"103\",\n\"101\",\"103,102\",\n\"102\",\"101\",\n" );
        String output = folder.getRoot() + "/frequent.txt";
        new GSPMainRunner( input.getPath(), output, 2, 0 ).execute();
        assertEquals( "(101) [frequency: 3]\n(102) [frequency: 3]\n(103) [frequency: 2]\n"
                + "(101, 102) [frequency: 2]\n(101, 103) [frequency: 2]\n",
                Files.readString( new File( output ).toPath() ) );
    }

    @Test
    public void minerKeepsOnlyMaxLengthAndMaximalPatterns() {
        GSPSequentialAssocRuleMiner miner = new GSPSequentialAssocRuleMiner();
        miner.setMinSupportLevel( 2 );
        List< String > items = List.of( "101", "102", "103" );
        assertEquals( "{(101, 102)=2, (101, 103)=2}", miner.minePatterns( database, items, 2 ).toString() );
        assertEquals( "{(101, 102)=2, (101, 103)=2}", miner.findMaxPatterns( database, items ).toString() );
        miner.setMinSupportLevel( 3 );
        // At support 3, item 103 and every pair fall below the threshold, so the two remaining
        // single items are maximal.
        assertEquals( "{(101)=3, (102)=3}", miner.findMaxPatterns( database, items ).toString() );
    }
}
