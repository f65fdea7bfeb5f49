/*
 * An RxJava consumer of Unit whose accept ignores its argument and returns.
 */
package com.telravia.vesti.search

import io.reactivex.functions.Consumer

internal object CatalogFragmentSetUpFilterClosure : Consumer<Unit> {
    override fun accept(unit: Unit) {
    }
}
