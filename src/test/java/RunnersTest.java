/*
 * Runs the console entry points end to end on the sample paper_dataset copied into a temporary
 * folder. Answers are fed through a replaced standard input and the printed output is captured.
 * The datasets property points MainRunner at that folder, and the expected file contents pin down
 * each pipeline step's output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunnersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Path dataset;

    private Locale locale = Locale.getDefault();

    @Before
    public void copySample() throws Exception {
        dataset = folder.newFolder( "paper_dataset" ).toPath();
        for ( String name : new String[] { "ClickData.txt", "PurchaseData.txt" } ) {
            // The source path is relative, so the tests read the sample files from the working
            // directory.
            Files.copy( Paths.get( "Datasets/paper_dataset", name ), dataset.resolve( name ) );
        }
        // The trailing slash matters because MainRunner appends paper_dataset/ directly to this
        // value.
        System.setProperty( "datasets", folder.getRoot() + "/" );
        // The steps hand numbers on through files, so a decimal comma locale must not change them
        Locale.setDefault( Locale.GERMANY );
    }

    /**
     * Restores the property and the default locale so later tests see the JVM as it was before.
     */
    @After
    public void clearDatasets() {
        System.clearProperty( "datasets" );
        Locale.setDefault( locale );
    }

    /**
     * Swaps System.in and System.out around one call and restores them in finally, so an exception
     * from main still leaves both streams as they were.
     */
    private String run( String input, Callable< ? > main ) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn( new ByteArrayInputStream( input.getBytes() ) );
        System.setOut( new PrintStream( printed ) );
        try {
            main.call();
        } finally {
            System.setIn( in );
            System.setOut( out );
        }
        return printed.toString();
    }

    private String read( String name ) throws Exception {
        return Files.readString( dataset.resolve( name ) );
    }

    @Test
    public void mainRunnerWritesEveryStepsFiles() throws Exception {
        // Answer 1 selects paper_dataset.
        run( "1\n", () -> { MainRunner.main( new String[0] ); return null; } );
        for ( String name : new String[] { "hsp_daily_sequential_db.txt", "hsp_spmf_format.txt", "click_daily_sequential_db.txt",
                "gsp_frequent_sequences.txt", "user_item_matrix_spr.txt" } ) {
            assertFalse( name, read( name ).isEmpty() );
        }
        assertEquals( "(101) -> (102)\n(101) -> (103)\n(101) -> (102,103)\n(102) -> (103)\n(101,102) -> (103)\n", read( "spr_rules.txt" ) );
        // User 4 bought 101 and 105 only: 102 and 103 come from the rules, then all four are normalized
        assertTrue( read( "user_item_matrix_updated.txt" ).contains( "4 101 0.50\n4 102 0.50\n4 103 0.50\n4 105 0.50\n" ) );
        assertEquals( "101\n102\n103\n104\n105\n106\n", read( "cps_uniqueItems.txt" ) );
        assertEquals( "0.8\n0.79\n0.8\n0.73\n0.8\n", read( "cps_results.txt" ) );
    }

    @Test
    public void velmezaRunnerPredictsRatesForAUserWhoOnlyClicked() throws Exception {
        // VELMEZARunner reads files written by the pipeline, so MainRunner has to run first.
        run( "1\n", () -> { MainRunner.main( new String[0] ); return null; } );
        // The first answer, 3, must be rejected and reported as invalid before 1 is accepted.
        String printed = run( "3\n1\n", () -> { VELMEZARunner.main( new String[0] ); return null; } );
        assertTrue( printed.contains( "Invalid Input!" ) );
        assertEquals( "101 0.78\n102 0.7966666666666667\n103 0.7966666666666667\n104 0.8\n105 0.73\n106 0.8\n", read( "VELMEZA_results.txt" ) );
        String matrix = read( "user_item_matrix_VELMEZA_result.txt" );
        assertTrue( matrix.contains( "5 106 0.58\n6 101 0.78\n" ) );
        assertTrue( matrix.endsWith( "6 106 0.8\n" ) );
    }

    @Test
    public void valueFinderCountsUsersWhoOnlyClicked() throws Exception {
        // Value_Finder takes the click file path and the purchase file path as two lines of input.
        String printed = run( dataset.resolve( "ClickData.txt" ) + "\n" + dataset.resolve( "PurchaseData.txt" ) + "\n",
                () -> { Value_Finder.main( new String[0] ); return null; } );
        assertTrue( printed, printed.contains( "did not purhcase is: 3\n" ) );
    }
}
