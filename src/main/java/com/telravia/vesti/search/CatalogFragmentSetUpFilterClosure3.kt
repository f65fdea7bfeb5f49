package com.telravia.vesti.search

import io.reactivex.functions.Consumer

internal object CatalogFragmentSetUpFilterClosure3 : Consumer<Unit> {
    override fun accept(unit: Unit) {
    }
}
