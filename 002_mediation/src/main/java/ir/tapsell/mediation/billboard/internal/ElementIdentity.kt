/*
 * What a scheduled trigger belongs to: an element (ElementTag) or another owner the scheduler
 * ties the timer's lifecycle to.
 */
package ir.tapsell.mediation.billboard.internal

interface ElementIdentity
