/*
 * Calls ApiUtil directly against ShopTest's server and reads the answers through await. Login is
 * checked for a wrong and a right password. A quote is then sent and read back from the list.
 */
package com.telravia.vesti.rest

import androidx.lifecycle.LiveData
import com.telravia.vesti.ShopTest
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.aac.LoginAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ApiUtil against the shop server's stand-in (stubs/server), on a free local port. */
@RunWith(RobolectricTestRunner::class)
class ApiUtilTest : ShopTest() {

    /**
     * Waits for the first value that is no longer LOADING and requires SUCCESS, using the
     * resource's message as the failure text. Then it returns the data.
     */
    private fun <T> loaded(liveData: LiveData<Resource<T>>): T {
        val resource = await(liveData) { it.status != Status.LOADING }
        assertEquals(resource.message, Status.SUCCESS, resource.status)
        return resource.data!!
    }

    @Test
    fun loginChecksThePassword() {
        val wrong = await(ApiUtil.login("ana@lojaribeiro.com.br", "errada", "vesti"))
        assertEquals(LoginAction.LOGIN_FAIL, wrong.action)
        // A wrong password still returns a login model, carrying the server's message.
        assertEquals("Senha incorreta.", wrong.loginModel.result.message)

        val right = await(ApiUtil.login("ana@lojaribeiro.com.br", "senha123", "vesti"))
        assertEquals(LoginAction.LOGIN_OK, right.action)
        assertEquals("100", right.loginModel.user.company!!.id)
    }

    @Test
    fun aSentQuoteIsListed() {
        val token = await(ApiUtil.login("ana@lojaribeiro.com.br", "senha123", "vesti")).loginModel.token
        val context = RuntimeEnvironment.getApplication()
        val product = loaded(ApiUtil.getProduct(context, token, "vesti", "1"))
        // Sets the quantity of the first pack's first item's first size. One such piece is 39.90,
        // so 2 pieces make 79.80.
        product.packs[0].itens[0].sizes[0].value = "2"   // 2 pieces at 39.90

        loaded(ApiUtil.postQuote(context, token, "vesti", "Teste", arrayListOf(product), "1", null))

        val quotes = loaded(ApiUtil.getQuotes(context, token, 1, 50, null, null, null)).budgetList
        // The new quote is first in the list, so index 0 is the one just sent.
        assertEquals(2, quotes.size)   // the data file's quote and this one, newest first
        assertEquals("79.80", quotes[0].totalPrice)
    }
}
