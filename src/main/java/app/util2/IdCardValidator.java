/*
 * Validates 15- or 18-character ID numbers. isValidIdCard checks the length and digits, then
 * widens a 15-character number to 18 characters. It then checks the region prefix, the birth date
 * and the weighted check character, each reading the 18-character form.
 */
package app.util2;

import java.util.HashMap;

public class IdCardValidator {
	/**
	 * Days per month keyed by two-digit month. February maps to null so the date check applies the
	 * leap-year rule.
	 */
	private static HashMap<String, Integer> monthDays = new HashMap();
	static {
		monthDays.put("01", 31);
		monthDays.put("02", null);
		monthDays.put("03", 31);
		monthDays.put("04", 30);
		monthDays.put("05", 31);
		monthDays.put("06", 30);
		monthDays.put("07", 31);
		monthDays.put("08", 31);
		monthDays.put("09", 30);
		monthDays.put("10", 31);
		monthDays.put("11", 30);
		monthDays.put("12", 31);
	}

	/**
	 * Used as a set of two-digit region prefixes; only the keys are read.
	 */
	private static HashMap<String, String> regionCodes = new HashMap();
	static {
		String[] regionCodeList = {
				"11",
				"12",
				"13",
				"14",
				"15",
				"21",
				"22",
				"23",
				"31",
				"32",
				"33",
				"34",
				"35",
				"36",
				"37",
				"41",
				"42",
				"43",
				"44",
				"45",
				"46",
				"50",
				"51",
				"52",
				"53",
				"54",
				"61",
				"62",
				"63",
				"64",
				"65",
				"71",
				"81",
				"82",
				"91"
		};
		// The bound of 35 equals the length of the list above.
		for (int i = 0; i < 35; i++)
			regionCodes.put(regionCodeList[i], null);
	}

	private static boolean hasValidDigits(String card) {
		// Only the first 17 characters of an 18-character number must be digits, since the last
		// may be X. Any other length becomes empty and passes, so length is checked first.
		if (card.length() == 15)
			card = card.substring(0, 15);
		else if (card.length() == 18) {
			card = card.substring(0, 17);
		} else {
			card = "";
		}

		char[] cardC = card.toCharArray();
		for (int i = 0; i < cardC.length; i++) {
			if ((cardC[i] < '0') || (cardC[i] > '9')) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Multiplies each of the first 17 digits by its weight, takes the sum mod 11 and maps the
	 * remainder through jyms; remainder 2 gives X. A sum of 100 leaves 1, so the check character
	 * is 0. Input of any other length keeps remainder 0 and yields 1.
	 */
	private static String computeCheckCode(String card) {
		int sum = 0;
		int yu = 0;
		int[] id17 = new int[18];
		int[] jyms = { 1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2 };
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 };
		if (card.length() == 18) {
			card = card.substring(0, 17);
		}
		if (card.length() == 17) {
			for (int i = 0; i < 17; i++) {
				id17[i] = Integer.parseInt(card.substring(i, i + 1));
			}
			for (int i = 0; i < 17; i++) {
				sum += weights[i] * id17[i];
			}
			yu = sum % 11;
		}
		return yu == 2 ? "X" : String.valueOf(jyms[yu]);
	}

	public static String convert15To18(String card) {
		// Inserts century 19 after the six-digit region, so 15 digits become 17 before the check
		// character is appended.
		String id18 = card.substring(0, 6) + "19" + card.substring(6, 15);
		return id18 + computeCheckCode(id18);
	}

	public static boolean isValidIdCard(String card) {
		if (!hasValidLength(card))
			return false;
		if (!hasValidDigits(card))
			return false;
		if (card.length() == 15) {
			card = convert15To18(card);
		}
		if (!isValidRegion(card))
			return false;
		if (!isValidBirthDate(card))
			return false;
		if (!isValidCheckCode(card)) {
			return false;
		}
		return true;
	}

	private static boolean isValidRegion(String card) {
		String region = card.substring(0, 2);
		if (regionCodes.containsKey(region)) {
			return true;
		}
		return false;
	}

	private static boolean isValidBirthDate(String card) {
		String strMonth = card.substring(10, 12);
		if (!monthDays.containsKey(strMonth))
			return false;
		String strDay = card.substring(12, 14);
		Integer iMonth = monthDays.get(strMonth);
		int iYear = Integer.parseInt(card.substring(6, 10));
		// A fixed month length is checked directly. For February the year is non-leap unless
		// divisible by 400, or by 4 but not 100. So 1900 allows 28 days and 2000 allows 29.
		if (iMonth != null) {
			if ((Integer.parseInt(strDay) > iMonth) || (Integer.parseInt(strDay) < 1)) {
				return false;
			}

		} else if (((iYear % 4 != 0) || (iYear % 100 == 0)) && (iYear % 400 != 0)) {
			if ((Integer.parseInt(strDay) > 28) || (Integer.parseInt(strDay) < 1)) {
				return false;
			}

		} else if ((Integer.parseInt(strDay) > 29) || (Integer.parseInt(strDay) < 1)) {
			return false;
		}

		return true;
	}

	private static boolean hasValidLength(String card) {
		int cardLen = card.length();
		if ((cardLen == 15) || (cardLen == 18)) {
			return true;
		}
		return false;
	}

	private static boolean isValidCheckCode(String card) {
		String check = card.substring(17, 18);
		// A lowercase x is accepted as X.
		if ("x".equals(check)) {
			check = "X";
			card = card.replaceAll("x", "X");
		}
		if (check.equals(computeCheckCode(card))) {
			return true;
		}
		return false;
	}
}
