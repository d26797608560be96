/*
 * Holds a single MediationInfoAdapter as a read-only property.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter

class MediationInfoHolder(val mediationInfoAdapter: MediationInfoAdapter)
