/*
 * itens and qtd carry no @SerializedName, so Gson uses those field names as keys; maxQtde stays
 * Int.MAX_VALUE when max_qtde is absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StocksValidate {

    @SerializedName("product_id")
    @Expose
    var productId: String? = null

    @Expose
    var itens: List<Iten>? = null

    @Expose
    var qtd: Int = 0

    @Expose
    @SerializedName("max_qtde")
    var maxQtde: Int = Int.MAX_VALUE


}
