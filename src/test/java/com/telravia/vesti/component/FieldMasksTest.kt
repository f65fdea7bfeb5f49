/*
 * Checks the input masks a Field applies. Each case builds a themed Field, sets one mask constant,
 * then appends characters one at a time so the watcher reformats after every key, and compares the
 * shown text. The cases cover fixed document and phone masks, masks that switch between document
 * formats and free text, emptying an empty field, and a dot typed in the wrong place.
 */
package com.telravia.vesti.component

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.telravia.vesti.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The masks of component/textwatcher, typed into a Field one key at a time. */
@RunWith(RobolectricTestRunner::class)
class FieldMasksTest {

    /**
     * The theme wrapper lets the Field's layout inflate. The mask is set before any typing, so
     * every appended key goes through its watcher.
     */
    private fun field(mask: Int) = Field(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).apply { setTextWatcher(mask) }
    private fun Field.type(keys: String) = apply { keys.forEach { editTextField.append(it.toString()) } }
    /**
     * Removes only the last character through the inner EditText's Editable, as one key press
     * would.
     */
    private fun Field.backspace() = apply { editTextField.text.delete(text.length - 1, text.length) }

    @Test
    fun fixedMasksFillInTheirSeparators() {
        assertEquals("529.982.247-25", field(Field.CPF_MASK).type("52998224725").text)
        // Twelve digits are typed, but the mask has eleven digit slots, so the last digit is
        // dropped.
        assertEquals("(11) 98765-4321", field(Field.CELLPHONE_MASK).type("119876543210").text)   // cut at the mask's length
        assertEquals("01310-100", field(Field.CEP_MASK).type("01310a100").text)                  // not a digit: dropped
        // backspacing over a separator and typing on puts it back
        assertEquals("11.444.777/0001-61", field(Field.CNPJ_MASK).type("11444").backspace().type("777000161").text)

        val typed = field(Field.DEFAULT_MASK)
        typed.setError("Campo obrigatório")
        typed.type("a")
        // The error view is read after typing a single key, so the error must already be hidden
        // after one watcher pass.
        assertEquals(View.GONE, typed.findViewById<TextView>(R.id.error).visibility)   // typing clears the error
    }

    @Test
    fun documentOrEmailMasksFollowWhatIsTyped() {
        assertEquals("529.982.247-25", field(Field.CPF_EMAIL_MASK).type("52998224725").text)
        assertEquals("11.444.777/0001-61", field(Field.CNPJ_EMAIL_MASK).type("11444777000161").text)
        assertEquals("529.982.247-25", field(Field.CPF_CNPJ_MASK).type("52998224725").text)
        // Eleven digits give a CPF and fourteen give a CNPJ, so the same mask yields both formats.
        assertEquals("11.444.777/0001-61", field(Field.CPF_CNPJ_MASK).type("11444777000161").text)   // a CPF's length passed: CNPJ
        assertEquals("ana2024@lojaribeiro.com.br", field(Field.USER_IDENTIFICATION_MASK).type("ana2024@lojaribeiro.com.br").text)
    }

    @Test
    fun emptyingAnEmptyFieldLeavesItEmpty() {
        assertEquals("", field(Field.CPF_MASK).apply { setText("") }.text)
        assertEquals("", field(Field.CNPJ_MASK).apply { setText("") }.text)
    }

    @Test
    fun aDotTypedOutOfPlaceIsMovedToTheMask() {
        // The dot typed after "114" is dropped, and the mask puts its own dots after the second
        // and fifth digits.
        assertEquals("11.444.777/0001-61", field(Field.CNPJ_EMAIL_MASK).type("114.44777000161").text)
    }

    @Test
    fun anEmailStartingWithDigitsLosesTheMaskAtItsFirstLetter() {
        // The mask formats the first five digits, then returns the text as typed once a letter
        // arrives.
        val email = "12345loja@email.com"
        assertEquals(email, field(Field.CPF_EMAIL_MASK).type(email).text)
        assertEquals(email, field(Field.CNPJ_EMAIL_MASK).type(email).text)
        assertEquals(email, field(Field.USER_IDENTIFICATION_MASK).type(email).text)
    }
}
