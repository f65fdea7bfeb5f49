/*
 * Stands in for the Kotlin Android Extensions (kotlinx.android.synthetic) output for layout
 * fragment_change_email (that plugin can't run under Maven): the view properties the
 * app's fragments read, each looked up in the fragment's view by its id.
 */
package kotlinx.android.synthetic.main.fragment_change_email

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telravia.vesti.R
import com.telravia.vesti.component.Field

val Fragment.change_email_information_textView: TextView
    get() = requireView().findViewById(R.id.change_email_information_textView)

val Fragment.change_email_editText: Field
    get() = requireView().findViewById(R.id.change_email_editText)

val Fragment.change_email_button: Button
    get() = requireView().findViewById(R.id.change_email_button)

val Fragment.close_imageView: ImageView
    get() = requireView().findViewById(R.id.close_imageView)
