/*
 * Carries a tax-form response made of a status code, a message and a TaxForm list.
 */
package com.cynenex.app.model.UpdateProfileModel

data class RioTaxPayModel(
    var code: String,
    val responseMessage: String,
    val taxFormList: List<TaxForm>
) {
    @JvmName("taxFormListOf") fun getTaxFormList(): List<TaxForm> = taxFormList
}
