/*
 * Defines integer codes for ride fields, 0 to 54, and turns each code into a display label.
 * Callers pass one of these constants to GetString, which looks it up in a single switch and
 * returns the label text. Codes 20 and 45 are extra codes for the dropoff and pickup type fields
 * and get the same labels as 19 and 44. A code with no case, including any number outside 0 to 54,
 * yields an empty string, so a new constant needs a matching case to get a label.
 */
package orissa.GroundWidget.LimoPad.DriverNet;

public class DriverNetRideWatchListField {
	/**
	 * Code 0 has its own "Unknown" label, which is separate from the empty string returned for
	 * codes with no case.
	 */
	public static final int Unknown = 0;
	/**
	 * Codes 1 to 4 cover account and card details.
	 */
	public static final int Account_No = 1;
	public static final int Credit_Card_No = 2;
	public static final int Credit_Card_Type = 3;
	public static final int Credit_Card_Exp_Date = 4;
	/**
	 * Codes 5 and 6 are the directions for each end; the full dropoff block follows at 8 to 24.
	 */
	public static final int Dropoff_Directions = 5;
	public static final int Pickup_Directions = 6;
	public static final int Special_Instructions = 7;
	public static final int Dropoff_Cross_Streets = 8;	
	public static final int Dropoff_Address_Line2 = 9;	
	public static final int Dropoff_On_Point = 10;
	public static final int Dropoff_City = 11;
	/**
	 * Zone code and zone description are separate codes, 12 and 13, with separate labels.
	 */
	public static final int Dropoff_Zone_Code = 12;
	public static final int Dropoff_Zone_Description = 13;
	/**
	 * Codes 14 to 17 are the dropoff flight details; the pickup block has an origin at 42 in place
	 * of a destination.
	 */
	public static final int Dropoff_Airline = 14;
	public static final int Dropoff_Flight_Time = 15;
	public static final int Dropoff_Flight_Destination = 16;
	public static final int Dropoff_Flight_No = 17;	
	public static final int Dropoff_Landmark = 18;
	public static final int Dropoff_Type = 19;
	public static final int Dropoff_Type_Yes_Dupe = 20; //DUPE for #19
	public static final int Dropoff_State= 21;
	public static final int Dropoff_Street_Name= 22;
	public static final int Dropoff_Street_No = 23;
	public static final int Dropoff_Postal_Code = 24;
	/**
	 * Codes 25 to 32 are trip and passenger details that belong to neither end.
	 */
	public static final int Extra_Passengers = 25;
	public static final int Extra_Services = 26;
	public static final int Flat_Rate = 27;
	public static final int Number_Of_Passengers = 28;
	public static final int Number_Of_Stops = 29;
	public static final int Passenger_First_Name = 30;
	public static final int Passenger_Last_Name = 31;
	public static final int Payment_Method = 32;
	/**
	 * Pickup fields run from 33 to 50 in the same order as the dropoff block, offset by 25, except
	 * for the flight fields at 41 and 42 and the pickup date and time at 50.
	 */
	public static final int Pickup_Cross_Streets = 33;
	public static final int Pickup_Address_Line2 = 34;
	public static final int Pickup_On_Point = 35;
	public static final int Pickup_City = 36;
	public static final int Pickup_Zone_Code = 37;
	public static final int Pickup_Zone_Description = 38;
	public static final int Pickup_Airline = 39;
	public static final int Pickup_Flight_Time = 40;
	public static final int Pickup_Flight_No = 41;
	public static final int Pickup_Flight_Origin = 42;
	public static final int Pickup_Landmark = 43;
	public static final int Pickup_Type = 44;
	public static final int Pickup_Type_Yes_Dupe = 45; //DUPE for #44
	public static final int Pickup_State = 46;
	public static final int Pickup_Street_Name = 47;
	public static final int Pickup_Street_No = 48;
	public static final int Pickup_Postal_Code = 49;
	public static final int Pickup_Date_Time = 50;
	/**
	 * The last codes, 51 to 54, cover vehicle, stops and documents.
	 */
	public static final int Vehicle_Type = 51;
	public static final int Stops = 52;
	public static final int Documents_NameSign = 53;
	public static final int Documents_Itinerary = 54;
	
	
	/**
	 * Starts from an empty string, so any FieldID without a case, e.g. 99 or -1, returns "" rather
	 * than "Unknown".
	 */
	public static String GetString (int FieldID) { //NOT Country Specific
		String RetVal = "";
		// The case labels are the constants above, so changing a constant's value moves its label
		// with it; two constants with the same value would not compile here.
		switch (FieldID) {
			case Unknown: 
				RetVal = "Unknown";break;
			case Account_No: 
				// Labels use "#" for numbers, e.g. Account_No (1) gives "Account#".
				RetVal = "Account#";break;
			case Credit_Card_No: 
				RetVal = "Credit Card#";break;
			case Credit_Card_Type: 
				RetVal = "Credit Card Type";break;
			case Credit_Card_Exp_Date: 
				RetVal = "Credit Card Exp Date";break;
			case Dropoff_Directions: 
				RetVal = "Dropoff - Directions";break;
			case Pickup_Directions: 
				RetVal = "Pickup - Directions";break;
			case Special_Instructions: 
				RetVal = "Special Instructions";break;
			case Dropoff_Cross_Streets: 
				RetVal = "Dropoff - Cross Streets";break;	
			case Dropoff_Address_Line2: 
				RetVal = "Dropoff - Address Line 2";break;	
			case Dropoff_On_Point: 
				// Each dropoff label starts with "Dropoff - ", e.g. code 10 gives "Dropoff -
				// On/Point".
				RetVal = "Dropoff - On/Point";break;
			case Dropoff_City: 
				RetVal = "Dropoff - City";break;
			case Dropoff_Zone_Code: 
				RetVal = "Dropoff - Zone Code";break;
			case Dropoff_Zone_Description: 
				RetVal = "Dropoff - Zone Description";break;
			case Dropoff_Airline: 
				RetVal = "Dropoff - Airline";break;
			case Dropoff_Flight_Time: 
				RetVal = "Dropoff - Flight Time";break;
			case Dropoff_Flight_Destination: 
				RetVal = "Dropoff - Flight Destination";break;
			case Dropoff_Flight_No: 
				RetVal = "Dropoff - Flight#";break;	
			case Dropoff_Landmark: 
				RetVal = "Dropoff - Landmark";break;
			case Dropoff_Type: 
				RetVal = "Dropoff - Type";break;
			// The extra code 20 returns exactly the same text as code 19, so the label alone
			// cannot tell the two codes apart.
			case Dropoff_Type_Yes_Dupe:
				RetVal = "Dropoff - Type";break;
			case Dropoff_State: 
				RetVal = "Dropoff - State";break;
			case Dropoff_Street_Name: 
				RetVal = "Dropoff - Street Name";break;
			case Dropoff_Street_No: 
				RetVal = "Dropoff - Street#";break;
			case Dropoff_Postal_Code: 
				RetVal = "Dropoff - Postal Code";break;
			// Labels for 25 to 32 have no end prefix.
			case Extra_Passengers: 
				RetVal = "Extra Passengers";break;
			case Extra_Services: 
				RetVal = "Extra Services";break;
			case Flat_Rate: 
				RetVal = "Flat Rate";break;
			case Number_Of_Passengers: 
				RetVal = "Number Of Passengers";break;
			case Number_Of_Stops: 
				RetVal = "Number Of Stops";break;
			case Passenger_First_Name: 
				RetVal = "Passenger First Name";break;
			case Passenger_Last_Name: 
				RetVal = "Passenger Last Name";break;
			case Payment_Method: 
				RetVal = "Payment Method";break;
			case Pickup_Cross_Streets: 
				// Pickup labels use the "Pickup - " prefix, e.g. 37 gives "Pickup - Zone Code".
				RetVal = "Pickup - Cross Streets";break;
			case Pickup_Address_Line2: 
				RetVal = "Pickup - Address Line 2";break;
			case Pickup_On_Point: 
				RetVal = "Pickup - On/Point";break;
			case Pickup_City: 
				RetVal = "Pickup - City";break;
			case Pickup_Zone_Code: 
				RetVal = "Pickup - Zone Code";break;
			case Pickup_Zone_Description: 
				RetVal = "Pickup - Zone Description";break;
			case Pickup_Airline: 
				RetVal = "Pickup - Airline";break;
			case Pickup_Flight_Time: 
				RetVal = "Pickup - Flight Time";break;
			case Pickup_Flight_No: 
				RetVal = "Pickup - Flight#";break;
			case Pickup_Flight_Origin: 
				RetVal = "Pickup - Flight Origin";break;
			case Pickup_Landmark: 
				RetVal = "Pickup - Landmark";break; 
			case Pickup_Type: 
				RetVal = "Pickup - Type";break;
			// Code 45 repeats the label of 44, as code 20 does for 19.
			case Pickup_Type_Yes_Dupe: 
				RetVal = "Pickup - Type";break;
			case Pickup_State: 
				RetVal = "Pickup - State";break;
			case Pickup_Street_Name: 
				RetVal = "Pickup - Street Name";break;
			case Pickup_Street_No: 
				RetVal = "Pickup - Street#";break;
			case Pickup_Postal_Code: 
				RetVal = "Pickup - Postal Code";break;
			// Pickup_Date_Time has no dash, unlike the other pickup labels: "Pickup Date/Time".
			case Pickup_Date_Time: 
				RetVal = "Pickup Date/Time";break;
			case Vehicle_Type: 
				RetVal = "Vehicle Type";break;
			case Stops: 
				RetVal = "Stops";break;
			// The document codes drop their "Documents" prefix, so 53 gives "Name Sign" and 54
			// gives "Itinerary".
			case Documents_NameSign: 
				RetVal = "Name Sign";break;
			case Documents_Itinerary: 
				RetVal = "Itinerary";break;	
		}
		return RetVal;
	}	
}
