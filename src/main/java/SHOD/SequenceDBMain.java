/*
 * Builds the day-split sequence database from a tab-separated click log. Each kept line passes
 * column 0 as the user, column 1 as the product and column 3, parsed by TimeFormatter, to
 * DailySequentialDatabase. That class writes to the output file opened in the constructor.
 * generateIntermediateDB closes that writer, so one instance supports a single call.
 */
package SHOD;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.Scanner;

public class SequenceDBMain {

    private BufferedWriter out;
    private File file;

    public SequenceDBMain( String inputPath, String outputPath ) throws Exception {
        file = new File( inputPath );
        out = new BufferedWriter( new FileWriter( outputPath ) );
    }

    public void generateIntermediateDB() throws RuntimeException, ParseException {

        TimeFormatter amazonTimeConverter = new TimeFormatter();
        DailySequentialDatabase sb = new DailySequentialDatabase();
        try {
            @SuppressWarnings( "resource" )
            Scanner scnr = new Scanner( file );

            while ( scnr.hasNextLine() ) {
                String line = scnr.nextLine();
                String[] clickArray = line.split( "\t" );

                // Skip lines whose timestamp has fewer than 7 digits
                int checkDate = clickArray[3].replaceAll("[^\\d]", "" ).length();

                // Only digits are counted, so separators inside the timestamp do not change the
                // result.
                if ( checkDate < 7 )
                    continue;

                sb.formulateDailyDB( clickArray[0], clickArray[1], amazonTimeConverter.dateFormatter(clickArray[3]), out );
            }
            out.close();
            scnr.close();
        } catch ( IOException e ) {
            e.printStackTrace();
        }

    }


}
