/*
 * Stands in for the Kotlin Android Extensions (kotlinx.android.synthetic) output for layout
 * fragment_user_identification (that plugin can't run under Maven): the view properties the
 * app's fragments read, each looked up in the fragment's view by its id.
 */
package kotlinx.android.synthetic.main.fragment_user_identification

import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telravia.vesti.R
import com.telravia.vesti.component.Field

val Fragment.backButton: ImageButton
    get() = requireView().findViewById(R.id.backButton)

val Fragment.textUserIdentificationLine1: TextView
    get() = requireView().findViewById(R.id.textUserIdentificationLine1)

val Fragment.textUserIdentificationLine2: TextView
    get() = requireView().findViewById(R.id.textUserIdentificationLine2)

val Fragment.userIdentificationButton: Button
    get() = requireView().findViewById(R.id.userIdentificationButton)

val Fragment.editTextCnpjEmail: Field
    get() = requireView().findViewById(R.id.editTextCnpjEmail)

val Fragment.textViewByVesti: TextView
    get() = requireView().findViewById(R.id.textViewByVesti)
