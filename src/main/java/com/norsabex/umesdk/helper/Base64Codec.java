package com.norsabex.umesdk.helper;

import java.util.Arrays;

public final class Base64Codec {

	/***************************************************************************
	 * * Base64 alphabet per RFC2045 (different from URL and Filename safe
	 * version!) */
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/***************************************************************************
	 * Translates between bytes and their corresponding 6-bit Base64 encodings,
	 * i.e. char[] ALPHABET above.
	 */
	private static final int[] REVERSE_TABLE = new int[256];

	static {
		// The table is indexed by char, so decode input must use chars below 256; higher ones
		// throw ArrayIndexOutOfBoundsException.
		Arrays.fill(REVERSE_TABLE, -1);
		for (int i = 0; i < ALPHABET.length; i++)
			REVERSE_TABLE[ALPHABET[i]] = i;

		// Include the padding char '=' as a valid base 64 character, value 0.
		// It will be dropped off the end if at the end of the input.
		REVERSE_TABLE['='] = 0;
	}

	/***************************************************************************
	 * Returns a string with the base64 representation of the given array of
	 * bytes. Line feeds are added every 76 characters.
	 * 
	 * @param bytes
	 *            the byte array to encode (non-destructively)
	 * @return a String object containing the encoded bytes
	 */
	public static final String encodeToString(byte[] bytes) {
		return new String(encodeToChars(bytes));
	}

	/***************************************************************************
	 * Decodes a string containing base64, return the resulting bytes.
	 * 
	 * @param s
	 *            the String to base64-decode from.
	 * @return A byte[] containing the resulting bytes. If the given string
	 *         cannot be decoded (misaligned characters), null is returned
	 */
	public static final byte[] decodeToBytes(String s) {

		// If there is nothing to decode, bail early
		if (s == null || s.length() == 0)
			return new byte[0];

		// Chars outside the alphabet, such as the CR/LF the encoder inserts, are skipped and not
		// counted.
		int badCharCount = 0;
		for (int i = 0; i < s.length(); i++) {
			if (REVERSE_TABLE[s.charAt(i)] < 0) {
				// The charater is not a valid base64 char
				// will be ignored
				badCharCount++;
			}
		}
		// The valid characters must form whole groups of four
		int slen = s.length() - badCharCount;
		if (slen % 4 != 0) {
			return null;
		}

		// This walks back over trailing zero-valued chars but counts only '='. 'A' also maps to 0,
		// so it is passed over without being counted.
		int numHangingChars = 0;
		for (int i = s.length() - 1; i >= 1; i--)
			if (REVERSE_TABLE[s.charAt(i)] > 0)
				break;
			else if (s.charAt(i) == '=')
				numHangingChars++;

		// Compute the expected number of output bytes from this
		// trimmed base64 string, taking out the trailing "=" chars
		int expectedOutputBytes = ((slen * 6) >> 3) - numHangingChars;

		// allocate the output array
		byte[] result = new byte[expectedOutputBytes];

		// We decode 4 base64 chars at a time, along with the
		// reverse lookup table, to compute the three output bytes
		int outputIndex = 0;
		int sIndex = 0;
		// For "QQ==": slen is 4 with two '=' counted, so (4*6>>3) - 2 = 1 output byte, and the
		// loop stops after the first byte.
		while (outputIndex < expectedOutputBytes) {
			// each 4 input chars give us 3 output bytes
			int ibuf = 0;
			for (int k = 0; k < 4; k++) {
				// get next input char, look up reverse_table
				int ch = REVERSE_TABLE[s.charAt(sIndex++)];

				// if the input is one of the bits, copy it in
				if (ch >= 0) {
					// For k = 0..3 the shifts are 18, 12, 6 and 0, which pack four 6-bit values
					// into 24 bits.
					int numOfBitsToShift = 18 - 6 * k;
					ibuf |= (ch << numOfBitsToShift);
				} else {
					// this input did not map to a valid bit - must be a bad
					// char!
					k--;
				}
			}

			// copy over out first output byte
			result[outputIndex++] = (byte) (ibuf >> 16);

			// copy over the second output byte, if this is not the end
			if (outputIndex < expectedOutputBytes) {
				result[outputIndex++] = (byte) (ibuf >> 8);
			} else {
				break;
			}

			// similarly for the third output byte
			if (outputIndex < expectedOutputBytes) {
				result[outputIndex++] = (byte) (ibuf);
			} else {
				break;
			}
		}

		return result;
	}

	/***************************************************************************
	 * Returns an array of characters with the base64 representation of the
	 * given array of bytes. Line feeds are added every 76 characters.
	 * 
	 * @param bytes
	 *            The byte array to encode (non-desctructively)
	 * @return A char[] containing the encoded bytes
	 */
	private static char[] encodeToChars(byte[] bytes) {
		// Corner case: if there's nothing to encode, just return an empty array
		if (bytes == null || bytes.length == 0)
			return new char[0];

		int runs = bytes.length / 3; // Determine the number of runs of
		// 3-bytes
		int bytesToEncode = runs * 3; // Compute the next lowest byte array that
		// has a strict multiple of 3 bytes

		// Base64 encoding has a 33% overhead + area for carriage returns and
		// line feeds
		char output[] = new char[(((bytes.length - 1) / 3) + 1) << 2];
		// There are four chars per started 3-byte group, plus CR/LF for each full 76 chars before
		// the last. For example, 57 bytes give 76 chars and no break; 58 bytes give 80 + 2 = 82.
		output = new char[output.length + (((output.length - 1) / 76) << 1)];

		// Now process every triplet in the given input
		int i = 0; /* incrementer into the input array */
		int o = 0; /* incrementer into the output array */
		int featureLineLength = 0;
		while (i < bytesToEncode) {
			// Convert the 3 bytes into an integer as 24 bits
			int data = ((bytes[i++] & 0xff) << 16)
					| ((bytes[i++] & 0xff) << 8) | (bytes[i++] & 0xff);
			// Look up the character for each 6-bit segment and write that out
			output[o++] = ALPHABET[(data >>> 18) & 0x3f];
			output[o++] = ALPHABET[(data >>> 12) & 0x3f];
			output[o++] = ALPHABET[(data >>> 6) & 0x3f];
			output[o++] = ALPHABET[(data) & 0x3f];
			featureLineLength++;

			// 19 groups of four make the 76-char line.
			if (featureLineLength == 19) {
				// Time for a line feed
				featureLineLength = 0;

				// Don't add \r\n if this is the last iteration and there are no
				// hanging
				// bytes yet to be added
				if (o < output.length - 2) {
					output[o++] = '\r';
					output[o++] = '\n';
				}
			}
		}

		// Check for hanging bytes
		int hangingBytes = bytes.length - bytesToEncode;
		if (hangingBytes > 0) {
			// This left-aligns the one or two leftover bytes in 18 bits, so the top six bits feed
			// the first char and the unused low bits stay zero.
			int data = ((bytes[bytesToEncode] & 0xff) << 10)
					| (hangingBytes == 2 ? ((bytes[bytesToEncode + 1] & 0xff) << 2)
							: 0);
			// For one hanging byte: pad with "==". For two hanging bytes: pad
			// with "="
			output[output.length - 4] = ALPHABET[data >> 12];
			output[output.length - 3] = ALPHABET[(data >>> 6) & 0x3f];
			output[output.length - 2] = hangingBytes == 2 ? ALPHABET[data & 0x3f]
					: '=';
			// The last char here is always '=', since a hanging group holds at most two bytes.
			output[output.length - 1] = '=';
		}
		return output;
	}
}
