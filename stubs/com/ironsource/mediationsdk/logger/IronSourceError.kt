/*
 * Stand-in for the ironSource SDK's error (not served): what its listeners get when a load or a
 * show fails, with the code and the message the adapter reads.
 */
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String)
