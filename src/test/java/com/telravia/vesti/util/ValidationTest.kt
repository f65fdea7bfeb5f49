/*
 * Tests Validation's CPF, CNPJ, e-mail and phone checks with masked and unmasked input, plus
 * isStrNumber, which decides whether a typed login is treated as a document. Valid numbers pass; a
 * changed check digit, a wrong length or a string of one repeated digit fails.
 */
package com.telravia.vesti.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The document and e-mail checks the identification and registration screens rest on. */
@RunWith(RobolectricTestRunner::class)
class ValidationTest {

    @Test
    fun cpfChecksItsDigitsMaskedOrNot() {
        assertTrue(Validation.isValidCPF("529.982.247-25"))
        // Surrounding spaces are ignored.
        assertTrue(Validation.isValidCPF(" 52998224725 "))
        assertFalse(Validation.isValidCPF("529.982.247-24"))   // second check digit
        assertFalse(Validation.isValidCPF("529.982.247-15"))   // first check digit
        assertFalse(Validation.isValidCPF("5299822472"))       // too short
        // One extra digit is enough to reject the CPF.
        assertFalse(Validation.isValidCPF("529.982.247-250"))  // longer than the mask
        assertFalse(Validation.isValidCPF(""))
    }

    @Test
    fun cnpjChecksItsDigitsMaskedOrNot() {
        assertTrue(Validation.isValidCNPJ("11.444.777/0001-61"))
        assertTrue(Validation.isValidCNPJ("11222333000181"))
        assertFalse(Validation.isValidCNPJ("11.444.777/0001-62"))
        assertFalse(Validation.isValidCNPJ("11.444.777/0001-51"))
        // A valid CPF is still not a CNPJ.
        assertFalse(Validation.isValidCNPJ("529.982.247-25"))
        // isValidDocument accepts either a valid CPF or a valid CNPJ.
        assertTrue(Validation.isValidDocument("529.982.247-25") && Validation.isValidDocument("11.444.777/0001-61"))
        // A CNPJ cut off before its check digits is rejected.
        assertFalse(Validation.isValidDocument("11.444.777/0001"))
    }

    @Test
    fun repeatedDigitsAreNoDocument() {
        // Numbers made of one repeated digit are rejected outright.
        assertFalse(Validation.isValidCPF("000.000.000-00") || Validation.isValidCPF("11111111111"))
        assertFalse(Validation.isValidCNPJ("00.000.000/0000-00") || Validation.isValidCNPJ("11111111111111"))
    }

    @Test
    fun emailPhoneAndWhichErrorATypedLoginGets() {
        assertTrue(Validation.isValidEmail(" ana@lojaribeiro.com.br "))
        assertFalse(Validation.isValidEmail("ana@"))
        assertFalse(Validation.isValidEmail("ana lojaribeiro.com.br"))
        assertTrue(Validation.isPhoneValid("(11) 98765-4321"))
        // A mobile number needs nine digits after the area code; eight fail.
        assertFalse(Validation.isPhoneValid("(11) 8765-4321"))
        // a document-like entry gets the CPF/CNPJ error, anything else the e-mail one
        assertTrue(Validation.isStrNumber("529.982.247-2") && Validation.isStrNumber("11.444.777/0001-6"))
        // Letters make the entry count as an e-mail, even when digits are present.
        assertFalse(Validation.isStrNumber("ana2024@email"))
    }
}
