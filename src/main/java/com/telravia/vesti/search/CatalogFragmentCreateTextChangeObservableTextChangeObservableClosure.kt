/*
 * Turns edits in the catalog fragment's search field into an RxJava stream of the field's full
 * text. On subscribe it attaches a TextWatcher to the field's editTextField, which emits the text
 * after each change and shows or hides the close control. Cancelling the subscription removes that
 * same watcher. The fragment's view must exist at subscribe and cancel time, because every lookup
 * force-unwraps it.
 */
package com.telravia.vesti.search

import android.text.Editable
import android.text.TextWatcher
import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

internal class CatalogFragmentCreateTextChangeObservableTextChangeObservableClosure(private val fragment: CatalogFragment) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    emitter.onNext(it.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Non-empty text shows the close control and empty text hides it; a null sequence
                // throws here.
                if (s?.length!! > 0) {
                    fragment.view!!.findViewById<Field>(R.id.dynamic_search_field).showClose()
                } else {
                    fragment.view!!.findViewById<Field>(R.id.dynamic_search_field).hideClose()
                }
            }
        }
        fragment.view!!.findViewById<Field>(R.id.dynamic_search_field).editTextField.addTextChangedListener(textWatcher)

        emitter.setCancellable(object : Cancellable {
            override fun cancel() {
                fragment.view!!.findViewById<Field>(R.id.dynamic_search_field).editTextField.removeTextChangedListener(textWatcher)
            }
        })
    }

}
