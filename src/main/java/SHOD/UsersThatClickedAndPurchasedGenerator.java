package SHOD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps the click lines from the first input whose user also appears in the second input.
 */
public class UsersThatClickedAndPurchasedGenerator {

	String inputPath1, inputPath2, outputPath;

	public UsersThatClickedAndPurchasedGenerator() {
		inputPath1 = null;
		inputPath2 = null;
		outputPath = null;
	}

	public UsersThatClickedAndPurchasedGenerator(String inputPath1, String inputPath2, String outputPath) {
		this.inputPath1 = inputPath1;
		this.inputPath2 = inputPath2;
		this.outputPath = outputPath;
	}

	/**
	 *
	 * Gets the users that clicked and purchased and puts them to a file
	 *
	 * @param sc - scanner used to read the file
	 * @param usersThatPurchased - set of users that purchased
	 *
	 */
	private void getUsersThatClickedAndPurchased(Scanner sc, Set<String> usersThatPurchased) {
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(outputPath));
			while(sc.hasNextLine()) {
				String line = sc.nextLine();
				String[] array = line.split("\t");
				// Users are compared as raw strings, so "7" and "07" count as different users.
				if(usersThatPurchased.contains(array[0]))
					bw.write(line+"\n");

			}
			// Close must run after the loop; it flushes the buffered lines into the file.
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * Reads the users that purchased from the file
	 *
	 * @param sc - scanner used to read the file
	 *
	 */
	private Set<String>readUsers(Scanner sc){
		// Only membership matters here, so duplicate users in the purchase file collapse to one
		// entry.
		Set<String> users = new TreeSet<String>();

		while(sc.hasNextLine()) {
			String[] line = sc.nextLine().split("\t");

			users.add(line[0]);
		}

		return users;
	}

	/**
	 *
	 * Makes the work happen
	 *
	 */
	public void execute() {
		try {
			Scanner sc = new Scanner(new BufferedReader(new FileReader(inputPath2)));

			Set<String> usersThatPurchased = readUsers(sc);
			sc.close();

			// The purchase file is read first because the filter needs the complete user set
			// before any click line is checked.
			sc = new Scanner(new BufferedReader(new FileReader(inputPath1)));

			getUsersThatClickedAndPurchased(sc,usersThatPurchased);
			sc.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
