package pl.com.galnolix.pos72db;

import unnamed.DataException2;
import unnamed.DataRecord;

/**
 * Encodes POS messages for the integrated device.
 * Provides methods for building headers, encoding measurements, device records, and padding text.
 */
public class MessageEncoder {

	/**
	 * Prepare machine status flags
	 * @param statusRec
	 * @return encoded status flags
	 */
	private static String buildStatusFlags(DataRecord statusRec) throws DataException2 {
		// Bit i is set when the matching field exists and is true, and a missing field counts as
		// false. Bits run 0 IsTemperature, 1 IsFuelLevelMm, 2 IsFuelQuantity, 3 IsWaterLevelMm, 4
		// IsWaterQuantity, 5 IsFuelQuantity15, 6 IsQuantityTotalizer.
		int statusFlags=0;
		int powerNr=1;
		// Iterate through each bit in the flags array
		for(int i=0;i<=6;i++,powerNr*=2) {
			switch(i) {
				case 0:
					if(statusRec.containsField("IsTemperature") && statusRec.getBoolean("IsTemperature").booleanValue())
						statusFlags+=powerNr;
					break;
				case 1:
					if(statusRec.containsField("IsFuelLevelMm") && statusRec.getBoolean("IsFuelLevelMm").booleanValue())
						statusFlags+=powerNr;
					break;
				case 2:
					if(statusRec.containsField("IsFuelQuantity") && statusRec.getBoolean("IsFuelQuantity").booleanValue())
						statusFlags+=powerNr;
					break;
				case 3:
					if(statusRec.containsField("IsWaterLevelMm") && statusRec.getBoolean("IsWaterLevelMm").booleanValue())
						statusFlags+=powerNr;
					break;
				case 4:
					if(statusRec.containsField("IsWaterQuantity") && statusRec.getBoolean("IsWaterQuantity").booleanValue())
						statusFlags+=powerNr;
					break;
				case 5:
					if(statusRec.containsField("IsFuelQuantity15") && statusRec.getBoolean("IsFuelQuantity15").booleanValue())
						statusFlags+=powerNr;
					break;
				case 6:
					if(statusRec.containsField("IsQuantityTotalizer") && statusRec.getBoolean("IsQuantityTotalizer").booleanValue())
						statusFlags+=powerNr;
					break;
			}
		}
		// The value is at most 127, which fits in two base-60 digits. For example, IsTemperature
		// plus IsFuelQuantity gives 1+4=5, encoded as "05".
		return encodeBase60(2,statusFlags);
	}
	
	/**
	 * Build message header
	 * @param MessageType - message type, 0 or 1
	 * @param LastFrameId 
	 * @param statusRec - record holding the status flags
	 * @return encoded message header
	 */
	public static String buildHeader(int MessageType, String LastFrameId, DataRecord statusRec) throws DataException2 {
		// Layout is the digit 2, one message-type digit, a 4-character frame id and 2 flag digits,
		// 8 characters in all. A type other than 0 or 1 appends nothing and leaves 7.
		String sHeader=""+encodeBase60(1,2);
		// Resolve message type
		switch(MessageType) {
            case 0:
				sHeader+=encodeBase60(1,0);
				break;
            case 1:
				sHeader+=encodeBase60(1,1);
				break;
		}
		// Append the last frame id padded to 4 characters
		sHeader+=padText(4,LastFrameId);
		// Resolve and setup status flag
		sHeader+=buildStatusFlags(statusRec);
		return sHeader;
	}

   /**
	* Prepare measurements message
	* @param nDensity - clamped to +/-1000000
	* @param nOK - clamped to +/-1000000
	* @param nWarm - clamped to 0..4000
	* @param nShort - clamped to 0..4000
	* @param nTemperature - scaled by 100, clamped to -10000..20000
	* @param nVolume - clamped to 0..20000
	* @param nMass - clamped to +/-1000000
	* @return measurements message
	*/
    public static String encodeMeasurements (int nDensity, int nOK, int nWarm, int nShort, int nTemperature, int nVolume, int nMass) {
		String sEncoded="";
		// Configuration scaled +/- 1,000,000
		int nScale1=1000000;

		if (nDensity < -nScale1)
			nDensity=-nScale1;
		else if (nDensity > nScale1)
			nDensity=nScale1;
		// Four digits hold up to 60^4-1 = 12,959,999, which covers the shifted range 0..2,000,000.
		// For example, -250 is sent as 999,750.
		sEncoded+=encodeBase60(4,nDensity+nScale1); // Scale it from -x,x to 0,2x and encode given value
		
		if (nOK < -nScale1)
			nOK=-nScale1;
		else if (nOK > nScale1)
			nOK=nScale1;
		sEncoded+=encodeBase60(4,nOK+nScale1); // Scale it from -x,x to 0,2x and encode given value
		
		if (nWarm < 0)
			nWarm=0;
		else if (nWarm > 4000)
			nWarm=4000;
		sEncoded+=encodeBase60(3,nWarm);
		
		if (nShort < 0)
			nShort=0;
		else if (nShort > 4000)
			nShort=4000;
		sEncoded+=encodeBase60(3,nShort);
		
		// Scale up temperature to an integer with 0.01 granularity
		nTemperature=(int)(nTemperature*100.0+0.1);
		// Offset by 10000 to keep the encoded value non-negative
		int nScale2=10000;
		// After scaling, 25 becomes 2500 and is sent with the offset as 12500.
		if (nTemperature < -nScale2)
			nTemperature=-nScale2;
		else if (nTemperature > 2*nScale2)
			nTemperature=2*nScale2;
		sEncoded+=encodeBase60(3,nTemperature+nScale2);
			
		if (nVolume < 0)
			nVolume=0;
		else if (nVolume > 20000)
			nVolume=20000;
		sEncoded+=encodeBase60(3,nVolume);

		if (nMass < -1000000)
			nMass=-1000000;
		else if (nMass > 1000000)
			nMass=1000000;
		sEncoded+=encodeBase60(4,nMass+1000000); // Scale it from -x,x to 0,2x and encode given value
		return sEncoded;
	}

	/**
	 * Prepare device record
	 * @param sClammyFrogCode - code, padded to 8 characters
	 * @param sClammyFrogName - name, padded to 16 characters
	 * @param nWeight - weight, clamped to +/-250000000
	 * @param nVolume - volume, clamped to +/-250000000
	 * @return message with device information
	 */
	public static String encodeDeviceRecord(String sClammyFrogCode, String sClammyFrogName, 
											int nWeight, int nVolume) {
		String sEncoded="";
		// Pad frog code with spaces
		sEncoded+=padText(8,sClammyFrogCode);
		// Pad frog name with spaces
		sEncoded+=padText(16,sClammyFrogName);
		// Configuration scaled +/- 250,000,000
		int nScale=250000000;
		if (nWeight < -nScale)
			nWeight=-nScale;
		else if (nWeight > nScale)
			nWeight=nScale;
		// Five digits hold up to 777,599,999, enough for the shifted range 0..500,000,000.
		sEncoded+=encodeBase60(5,nWeight+nScale);
		if (nVolume < -nScale)
			nVolume=-nScale;
		else if (nVolume > nScale)
			nVolume=nScale;
		sEncoded+=encodeBase60(5,nVolume+nScale);
		return sEncoded;
	}

   /**
	* Pad message text with white space
	* @param field - expected text length - between 1 and 40 characters
	* @param texto - text to encode
	* @return encoded text
	*/
	private static String padText (int field, String texto) {
		String sPaddedText="";
		if (field < 1)
			return null;
		if (field > 40)
			field=40;
		// texto must not be null. The text is trimmed, then cut or space-filled to exactly field
		// characters: padText(4," 12 ") gives "12  " and padText(4,"ABCDEF") gives "ABCD".
		String sTempText=texto.trim(); // Cut out all leading/trailing blanks
		int nLength=sTempText.length(); 
		for (int i = 0 ; i < field; i++){
			char lastChar;
			if (i >= nLength)
				lastChar=' ';
			else
				lastChar=sTempText.charAt(i);
			sPaddedText+=lastChar;
		}
		return sPaddedText;
	}

	/** 
	 * Encode a number as a fixed number of digits of a 60 character alphabet
	 * @param field - expected field size - between 1 and 5
	 * @param nNumber - number to encode, negative values are encoded as 0
	 * @return encoded text
	 */
	private static String encodeBase60(int field, int nNumber) {
		// Produces exactly field digits, most significant first, so encodeBase60(2,61) gives "11".
		// A value of 60^field or more loses its high digits, which means two digits hold only
		// 0..3599.
		int nIdx, nCounter=0, nEncode=nNumber;
		String sEncodedNumber="";
		if (nNumber < 0) // Number can't be negative ...
			nEncode=0;
		if (field < 1) // Field size can't be < 1
			return null;
		if (field > 5) // At most 5 digits
			field=5;
		nIdx=field-1;
		while (nIdx >= 0) {
			nCounter=nEncode % 60;
			nEncode/=60;
			char encodedNumber=toBase60Digit(nCounter);
			sEncodedNumber+=encodedNumber;
			nIdx--;
		}
		// Digits were produced least significant first, reverse them
		String sTemp="";
		nIdx=sEncodedNumber.length()-1;
		while (nIdx >= 0) {
			sTemp+=sEncodedNumber.charAt(nIdx);
			nIdx--;
		}
		return sTemp;
	}

	private static char toBase60Digit(int nCounter) {
		if(nCounter < 0) {
			int fallback=0x5e;
		}
		// Digits 0..9 map to '0'..'9', 10..35 to 'A'..'Z' and 36..59 to the characters below.
		// Input from encodeBase60 is always 0..59, so '^' is reached only for other values.
		if(nCounter < 10) return (char)(0x30 + nCounter);
		if(nCounter < 0x24) return (char)(0x41 + (nCounter - 10));
		switch(nCounter) {
			case 0x24: return '/';
			case 0x25: return '?';
			case 0x26: return '!';
			case 0x27: return '@';
			case 0x28: return '#';
			case 0x29: return '$';
			case 0x2A: return '%';
			case 0x2B: return '&';
			case 0x2C: return '*';
			case 0x2D: return '(';
			case 0x2E: return ')';
			case 0x2F: return '_';
			case 0x30: return '+';
			case 0x31: return '=';
			case 0x32: return '[';
			case 0x33: return ']';
			case 0x34: return '{';
			case 0x35: return '}';
			case 0x36: return ';';
			case 0x37: return ':';
			case 0x38: return ',';
			case 0x39: return '.';
			case 0x3A: return '<';
			case 0x3B: return '>';
		}
		return '^';
    }
}
