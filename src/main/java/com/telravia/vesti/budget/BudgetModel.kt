/*
 * Serializable display record for one budget, built from either a Budget list item or a
 * BudgetDetailResponse. Both constructors copy company name, icon and creation date, map status
 * codes to a label and prefix the formatted price with "R$ ".
 */
package com.telravia.vesti.budget

import com.telravia.vesti.rest.models.api.Budget
import com.telravia.vesti.rest.models.api.BudgetDetailResponse
import com.telravia.vesti.util.Utils

import java.io.Serializable

class BudgetModel(): Serializable {
    lateinit var id: String
    var company: String? = null
    var photoUrl: String? = null
    var date: String? = null
    var status: String? = null
    var price: String? = null
    var phone: String? = null

    /**
     * Gives an empty string when company is null; an empty company string makes first() throw.
     */
    fun firstChar(): String {
        return company?.first()?.toString() ?: ""
    }

    /**
     * Labels that BudgetViewModel.setBackground compares against to choose a background drawable.
     */
    enum class BudgetStatus(var value: String) {
        CANCELADO("Cancelado"),
        ANALISE("Análise"),
        SEPARADO("Separado"),
        PAGO("Pago")
    }

    constructor(budget: Budget) : this() {
        this.id = budget.id
        this.company = budget.company?.companyName
        this.photoUrl = budget.company?.icon
        this.date = Utils.getBrazilianDate(budget.createdAt).toString()

        // Branches are checked in order, so status 3 wins over any payment status, and status 1
        // with statusAttended 2 and statusPayment "PAGO" gives "Pago", not "Separado"; no match
        // leaves status null.
        status = when {
            budget.status == 3 -> {
                BudgetStatus.CANCELADO.value
            }
            budget.statusPayment == "PAGO" -> {
                BudgetStatus.PAGO.value
            }
            budget.statusPayment == "ANÁLISE" -> {
                BudgetStatus.ANALISE.value
            }
            (budget.status == 1) and (budget.statusAttended == 2) -> {
                BudgetStatus.SEPARADO.value
            }
            else -> {
                null
            }
        }

        this.price = "R$ " + Utils.getFormattedPrice(budget.totalPrice)
    }

    constructor(budget: BudgetDetailResponse) : this() {
        // A null id throws here, and a missing summarize or priceRequested throws at the price
        // step.
        this.id = budget.id ?: throw NullPointerException()
        this.company = budget.company?.companyName
        this.photoUrl = budget.company?.icon
        this.date = Utils.getBrazilianDate(budget.createdAt).toString()

        // Same order as the list constructor: cancellation first, then payment status, then the
        // separated check.
        if (budget.status != null && budget.status == 3) {
            this.status = BudgetStatus.CANCELADO.value
        } else {
            this.status = when {
                budget.statusPayment == "PAGO" -> {
                    BudgetStatus.PAGO.value
                }
                budget.statusPayment == "ANÁLISE" -> {
                    BudgetStatus.ANALISE.value
                }
                (budget.status == 1) and (budget.statusAttended == 2) -> {
                    BudgetStatus.SEPARADO.value
                }
                else -> {
                    null
                }
            }
        }

        this.price = "R$ " + Utils.getFormattedPrice(budget.summarize?.priceRequested?.toFloat() ?: throw NullPointerException())
    }
}
