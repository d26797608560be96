/*
 * Memberless Billboard component, created by AbstractBillboardInitializer.buildComponent.
 */
package ir.tapsell.mediation.billboard

class BillboardComponentImpl : BillboardComponent
