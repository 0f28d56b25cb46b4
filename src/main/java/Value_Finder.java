/*
 * Counts the distinct users who appear in a click file but never in a purchase file. Each line of
 * both files is reduced to its first run of digits, taken as the user. Every click entry that
 * matches a purchase entry is removed before the distinct remainder is counted.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Value_Finder {

	public static void main(String[] args) {

		ArrayList<String> clickUsers = new ArrayList<String>();
		ArrayList<String> purchaseUsers = new ArrayList<String>();
		Scanner myScanner = new Scanner(System.in);
	    Pattern p = Pattern.compile( "(\\d+)" );
		
		
		System.out.println("Please enter the ClickData file path: ");
		// next reads one whitespace-delimited token, so a path containing spaces is cut at the
		// first space.
		String ClickPath = myScanner.next();
		
		System.out.println("Please enter the PurchaseData file path: ");
		String PurchasePath = myScanner.next();
		
		
		// Click Data
		try {
			File data = new File(ClickPath);
			Scanner myReader = new Scanner(data);
			while (myReader.hasNextLine()) {
				String line = myReader.nextLine();
				Matcher m = p.matcher(line);
				// On a line with no digits, find returns false and group then throws
				// IllegalStateException, ending the program.
				m.find();
				clickUsers.add(m.group( 1 ));
			}
			myReader.close();
		} catch (FileNotFoundException e) {
			System.out.println("An error occurred.");
			e.printStackTrace();
			return;
		}

		//Purchase Data
		try {
			File data = new File(PurchasePath);
			Scanner myReader = new Scanner(data);
			while (myReader.hasNextLine()) {
				String line = myReader.nextLine();
				Matcher m = p.matcher(line);
				m.find();
				purchaseUsers.add(m.group(1));
			}
			myReader.close();
		} catch (FileNotFoundException e) {
			System.out.println("An error occurred.");
			e.printStackTrace();
			return;
		}

		// clickUsers = clickUsers - purchaseUsers
		clickUsers.removeAll(purchaseUsers);
		System.out.println("The amount of user who did not purhcase is: " + clickUsers.stream().distinct().count());

		
	}

}
