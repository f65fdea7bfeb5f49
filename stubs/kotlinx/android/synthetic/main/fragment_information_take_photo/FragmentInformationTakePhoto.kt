/*
 * Stands in for the Kotlin Android Extensions (kotlinx.android.synthetic) output for layout
 * fragment_information_take_photo (that plugin can't run under Maven): the view properties the
 * app's fragments read, each looked up in the fragment's view by its id.
 */
package kotlinx.android.synthetic.main.fragment_information_take_photo

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telravia.vesti.R

val Fragment.information_take_photo_textView: TextView
    get() = requireView().findViewById(R.id.information_take_photo_textView)

val Fragment.information_take_photo_button: Button
    get() = requireView().findViewById(R.id.information_take_photo_button)

val Fragment.close_imageView: ImageView
    get() = requireView().findViewById(R.id.close_imageView)
