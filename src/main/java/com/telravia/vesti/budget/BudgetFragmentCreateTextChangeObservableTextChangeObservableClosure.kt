/*
 * Turns the search Field of a BudgetFragment into an RxJava stream of its text. On subscribe it
 * attaches a TextWatcher that emits the whole text after each edit and shows or hides the field's
 * close button, and on disposal it removes that same watcher.
 */
package com.telravia.vesti.budget

import android.text.Editable
import android.text.TextWatcher

import com.telravia.vesti.R
import com.telravia.vesti.component.Field

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class BudgetFragmentCreateTextChangeObservableTextChangeObservableClosure(private val fragment: BudgetFragment) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Emits the full current text, not just the changed span; a null Editable emits
                // nothing.
                s?.toString()?.let { emitter.onNext(it) }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The close button is only shown while the search field has text
                if (s?.length!! > 0) {
                    fragment.view!!.findViewById<Field>(R.id.searchField).showClose()
                } else {
                    fragment.view!!.findViewById<Field>(R.id.searchField).hideClose()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        }

        // The fragment's view must exist at subscribe time, since view!! throws otherwise.
        fragment.view!!.findViewById<Field>(R.id.searchField).getEditTextField().addTextChangedListener(textWatcher)

        // Removing the same watcher instance stops emissions once the stream is disposed; the view
        // must still exist at that point.
        emitter.setCancellable {
            fragment.view!!.findViewById<Field>(R.id.searchField).getEditTextField().removeTextChangedListener(textWatcher)
        }
    }
}
