/*
 * Passes a component's name, initializer class, dependency names and GDPR class straight to
 * ComponentDescriptor and adds nothing of its own.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.init.ComponentDescriptor

class MediatorComponentDescriptor(
    name: String,
    initializerClass: String,
    dependencies: List<String>,
    gdprClass: String
) : ComponentDescriptor(name, initializerClass, dependencies, gdprClass)
