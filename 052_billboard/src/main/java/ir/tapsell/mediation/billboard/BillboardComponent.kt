/*
 * Marker interface for the Billboard component, adding no members to AdapterComponent.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface BillboardComponent : AdapterComponent
