/*
 * Stand-in for the Chartboost Mediation SDK's ad error (not served): what its ad listeners get
 * when a load or a show fails, with the message the adapter reads.
 */
package com.chartboost.heliumsdk.domain

class ChartboostMediationAdException(override val message: String) : Exception(message)
