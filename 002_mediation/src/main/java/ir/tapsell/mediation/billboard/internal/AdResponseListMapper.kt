/*
 * Turns a batch of network ad responses into ads and hands the whole list to the consumer in one
 * call.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class AdResponseListMapper(
	private val consumer: (List<AdPages>) -> Unit,
	private val controller: BillboardRepository,
	private val request: AdRequest,
) : (List<AdResponseModel>) -> Unit {
	override fun invoke(response: List<AdResponseModel>) {
		// The request subtype picks the AdType, so a Native request maps every response as NATIVE.
		consumer(response.map { AdResponseMapper.toAdPages(it, request) })
	}
}
