/*
 * Converts the "-1"-separated sequence database so that every itemset ends with " -1 " and every
 * sequence ends with "-2". Tabs are kept. Each call to execute reads and writes the paths given to
 * the constructor.
 */
package SHOD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class StrictSequencePhilippeFormat {

    private String outputPath;
    private String inputPath;

    public StrictSequencePhilippeFormat( String inputPath, String outputPath ) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    public void execute() {
        BufferedReader myInput = null;
        try {
            BufferedWriter writer = new BufferedWriter( new FileWriter( outputPath ) );
            FileInputStream fin = new FileInputStream( new File( inputPath) );
            myInput = new BufferedReader( new InputStreamReader( fin ) );
            int count = 0;
            String thisLine;
            while ( ( thisLine = myInput.readLine()) != null ) {
                // String.split drops trailing empty segments, so a line ending in "-1" gets no
                // extra marker. For example, "a\t-1" becomes "a\t -1 -2".
                String[] split = thisLine.split( "-1" );
                for ( String itemString : split ) {
                    writer.write( itemString + " -1 " );
                }
                writer.write( "-2" );
                count++;
                writer.newLine();
            }
            writer.close();
            myInput.close();
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }
}
