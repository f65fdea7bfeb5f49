package com.telravia.vesti.budget

import io.reactivex.functions.Consumer

internal object BudgetFragmentSetUpFilterClosure3 : Consumer<Unit> {
    override fun accept(unit: Unit) {

    }
}
