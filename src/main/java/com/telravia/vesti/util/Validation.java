/*
 * Checks Brazilian CPF and CNPJ numbers by recomputing their two mod-11 check digits, and offers
 * simple format checks for zip codes, emails, phones and strings. Each document check trims the
 * input, rejects over-long masked text, strips non-digits, rejects the wrong digit count or a
 * single repeated digit, then compares the input with its base plus two digits from
 * calculateDigit.
 */
package com.telravia.vesti.util;

import android.util.Patterns;

public class Validation
{
	/**
	 * Weights are aligned to the right end of the input, so a 9-digit CPF base uses 10..2 and the
	 * base plus its first check digit uses 11..2. The CNPJ table works the same way for 12 and 13
	 * digits.
	 */
	private static final int[] CpfWeight  = new int[]{11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
	
	private static final int[] CnpjWeight = new int[]{6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
	
	/**
	 * Sums each digit times its right-aligned weight, then takes 11 minus the remainder mod 11,
	 * and results of 10 or 11 become 0. Example: base 111444777 gives sum 162, and 162 mod 11 is
	 * 8, so the digit is 3; 1114447773 gives 204, remainder 6, digit 5. A non-digit throws
	 * NumberFormatException.
	 */
	private static int calculateDigit(String str, int[] weight)
	{
		int sum = 0;
		
		for (int index = str.length() - 1, digit; index >= 0; index--)
		{
			digit = Integer.parseInt(str.substring(index, index + 1));
			sum += digit * weight[weight.length - str.length() + index];
		}
		
		sum = 11 - sum % 11;
		
		return sum > 9 ? 0 : sum;
	}
	
	public static boolean isValidCPF(String cpf)
	{
		cpf = cpf.trim();
		// A masked CPF such as 000.000.000-00 is 14 characters.
		if ( cpf.length() > 14 || cpf.isEmpty()){// this is mean it's normal CPF and mask has 14 char
			return false;
		}

		if(cpf.length() == 3){
			for (int i = 0; i < 2; i++) {
				if (!Character.isDigit(cpf.charAt(i))) {
					return false;
				}
			}
		}

		cpf = onlyNumber(cpf);

		// Single repeated digits are rejected because they can still pass the arithmetic, e.g.
		// 11111111111 yields check digits 1 and 1.
		if ((cpf == null) || (cpf.length() != 11) || cpf.matches("(\\d)\\1*")) {
			return false;
		}

		Integer digito1 = calculateDigit(cpf.substring(0, 9), CpfWeight);
		Integer digito2 = calculateDigit(cpf.substring(0, 9) + digito1, CpfWeight);

		return cpf.equals(cpf.substring(0, 9) + digito1.toString() + digito2.toString());
	}
	
	public static boolean isValidCNPJ(String cnpj)
	{
		cnpj = cnpj.trim();
		// A masked CNPJ is 18 characters.
		if ( cnpj.length() > 18 || cnpj.isEmpty()){// this is mean it's normal CNPJ and mask has 18 char
			return false;
		}

		if(cnpj.length() == 2){
			for (int i = 0; i < 1; i++) {
				if (!Character.isDigit(cnpj.charAt(i))) {
					return false;
				}
			}
		}

		cnpj = onlyNumber(cnpj);

		if ((cnpj == null) || (cnpj.length() != 14) || cnpj.matches("(\\d)\\1*")) {
			return false;
		}

		Integer digito1 = calculateDigit(cnpj.substring(0, 12), CnpjWeight);
		Integer digito2 = calculateDigit(cnpj.substring(0, 12) + digito1, CnpjWeight);

		return cnpj.equals(cnpj.substring(0, 12) + digito1.toString() + digito2.toString());
	}

	public static boolean isValidDocument(String cpfOrCnpj){

		// After stripping, a CNPJ needs 14 digits and a CPF 11, so at most one of the two checks
		// can pass.
		return (isValidCNPJ(cpfOrCnpj) || isValidCPF(cpfOrCnpj));
	}
	
	public static String onlyNumber(String str)
	{
		return str.replaceAll("[^\\d]", "");
	}

	public static boolean isStrNumber(String value){

		// Dots, slashes and hyphens are removed first, e.g. "123.456-78" becomes "12345678" and
		// matches; an empty result does not match.
		value = value.replaceAll("[./-]", "");

		String pattern = "\\d+(?:\\.\\d+)?";
		if(value.matches(pattern)){
			return true;
		}

		return false;
	}

	public static boolean isValidZipCode(String zipCode){
		// Only the digit count matters, e.g. "12345-678" passes with 8 digits.
		zipCode = onlyNumber(zipCode);

		if(zipCode == null || zipCode.isEmpty() || zipCode.length() != 8){
			return false;
		}

		return true;
	}

	public static boolean isValidEmail(String email){
		email = email.trim();
		return Patterns.EMAIL_ADDRESS
				.matcher(email)
				.matches()
				;
	}

	/**
	 * Returns false whenever either side is null or empty, even when both are empty.
	 */
	public static boolean compare(String firstParam, String secondParam){
		if(firstParam == null || firstParam.isEmpty()
		|| secondParam == null || secondParam.isEmpty()){
			return false;
		}

		return firstParam.equals(secondParam);

	}

	public static boolean isPhoneValid(String phone){
		phone = Validation.onlyNumber(phone);
		// Requires exactly 11 digits after stripping the mask.
		if(phone != null && !phone.isEmpty() && phone.length() == 11){
			return true;
		}

		return false;
	}

	public static boolean isValid(String field){
		// Whitespace-only text counts as valid here, because it is not trimmed.
		if(field != null && !field.isEmpty()){
			return true;
		}

		return false;
	}

	public static boolean isNotEmptyOrNull(String field){
		// Trims before checking, so "  " counts as empty, unlike isEmptyOrNull.
		return (field != null && !field.trim().isEmpty());
	}

	public static boolean isEmptyOrNull(String field){
		return field == null || field.isEmpty();
	}



}
