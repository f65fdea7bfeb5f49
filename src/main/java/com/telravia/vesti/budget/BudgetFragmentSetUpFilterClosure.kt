/*
 * A single shared RxJava Consumer that ignores every Unit it receives.
 */
package com.telravia.vesti.budget

import io.reactivex.functions.Consumer

internal object BudgetFragmentSetUpFilterClosure : Consumer<Unit> {
    override fun accept(unit: Unit) {

    }
}
